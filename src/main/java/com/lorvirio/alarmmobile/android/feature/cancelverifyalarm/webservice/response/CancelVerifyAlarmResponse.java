/*
 * Reply to CancelVerifyAlarmRequest that adds a poll flag to the inherited alarm and folds the
 * flag into equality and hashing.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response;

public class CancelVerifyAlarmResponse extends BaseCancelVerifyResponse {

    private boolean mShouldPoll;

    public boolean shouldPoll() {
        return mShouldPoll;
    }

    public void setShouldPoll(boolean shouldPoll) {
        mShouldPoll = shouldPoll;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        CancelVerifyAlarmResponse that = (CancelVerifyAlarmResponse) o;

        return mShouldPoll == that.mShouldPoll;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: a null alarm with shouldPoll true hashes to 31 * 0 + 1 = 1, and the same with
        // false hashes to 0.
        result = 31 * result + (mShouldPoll ? 1 : 0);
        return result;
    }
}
