/*
 * Debit-card variant of CardObject. It tags the card type, and after the base constructor has
 * stripped the shared header keys it reads the two cashback keys into cashbackSpecial and
 * cashback. It adds no parcel fields of its own, so the base class write and read order covers it.
 */
package com.welsalia.cosmeticscard.CardObjects;

import android.os.Parcel;

import java.util.Map;

public class DebitCardObject extends CardObject {
    public DebitCardObject(Map<String, String> _cardDescription) {
        super(_cardDescription,"DebitCard");
        // isSave true keeps both cashback keys in cardDescription, so they still show in the
        // detail list as well as in the fields.
        String cashSpecial = getStringOfObjectWithKey("Cash Back специальный (скидки)", true);
        String cash = getStringOfObjectWithKey("Cash Back ", true);

        createCashBackFromString(cashSpecial, cash);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);

    }

    protected DebitCardObject(Parcel parcel) {
        super(parcel);
    }

    public static final Creator<DebitCardObject> CREATOR = new Creator<DebitCardObject>() {
        @Override
        public DebitCardObject createFromParcel(Parcel in) {
            return new DebitCardObject(in);
        }

        @Override
        public DebitCardObject[] newArray(int size) {
            return new DebitCardObject[size];
        }
    };
}
