/*
 * Carries a billing summary from the server to the screens and across Parcel boundaries. Plain
 * setters store each value. The three formatted getters combine one stored amount with the shared
 * currency code through BillingUtils.formatCurrency for a given locale. The Parcel constructor and
 * writeToParcel are a pair that must list the same values in the same order. That order starts
 * with the inherited success flag and error message and ends with the nested PaymentMethodInfo.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.util.BillingUtils;

import java.util.Locale;

/**
 * The account's billing summary: balances and due dates (kept as the strings the server sends),
 * auto pay and terms state, and the saved payment method. It is handed between the billing screens
 * as a Parcelable.
 */
public class GetBillingSummaryResponse extends BaseBillingResponse implements Parcelable {

    /**
     * Shared by all three formatted getters. The amounts themselves are stored as the strings the
     * server sent.
     */
    private String mCurrencyCode;
    private String mTotalAccountBalance;
    private String mDueDateUtc;
    private String mNextPaymentAmount;
    private String mNextPaymentDueDateUtc;
    private String mAmountPastDue;
    private String mPastDueDateUtc;
    /**
     * Whether a last payment exists. In the Parcel it sits just before mLastPaymentReceived and
     * its date.
     */
    private boolean mHasLastPaymentReceived;
    private String mLastPaymentReceived;
    private String mLastPaymentReceivedDateUtc;
    private boolean mAutoPayEnabled;
    private boolean mMustAcceptTerms;
    private boolean mHasSavedPaymentMethod;
    private boolean mMustUpdateBillingInfo;
    private String mMustUpdateBillingInfoMsg;
    /**
     * Nested Parcelable, written last. It starts as null until set, and a null value is carried
     * through the Parcel.
     */
    private PaymentMethodInfo mPaymentMethodInfo;

    /**
     * Used when the summary is built through setters. The Parcel constructor below is for
     * restoring it.
     */
    public GetBillingSummaryResponse() {
    }

