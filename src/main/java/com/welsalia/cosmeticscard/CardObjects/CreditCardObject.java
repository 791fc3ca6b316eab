/*
 * Builds a credit card from one row of card data, keyed by column name, and rebuilds it from a
 * parcel through CREATOR; the parent class keeps the fields and does the parcel work.
 */
package com.welsalia.cosmeticscard.CardObjects;

import android.os.Parcel;

import java.util.Map;

/**
 * Credit card; it reads the same cashback rows as a debit card and adds no extra parcel data.
 */
public class CreditCardObject extends CardObject {
    public CreditCardObject(Map<String, String> _cardDescription) {
        super(_cardDescription, "CreditCard");
        String cashSpecial = getStringOfObjectWithKey("Cash Back специальный (скидки)", true);
        // The key ends in a space and must match the column name exactly; the parcel test's row
        // uses the same key.
        String cash = getStringOfObjectWithKey("Cash Back ", true);

        // The special text goes first, then the plain one; the parcel test reads them back as
        // cashbackSpecial and cashback.
        createCashBackFromString(cashSpecial, cash);
    }

    protected CreditCardObject(Parcel parcel) {
        // The parent restores every field, cardType included, so a copy still reports
        // "CreditCard".
        super(parcel);
    }

    public static final Creator<CreditCardObject> CREATOR = new Creator<CreditCardObject>() {
        @Override
        public CreditCardObject createFromParcel(Parcel in) {
            return new CreditCardObject(in);
        }

        @Override
        public CreditCardObject[] newArray(int size) {
            return new CreditCardObject[size];
        }
    };
}
