/*
 * Describes one form field: a numeric id and type, length and value limits, a dependency on
 * another field, select and multi-select flags, a name and a current value. It moves through an
 * Android Parcel by way of writeToParcel and a private constructor reached only through CREATOR.
 * Both must handle the eleven fields in one fixed order. equals and hashCode cover all eleven
 * fields.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DigitalLockerFieldItem implements Parcelable {
    private int mFieldId;
    private int mFieldType;
    private int mMinLength;
    private int mMaxLength;
    private int mMinValue;
    private int mMaxValue;
    private int mDependsOnField;
    private boolean mIsSelect;
    private boolean mIsMultiSelect;
    private String mFieldName;
    private String mValue;

    public DigitalLockerFieldItem() {

    }

    /**
     * Reads in exactly the order that writeToParcel writes: seven ints, two boolean bytes, then
     * name and value; any change to one side must be made on the other as well.
     */
    private DigitalLockerFieldItem(Parcel in) {
        this.mFieldId = in.readInt();
        this.mFieldType = in.readInt();
        this.mMinLength = in.readInt();
        this.mMaxLength = in.readInt();
        this.mMinValue = in.readInt();
        this.mMaxValue = in.readInt();
        this.mDependsOnField = in.readInt();
        // Booleans arrive as bytes, and any nonzero byte reads as true.
        this.mIsSelect = in.readByte() != 0;
        this.mIsMultiSelect = in.readByte() != 0;
        this.mFieldName = in.readString();
        this.mValue = in.readString();
    }

    public int getFieldId() {
        return mFieldId;
    }

    public void setFieldId(int mFieldId) {
        this.mFieldId = mFieldId;
    }

    public void setFieldType(int mFieldType) {
        this.mFieldType = mFieldType;
    }

    public void setFieldName(String mFieldName) {
        this.mFieldName = mFieldName;
    }

    /**
     * Null comes back as an empty string, but equals and hashCode still see the raw field, so a
     * null value and "" make items unequal.
     */
    public String getValue() { return mValue == null ? "" : mValue; }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DigitalLockerFieldItem that = (DigitalLockerFieldItem) o;

        if (mFieldId != that.mFieldId) {
            return false;
        }
        if (mFieldType != that.mFieldType) {
            return false;
        }
        if (mMinLength != that.mMinLength) {
            return false;
        }
        if (mMaxLength != that.mMaxLength) {
            return false;
        }
        if (mMinValue != that.mMinValue) {
            return false;
        }
        if (mMaxValue != that.mMaxValue) {
            return false;
        }
        if (mDependsOnField != that.mDependsOnField) {
            return false;
        }
        if (mIsSelect != that.mIsSelect) {
            return false;
        }
        if (mIsMultiSelect != that.mIsMultiSelect) {
            return false;
        }
        // Null-safe name check: two null names match, but a null name and a non-null name do not.
        if (mFieldName != null ? !mFieldName.equals(that.mFieldName) : that.mFieldName != null) {
            return false;
        }
        return mValue != null ? mValue.equals(that.mValue) : that.mValue == null;
    }

    @Override
    public int hashCode() {
        // Folds in the same fields as equals, each multiplied through by 31; each boolean adds 1
        // or 0.
        int result = mFieldId;
        result = 31 * result + mFieldType;
        result = 31 * result + mMinLength;
        result = 31 * result + mMaxLength;
        result = 31 * result + mMinValue;
        result = 31 * result + mMaxValue;
        result = 31 * result + mDependsOnField;
        result = 31 * result + (mIsSelect ? 1 : 0);
        result = 31 * result + (mIsMultiSelect ? 1 : 0);
        result = 31 * result + (mFieldName != null ? mFieldName.hashCode() : 0);
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mFieldId);
        dest.writeInt(this.mFieldType);
        dest.writeInt(this.mMinLength);
        dest.writeInt(this.mMaxLength);
        dest.writeInt(this.mMinValue);
        dest.writeInt(this.mMaxValue);
        dest.writeInt(this.mDependsOnField);
        // Each boolean goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.mIsSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsMultiSelect ? (byte) 1 : (byte) 0);
        // Parcel strings allow null, so a null name or value comes back as null, not as an empty
        // string.
        dest.writeString(this.mFieldName);
        dest.writeString(this.mValue);
    }

    /**
     * Lets Android rebuild a DigitalLockerFieldItem from a Parcel through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<DigitalLockerFieldItem> CREATOR = new Parcelable.Creator<DigitalLockerFieldItem>() {
        @Override
        public DigitalLockerFieldItem createFromParcel(Parcel source) {
            return new DigitalLockerFieldItem(source);
        }

        @Override
        public DigitalLockerFieldItem[] newArray(int size) {
            return new DigitalLockerFieldItem[size];
        }
    };
}
