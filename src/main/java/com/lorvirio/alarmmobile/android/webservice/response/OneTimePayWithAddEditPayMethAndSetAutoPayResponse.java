package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * Result of a one-time payment made together with saving the payment method and an auto pay
 * change: the payment's own success, the amount paid and its transaction id.
 */
public class OneTimePayWithAddEditPayMethAndSetAutoPayResponse extends AddEditPaymentMethodWithSetAutoPayResponse {

    private boolean mOneTimePaymentSuccess;
    private String mAmountPaid;
    private String mTransactionId;

    public boolean isOneTimePaymentSuccess() {
        return mOneTimePaymentSuccess;
    }

    public void setOneTimePaymentSuccess(boolean oneTimePaymentSuccess) {
        mOneTimePaymentSuccess = oneTimePaymentSuccess;
    }

    public String getAmountPaid() {
        return mAmountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        mAmountPaid = amountPaid;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public void setTransactionId(String transactionId) {
        mTransactionId = transactionId;
    }
}
