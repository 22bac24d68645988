/*
 * Holds the server's reply about a central-station location's phone numbers: how many numbers are
 * required, the maximum allowed, whether numbers may be deleted, and the numbers themselves. The
 * server sends the numbers as one semicolon-separated string, and the setter turns that string
 * into a list. Value equality and hashing cover all four fields, so two responses with the same
 * data compare equal.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.webservice;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCentralStationResponse;

import java.util.ArrayList;
import java.util.Arrays;

public class GetCSLocationPhoneNumberResponse extends BaseCentralStationResponse {
    private int mRequiredNumberOfPhoneNumbers;
    /**
     * Stays null until setLocationPhoneNumbers is called. After that call it is never null. The
     * getter returns this same list object, not a copy.
     */
    private ArrayList<String> mLocationPhoneNumbers;
    private boolean mCanDeletePhoneNumbers;
    private int mMaxNumberOfPhoneNumbers;

    public int getRequiredNumberOfPhoneNumbers() {
        return mRequiredNumberOfPhoneNumbers;
    }

    public void setRequiredNumberOfPhoneNumbers(int requiredNumberOfPhoneNumbers) {
        this.mRequiredNumberOfPhoneNumbers = requiredNumberOfPhoneNumbers;
    }

    public ArrayList<String> getLocationPhoneNumbers() {
        return mLocationPhoneNumbers;
    }

    public void setLocationPhoneNumbers(String locationPhoneNumbers) {
        // Null and "" both give an empty list, so callers can iterate without a null check. For
        // example, "555;666" splits into ["555", "666"].
        if (locationPhoneNumbers != null && !locationPhoneNumbers.equals("")) {
            // String.split drops trailing empty pieces but keeps leading ones. So "555;" gives
            // ["555"], while ";555" gives ["", "555"]. The result is wrapped in a new ArrayList
            // because the list from Arrays.asList cannot change size.
            mLocationPhoneNumbers = new ArrayList<String>(Arrays.asList(locationPhoneNumbers.split(";")));
        } else {
            mLocationPhoneNumbers = new ArrayList<String>();
        }
    }

    public boolean canDeletePhoneNumbers() {
        return mCanDeletePhoneNumbers;
    }

    public void setCanDeletePhoneNumbers(boolean canDeletePhoneNumbers) {
        this.mCanDeletePhoneNumbers = canDeletePhoneNumbers;
    }

    public int getMaxNumberOfPhoneNumbers() {
        return mMaxNumberOfPhoneNumbers;
    }

    public void setMaxNumberOfPhoneNumbers(int maxNumberOfPhoneNumbers) {
        this.mMaxNumberOfPhoneNumbers = maxNumberOfPhoneNumbers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCSLocationPhoneNumberResponse that = (GetCSLocationPhoneNumberResponse) o;

        if (mRequiredNumberOfPhoneNumbers != that.mRequiredNumberOfPhoneNumbers) return false;
        if (mMaxNumberOfPhoneNumbers != that.mMaxNumberOfPhoneNumbers) return false;
        if (mCanDeletePhoneNumbers != that.mCanDeletePhoneNumbers) return false;
        // Null-safe comparison, because the list is null until the setter has run.
        return mLocationPhoneNumbers != null ? mLocationPhoneNumbers.equals(that.mLocationPhoneNumbers) : that.mLocationPhoneNumbers == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, keeping hashCode consistent with
        // equals.
        int result = mRequiredNumberOfPhoneNumbers;
        result = 31 * result + (mLocationPhoneNumbers != null ? mLocationPhoneNumbers.hashCode() : 0);
        result = 31 * result + (mCanDeletePhoneNumbers ? 1 : 0);
        result = 31 * result + mMaxNumberOfPhoneNumbers;
        return result;
    }
}
