/*
 * Holds one phone entry: its position, the number, a numeric type and a type label. It supplies
 * the empty template used inside the empty contact, an XML-like p element for CSContact.serialize,
 * value equality that ignores position, and a Parcel round trip whose write and read order must
 * stay matched.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;

public class CSContactPhoneNumber implements Parcelable {

    private int mOrder;
    private String mPhoneNumber;
    private int mPhoneNumberType;
    private String mPhoneNumberTypeLabel;

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public int getPhoneNumberType() {
        return mPhoneNumberType;
    }

    public void setPhoneNumberType(int phoneNumberType) {
        this.mPhoneNumberType = phoneNumberType;
    }

    public String getPhoneNumberTypeLabel() {
        return mPhoneNumberTypeLabel;
    }

    public void setPhoneNumberTypeLabel(String phoneNumberTypeLabel) {
        this.mPhoneNumberTypeLabel = phoneNumberTypeLabel;
    }

    public CSContactPhoneNumber() {
    }

    /**
     * Order -1 and empty strings; CSContact's empty template holds exactly one of these, and
     * isEmptyContact matches it by equals.
     */
    public static CSContactPhoneNumber initializeEmptyContactPhoneNumber() {
        CSContactPhoneNumber csContactPhoneNumber = new CSContactPhoneNumber();
        csContactPhoneNumber.setOrder(-1);
        csContactPhoneNumber.setPhoneNumber("");
        csContactPhoneNumber.setPhoneNumberType(0);
        csContactPhoneNumber.setPhoneNumberTypeLabel("");

        return csContactPhoneNumber;
    }

    /**
     * The type label is not written. For example, order 2, number "5551234" and type 1 give <p
     * o="2" pn="5551234" pnt="1" />.
     */
    public String serialize() {
        return String.format(Locale.US,
                "<p o=\"%1$d\" pn=\"%2$s\" pnt=\"%3$d\" />",
                getOrder(),
                StringEscapeUtils.escapeXml11(getPhoneNumber()),
                getPhoneNumberType());
    }

    /**
     * Position is ignored, so the same number reordered in a contact's list still compares equal
     * to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CSContactPhoneNumber that = (CSContactPhoneNumber) o;
        return mPhoneNumberType == that.mPhoneNumberType &&
                Objects.equals(mPhoneNumber, that.mPhoneNumber) &&
                Objects.equals(mPhoneNumberTypeLabel, that.mPhoneNumberTypeLabel);
    }

    @Override
    public int hashCode() {
        // The order is left out, as equals() ignores it too.
        int result = 0;
        result = 31 * result + (mPhoneNumber != null ? mPhoneNumber.hashCode() : 0);
        result = 31 * result + mPhoneNumberType;
        result = 31 * result + (mPhoneNumberTypeLabel != null ? mPhoneNumberTypeLabel.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written as order, number, type, label; the Parcel constructor reads in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getOrder());
        dest.writeString(getPhoneNumber());
        dest.writeInt(getPhoneNumberType());
        dest.writeString(getPhoneNumberTypeLabel());
    }

    public static final Parcelable.Creator<CSContactPhoneNumber> CREATOR = new Parcelable.Creator<CSContactPhoneNumber>() {
        public CSContactPhoneNumber createFromParcel(Parcel in) {
            return new CSContactPhoneNumber(in);
        }

        // A negative length is clamped to 0 rather than throwing.
        public CSContactPhoneNumber[] newArray(int len) {
            return new CSContactPhoneNumber[Math.max(len, 0)];
        }
    };

    public CSContactPhoneNumber(Parcel in) {
        mOrder = in.readInt();
        mPhoneNumber = in.readString();
        mPhoneNumberType = in.readInt();
        mPhoneNumberTypeLabel = in.readString();
    }
}
