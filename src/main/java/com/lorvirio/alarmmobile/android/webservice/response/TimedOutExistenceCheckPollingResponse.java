/*
 * Holds the result of a timed-out existence check poll, made up of a timed-out flag and a customer
 * id, and compares by value.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.Objects;

public class TimedOutExistenceCheckPollingResponse {

    private boolean isTimedOut;
    private int mCustomerId;

    public int getCustomerId() {
        return mCustomerId;
    }

    public void setTimedOut(boolean timedOut) {
        isTimedOut = timedOut;
    }

    public void setCustomerId(int customerId) {
        mCustomerId = customerId;
    }

    /**
     * Two responses are equal only when both the timed-out flag and the customer id match.
     * hashCode hashes the same two fields, so equal responses share a hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimedOutExistenceCheckPollingResponse that = (TimedOutExistenceCheckPollingResponse) o;
        return isTimedOut == that.isTimedOut &&
                mCustomerId == that.mCustomerId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isTimedOut, mCustomerId);
    }
}
