/*
 * Pairs a numeric phone type id with its display text; equality and hashing use both values, and
 * toString returns the text for display.
 */
package com.lorvirio.alarmmobile.android.businessobject;

public class CSPhoneNumberType {

    int mPhoneNumberTypeId;
    String mPhoneNumberTypeValue;

    public CSPhoneNumberType() {

    }

    public CSPhoneNumberType(int phoneNumberTypeId, String phoneNumberTypeValue) {
        mPhoneNumberTypeId = phoneNumberTypeId;
        mPhoneNumberTypeValue = phoneNumberTypeValue;
    }

    public int getPhoneNumberTypeId() {
        return mPhoneNumberTypeId;
    }

    public String getPhoneNumberTypeValue() {
        return mPhoneNumberTypeValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        CSPhoneNumberType phoneNumber = (CSPhoneNumberType) obj;

        if (mPhoneNumberTypeId != phoneNumber.mPhoneNumberTypeId) {
            return false;
        }

        // Requires a non-null value, which the no-argument constructor does not set.
        return mPhoneNumberTypeValue.equals(phoneNumber.mPhoneNumberTypeValue);
    }

    @Override
    public int hashCode() {
        // For id 2 and value "A" the result is 31 * 2 + 65 = 127.
        return 31 * mPhoneNumberTypeId + mPhoneNumberTypeValue.hashCode();
    }

    @Override
    public String toString() {
        return getPhoneNumberTypeValue();
    }
}
