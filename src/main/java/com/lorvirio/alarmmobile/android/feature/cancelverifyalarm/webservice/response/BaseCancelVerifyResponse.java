/*
 * Shared base for the two cancel/verify replies, holding the CancelableAlarm the server returned
 * alongside whatever BaseResponse carries.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

public class BaseCancelVerifyResponse extends BaseResponse {

    protected CancelableAlarm mCancelableAlarm;

    public CancelableAlarm getCancelableAlarm() {
        return mCancelableAlarm;
    }

    public void setCancelableAlarm(CancelableAlarm cancelableAlarm) {
        mCancelableAlarm = cancelableAlarm;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // base instance, even when both hold the same alarm.
        if (o == null || getClass() != o.getClass()) return false;

        BaseCancelVerifyResponse that = (BaseCancelVerifyResponse) o;

        // super.equals is not called, so only the alarm is compared here. Two null alarms compare
        // equal, and hashCode gives 0 for them.
        return mCancelableAlarm != null ? mCancelableAlarm.equals(that.mCancelableAlarm) : that.mCancelableAlarm == null;
    }

    @Override
    public int hashCode() {
        return mCancelableAlarm != null ? mCancelableAlarm.hashCode() : 0;
    }
}
