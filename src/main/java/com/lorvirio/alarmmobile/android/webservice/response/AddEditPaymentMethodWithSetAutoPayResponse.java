package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of saving a payment method together with an auto pay change: each part reports its own
 * success.
 */
public class AddEditPaymentMethodWithSetAutoPayResponse extends SetAutoPayResponse {

    private boolean mAddEditPaymentMethodSuccess;

    public boolean isAddEditPaymentMethodSuccess() {
        return mAddEditPaymentMethodSuccess;
    }

    public void setAddEditPaymentMethodSuccess(boolean addEditPaymentMethodSuccess) {
        mAddEditPaymentMethodSuccess = addEditPaymentMethodSuccess;
    }
}
