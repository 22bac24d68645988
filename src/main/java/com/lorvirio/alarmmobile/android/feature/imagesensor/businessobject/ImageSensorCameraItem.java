/*
 * Holds one image sensor's id, user-given description and three capability flags, and carries them
 * across Android Parcel boundaries. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel is read back by position. equals and hashCode both cover all five
 * fields, so items with equal values are interchangeable in comparisons and hashed collections.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Object corresponding to a single image sensor with common properties.
 */
public class ImageSensorCameraItem implements Parcelable {

    // A custom/nickname given to the device by a user
    private String mDeviceDescription;

    // Internal identifier for this device
    private int mDeviceId;

    private boolean mSupportsPeekInNow;

    private boolean mSupportsPeekInMotion;

    private boolean mSupportsImageUpload;

    /**
     * Leaves the id at 0, the description null and every flag false until the setters are called.
     */
    public ImageSensorCameraItem() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, and any byte other than 0
     * becomes true.
     */
    protected ImageSensorCameraItem(Parcel in) {
        setDeviceId(in.readInt());
        setDeviceDescription(in.readString());
        setSupportsPeekInNow(in.readByte() != 0);
        setSupportsPeekInMotion(in.readByte() != 0);
        setSupportsImageUpload(in.readByte() != 0);
    }

    /**
     * Android uses createFromParcel to rebuild an item, and newArray to size arrays whose slots
     * start out null.
     */
    public static final Creator<ImageSensorCameraItem> CREATOR = new Creator<ImageSensorCameraItem>() {
        @Override
        public ImageSensorCameraItem createFromParcel(Parcel in) {
            return new ImageSensorCameraItem(in);
        }

        @Override
        public ImageSensorCameraItem[] newArray(int size) {
            return new ImageSensorCameraItem[size];
        }
    };

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceDescription() {
        return mDeviceDescription;
    }

    public boolean supportsPeekInNow() {
        return mSupportsPeekInNow;
    }

    public boolean supportsPeekInMotion() {
        return mSupportsPeekInMotion;
    }

    public boolean supportsImageUpload() {
        return mSupportsImageUpload;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public void setDeviceDescription(String deviceDescription) {
        mDeviceDescription = deviceDescription;
    }

    public void setSupportsPeekInNow(boolean supportsPeekInNow) {
        this.mSupportsPeekInNow = supportsPeekInNow;
    }

    public void setSupportsPeekInMotion(boolean supportsPeekInMotion) {
        this.mSupportsPeekInMotion = supportsPeekInMotion;
    }

    public void setSupportsImageUpload(boolean supportsImageUpload) {
        this.mSupportsImageUpload = supportsImageUpload;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getDeviceId());
        dest.writeString(getDeviceDescription());
        // Each boolean is stored as one byte: for example, now true, motion false and upload true
        // writes 1, 0, 1.
        dest.writeByte((byte) (mSupportsPeekInNow ? 1 : 0));
        dest.writeByte((byte) (mSupportsPeekInMotion ? 1 : 0));
        dest.writeByte((byte) (mSupportsImageUpload ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance is never equal to a plain
        // item.
        if (o == null || getClass() != o.getClass()) return false;

        ImageSensorCameraItem that = (ImageSensorCameraItem) o;

        if (mDeviceId != that.mDeviceId) return false;
        if (mSupportsPeekInNow != that.mSupportsPeekInNow) return false;
        if (mSupportsPeekInMotion != that.mSupportsPeekInMotion) return false;
        if (mSupportsImageUpload != that.mSupportsImageUpload) return false;
        // A null-safe comparison, so two null descriptions count as equal.
        return Objects.equals(mDeviceDescription, that.mDeviceDescription);
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier fold over the fields that equals compares. For example, id 5 with a
        // null description and all flags false gives 5 × 31⁴ = 4617605, and turning on image
        // upload makes it 4617606.
        int result = mDeviceId;
        result = 31 * result + (mDeviceDescription != null ? mDeviceDescription.hashCode() : 0);
        result = 31 * result + (mSupportsPeekInNow ? 1 : 0);
        result = 31 * result + (mSupportsPeekInMotion ? 1 : 0);
        result = 31 * result + (mSupportsImageUpload ? 1 : 0);
        return result;
    }
}