    /**
     * Must read exactly the sequence that writeToParcel writes. Each boolean comes back from a
     * byte, where nonzero means true.
     */
    protected GetBillingSummaryResponse(Parcel in) {
        // Success and error message live in BaseResponse, so they are restored through its setters
        // rather than through fields.
        setSuccess(in.readByte() != 0);
        setErrorMessage(in.readString());
        mCurrencyCode = in.readString();
        mTotalAccountBalance = in.readString();
        mDueDateUtc = in.readString();
        mNextPaymentAmount = in.readString();
        mNextPaymentDueDateUtc = in.readString();
        mAmountPastDue = in.readString();
        mPastDueDateUtc = in.readString();
        mHasLastPaymentReceived = in.readByte() != 0;
        mLastPaymentReceived = in.readString();
        mLastPaymentReceivedDateUtc = in.readString();
        mAutoPayEnabled = in.readByte() != 0;
        mMustAcceptTerms = in.readByte() != 0;
        mHasSavedPaymentMethod = in.readByte() != 0;
        mMustUpdateBillingInfo = in.readByte() != 0;
        mMustUpdateBillingInfoMsg = in.readString();
        // PaymentMethodInfo's class loader is needed to rebuild the nested object. A null written
        // at the end is read back as null.
        mPaymentMethodInfo = in.readParcelable(PaymentMethodInfo.class.getClassLoader());
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public String getTotalAccountBalance() {
        return mTotalAccountBalance;
    }

    public void setTotalAccountBalance(String totalAccountBalance) {
        mTotalAccountBalance = totalAccountBalance;
    }

    /**
     * Formatting is left to BillingUtils.formatCurrency, given the locale, this summary's currency
     * code and the raw balance string. The stored string is not changed.
     */
    public String getFormattedTotalAccountBalance(Locale locale) {
        return BillingUtils.formatCurrency(locale, mCurrencyCode, mTotalAccountBalance);
    }

    public String getDueDateUtc() {
        return mDueDateUtc;
    }

    public void setDueDateUtc(String dueDateUtc) {
        mDueDateUtc = dueDateUtc;
    }

    public String getNextPaymentAmount() {
        return mNextPaymentAmount;
    }

    public void setNextPaymentAmount(String nextPaymentAmount) {
        mNextPaymentAmount = nextPaymentAmount;
    }

    /**
     * Same formatting as the balance, applied to the next payment amount.
     */
    public String getFormattedNextPaymentAmount(Locale locale) {
        return BillingUtils.formatCurrency(locale, mCurrencyCode, mNextPaymentAmount);
    }

    public String getNextPaymentDueDateUtc() {
        return mNextPaymentDueDateUtc;
    }

    public void setNextPaymentDueDateUtc(String nextPaymentDueDateUtc) {
        mNextPaymentDueDateUtc = nextPaymentDueDateUtc;
    }

    public String getAmountPastDue() {
        return mAmountPastDue;
    }

    public void setAmountPastDue(String amountPastDue) {
        mAmountPastDue = amountPastDue;
    }

    /**
     * Same formatting, applied to the past due amount.
     */
    public String getFormattedAmountPastDue(Locale locale) {
        return BillingUtils.formatCurrency(locale, mCurrencyCode, mAmountPastDue);
    }

    public String getPastDueDateUtc() {
        return mPastDueDateUtc;
    }

    public void setPastDueDateUtc(String pastDueDateUtc) {
        mPastDueDateUtc = pastDueDateUtc;
    }

    public void setHasLastPaymentReceived(boolean hasLastPaymentReceived) {
        mHasLastPaymentReceived = hasLastPaymentReceived;
    }

    public void setLastPaymentReceived(String lastPaymentReceived) {
        mLastPaymentReceived = lastPaymentReceived;
    }

    public void setLastPaymentReceivedDateUtc(String lastPaymentReceivedDateUtc) {
        mLastPaymentReceivedDateUtc = lastPaymentReceivedDateUtc;
    }

    public boolean isAutoPayEnabled() {
        return mAutoPayEnabled;
    }

    public void setAutoPayEnabled(boolean autoPayEnabled) {
        mAutoPayEnabled = autoPayEnabled;
    }

    public boolean mustAcceptTerms() {
        return mMustAcceptTerms;
    }

    public void setMustAcceptTerms(boolean mustAcceptTerms) {
        mMustAcceptTerms = mustAcceptTerms;
    }

    public boolean hasSavedPaymentMethod() {
        return mHasSavedPaymentMethod;
    }

    public void setHasSavedPaymentMethod(boolean hasSavedPaymentMethod) {
        mHasSavedPaymentMethod = hasSavedPaymentMethod;
    }

    public void setMustUpdateBillingInfo(boolean mustUpdateBillingInfo) {
        mMustUpdateBillingInfo = mustUpdateBillingInfo;
    }

    public void setMustUpdateBillingInfoMsg(String mustUpdateBillingInfoMsg) {
        mMustUpdateBillingInfoMsg = mustUpdateBillingInfoMsg;
    }

    public PaymentMethodInfo getPaymentMethodInfo() {
        return mPaymentMethodInfo;
    }

    public void setPaymentMethodInfo(PaymentMethodInfo paymentMethodInfo) {
        mPaymentMethodInfo = paymentMethodInfo;
    }

    /**
     * 0 declares that the contents include no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as single bytes, 1 for true and 0 for false. A new field must go in
        // the same position here and in the Parcel constructor, or every later value is read into
        // the wrong field.
        dest.writeByte((byte) (isSuccess() ? 1 : 0));
        // The inherited values go first, matching the first two reads of the Parcel constructor.
        dest.writeString(getErrorMessage());
        dest.writeString(mCurrencyCode);
        dest.writeString(mTotalAccountBalance);
        dest.writeString(mDueDateUtc);
        dest.writeString(mNextPaymentAmount);
        dest.writeString(mNextPaymentDueDateUtc);
        dest.writeString(mAmountPastDue);
        dest.writeString(mPastDueDateUtc);
        dest.writeByte((byte) (mHasLastPaymentReceived ? 1 : 0));
        dest.writeString(mLastPaymentReceived);
        dest.writeString(mLastPaymentReceivedDateUtc);
        dest.writeByte((byte) (mAutoPayEnabled ? 1 : 0));
        dest.writeByte((byte) (mMustAcceptTerms ? 1 : 0));
        dest.writeByte((byte) (mHasSavedPaymentMethod ? 1 : 0));
        dest.writeByte((byte) (mMustUpdateBillingInfo ? 1 : 0));
        dest.writeString(mMustUpdateBillingInfoMsg);
        // flags are passed on, so the nested object is written under the same write conditions.
        dest.writeParcelable(mPaymentMethodInfo, flags);
    }

    /**
     * Android rebuilds the summary through this CREATOR, which calls the Parcel constructor.
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<GetBillingSummaryResponse> CREATOR = new Creator<GetBillingSummaryResponse>() {
        @Override
        public GetBillingSummaryResponse createFromParcel(Parcel in) {
            return new GetBillingSummaryResponse(in);
        }

        @Override
        public GetBillingSummaryResponse[] newArray(int size) {
            return new GetBillingSummaryResponse[size];
        }
    };
}
