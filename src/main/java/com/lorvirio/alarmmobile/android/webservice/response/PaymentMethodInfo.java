/*
 * Holds one bank account or credit card payment method as mutable fields and passes it between
 * Android components as a Parcelable. writeToParcel writes the two ints and then the nine strings
 * in a fixed order, and the Parcel constructor reads them back in that same order, so the two
 * methods must change together. equals and hashCode both cover all eleven fields, so two instances
 * with the same details count as equal and hash alike.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A payment method: a bank account (type 0, ACH) or a credit card (type 1). Only the fields of
 * its own type are filled; the others stay empty, as the requests post every field.
 */
public class PaymentMethodInfo implements Parcelable {

    private int mPaymentMethodType;
    private int mAchAccountType;
    /**
     * Every string field starts empty, but a setter can still store null, and a null written to a
     * parcel reads back as null.
     */
    private String mNickname = "";
    private String mNameOnPaymentMethod = "";
    private String mAchRoutingNumber = "";
    private String mAchAccountNumber = "";
    private String mCreditCardNumber = "";
    private String mCreditCardExpMonth = "";
    private String mCreditCardExpYear = "";
    private String mCvv = "";
    private String mCreditCardPostalCode = "";

    /**
     * A new instance has type 0, account type 0 and all nine strings empty.
     */
    public PaymentMethodInfo() {
    }

    /**
     * Ints come first, then strings, in the exact order of writeToParcel. If one string were read
     * out of place, every string after it would land in the wrong field, e.g. the card number in
     * the routing number.
     */
    protected PaymentMethodInfo(Parcel in) {
        mPaymentMethodType = in.readInt();
        mAchAccountType = in.readInt();
        mNickname = in.readString();
        mNameOnPaymentMethod = in.readString();
        mAchRoutingNumber = in.readString();
        mAchAccountNumber = in.readString();
        mCreditCardNumber = in.readString();
        mCreditCardExpMonth = in.readString();
        mCreditCardExpYear = in.readString();
        mCvv = in.readString();
        mCreditCardPostalCode = in.readString();
    }

    public int getPaymentMethodType() {
        return mPaymentMethodType;
    }

    public void setPaymentMethodType(int paymentMethodType) {
        mPaymentMethodType = paymentMethodType;
    }

    public int getAchAccountType() {
        return mAchAccountType;
    }

    public void setAchAccountType(int achAccountType) {
        mAchAccountType = achAccountType;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getNameOnPaymentMethod() {
        return mNameOnPaymentMethod;
    }

    public void setNameOnPaymentMethod(String nameOnPaymentMethod) {
        mNameOnPaymentMethod = nameOnPaymentMethod;
    }

    public String getAchRoutingNumber() {
        return mAchRoutingNumber;
    }

    public void setAchRoutingNumber(String achRoutingNumber) {
        mAchRoutingNumber = achRoutingNumber;
    }

    public String getAchAccountNumber() {
        return mAchAccountNumber;
    }

    public void setAchAccountNumber(String achAccountNumber) {
        mAchAccountNumber = achAccountNumber;
    }

    public String getCreditCardNumber() {
        return mCreditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        mCreditCardNumber = creditCardNumber;
    }

    public String getCreditCardExpMonth() {
        return mCreditCardExpMonth;
    }

    public void setCreditCardExpMonth(String creditCardExpMonth) {
        mCreditCardExpMonth = creditCardExpMonth;
    }

    public String getCreditCardExpYear() {
        return mCreditCardExpYear;
    }

    public void setCreditCardExpYear(String creditCardExpYear) {
        mCreditCardExpYear = creditCardExpYear;
    }

    public String getCvv() {
        return mCvv;
    }

    public void setCvv(String cvv) {
        mCvv = cvv;
    }

    public String getCreditCardPostalCode() {
        return mCreditCardPostalCode;
    }

    public void setCreditCardPostalCode(String creditCardPostalCode) {
        mCreditCardPostalCode = creditCardPostalCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain PaymentMethodInfo, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        PaymentMethodInfo that = (PaymentMethodInfo) o;
        // Objects.equals treats two nulls as equal, so a null field matches null but not an empty
        // string; two otherwise equal objects differ if one holds "" where the other holds null.
        return mPaymentMethodType == that.mPaymentMethodType &&
                mAchAccountType == that.mAchAccountType &&
                Objects.equals(mNickname, that.mNickname) &&
                Objects.equals(mNameOnPaymentMethod, that.mNameOnPaymentMethod) &&
                Objects.equals(mAchRoutingNumber, that.mAchRoutingNumber) &&
                Objects.equals(mAchAccountNumber, that.mAchAccountNumber) &&
                Objects.equals(mCreditCardNumber, that.mCreditCardNumber) &&
                Objects.equals(mCreditCardExpMonth, that.mCreditCardExpMonth) &&
                Objects.equals(mCreditCardExpYear, that.mCreditCardExpYear) &&
                Objects.equals(mCvv, that.mCvv) &&
                Objects.equals(mCreditCardPostalCode, that.mCreditCardPostalCode);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal instances get equal hashes;
        // adding a field to one method without the other would break that.
        return Objects.hash(mPaymentMethodType, mAchAccountType, mNickname, mNameOnPaymentMethod, mAchRoutingNumber,
                mAchAccountNumber, mCreditCardNumber, mCreditCardExpMonth, mCreditCardExpYear, mCvv, mCreditCardPostalCode);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout the Parcel constructor expects; flags are ignored since
        // every field is a plain value.
        dest.writeInt(mPaymentMethodType);
        dest.writeInt(mAchAccountType);
        dest.writeString(mNickname);
        dest.writeString(mNameOnPaymentMethod);
        dest.writeString(mAchRoutingNumber);
        dest.writeString(mAchAccountNumber);
        dest.writeString(mCreditCardNumber);
        dest.writeString(mCreditCardExpMonth);
        dest.writeString(mCreditCardExpYear);
        dest.writeString(mCvv);
        dest.writeString(mCreditCardPostalCode);
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel; newArray
     * gives an array of nulls of the requested size.
     */
    public static final Creator<PaymentMethodInfo> CREATOR = new Creator<PaymentMethodInfo>() {
        @Override
        public PaymentMethodInfo createFromParcel(Parcel in) {
            return new PaymentMethodInfo(in);
        }

        @Override
        public PaymentMethodInfo[] newArray(int size) {
            return new PaymentMethodInfo[size];
        }
    };
}
