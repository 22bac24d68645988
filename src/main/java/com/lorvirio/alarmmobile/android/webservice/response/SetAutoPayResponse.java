package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of turning auto pay on or off.
 */
public class SetAutoPayResponse extends BaseBillingResponse {

    private boolean mSetAutoPaySuccess;

    public boolean isSetAutoPaySuccess() {
        return mSetAutoPaySuccess;
    }

    public void setSetAutoPaySuccess(boolean setAutoPaySuccess) {
        mSetAutoPaySuccess = setAutoPaySuccess;
    }
}
