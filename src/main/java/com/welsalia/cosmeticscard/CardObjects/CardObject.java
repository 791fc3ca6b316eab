/*
 * Card model built from one row of card JSON, already flattened to a string map. The constructor
 * copies the map, pulls the bank name, card name and link out into fields, and deletes those keys
 * plus the row number key, so cardDescription keeps only the rows meant for the detail list.
 * DebitCardObject reads further keys out of the map the same way. The object moves between screens
 * as a Parcelable, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.welsalia.cosmeticscard.CardObjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class CardObject implements Parcelable {
    public String cardType;
    public Integer cardNumber;
    public String bankName;
    public String cardName;
    public String cashback;
    public String url;
    public Map<String, String> cardDescription;
    public String cashbackSpecial;

    CardObject(Map<String, String> _cardDescription, String _cardType) {
        cardType = _cardType;
        // Working on a copy keeps the removals below from touching the caller's map.
        cardDescription = new HashMap<String, String>();
        cardDescription.putAll(_cardDescription);

        bankName = getStringOfObjectWithKey("Название банка", false);
        cardName = getStringOfObjectWithKey("Название карты ", false);
        url = getStringOfObjectWithKey("Ссылка ", false);
        // Drops the row number from the description
        getStringOfObjectWithKey("№", false);
    }

    // Returns the value for key; the entry stays in the description only if it exists and isSave is set
    protected String getStringOfObjectWithKey(String key, Boolean isSave) {
        String _string = cardDescription.get(key);
        // When the key is absent, isSave is forced to false, so the remove call does nothing and
        // null is returned.
        if (_string == null) {
            isSave = false;
        }
        if (!isSave) {
            cardDescription.remove(key);
        }

        return _string;
    }

    protected void createCashBackFromString(String cashSpecial, String cash) {
        cashbackSpecial = cashSpecial;
        cashback = cash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cardType);
        // writeInt unboxes cardNumber, so it must be assigned before parcelling; the map
        // constructor leaves it null and the loader sets it afterwards.
        parcel.writeInt(cardNumber);
        parcel.writeString(bankName);
        parcel.writeString(cardName);
        parcel.writeString(cashback);
        parcel.writeString(url);
        parcel.writeMap(cardDescription);
        parcel.writeString(cashbackSpecial);
    }

    protected CardObject(Parcel parcel) {
        cardType = parcel.readString();
        cardNumber = parcel.readInt();
        bankName = parcel.readString();
        cardName = parcel.readString();
        cashback = parcel.readString();
        url = parcel.readString();
        cardDescription = parcel.readHashMap(HashMap.class.getClassLoader());
        cashbackSpecial = parcel.readString();
    }

    public static final Creator<CardObject> CREATOR = new Creator<CardObject>() {
        @Override
        public CardObject createFromParcel(Parcel in) {
            return new CardObject(in);
        }

        @Override
        public CardObject[] newArray(int size) {
            return new CardObject[size];
        }
    };
}
