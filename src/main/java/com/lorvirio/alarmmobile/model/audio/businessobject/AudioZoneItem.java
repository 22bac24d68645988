/*
 * Holds the state of one audio zone (ids, name, power, mute, volume limits, brightness, timeout,
 * flags and last-update time) as a mutable bean that can be passed between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order, because the
 * Parcel carries no field names. The class also answers the VolumeItem queries for mute, volume
 * and fixed volume. equals and hashCode cover every field, so two items match only when their
 * whole state matches.
 */
package com.lorvirio.alarmmobile.model.audio.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public class AudioZoneItem implements Parcelable, VolumeItem {

    /**
     * Android rebuilds items from a Parcel through this static field. createFromParcel hands the
     * Parcel to the protected constructor, which reads the fields back in write order, and
     * newArray only allocates an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<AudioZoneItem> CREATOR = new Parcelable.Creator<AudioZoneItem>() {
        @Override
        public AudioZoneItem createFromParcel(Parcel source) {
            return new AudioZoneItem(source);
        }

        @Override
        public AudioZoneItem[] newArray(int size) {
            return new AudioZoneItem[size];
        }
    };

    /**
     * The Parcel layout follows this declaration order exactly, so a new field has to go at the
     * same position in the field list, in writeToParcel and in the Parcel constructor.
     */
    private int mDeviceId;
    private int mControllerDeviceId;
    private String mName;
    private boolean mPower;
    private boolean mMute;
    private String mRemoteZoneId;
    private String mRemoteSourceId;
    private boolean mDnd;
    private int mVolume;
    private int mMaxVolume;
    private int mTurnOnVolume;
    private boolean mMono;
    private int mBrightness;
    private int mIndicatorBrightness;
    private int mInactivityTimeout;
    private boolean mSupportsOnOffToggle;
    /**
     * Stays null when the no-argument constructor is used. writeToParcel calls getTime on it, so
     * it must be set before the item is parceled.
     */
    private Date mLastUpdatedDate;
    private boolean mIsInMalfunction;
    private boolean mIsVolumeFixed;

    // ------------------------------------------------------
    // parcelable start

    public AudioZoneItem() {
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors; every field here is a primitive, a
        // String or a time value.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mDeviceId);
        dest.writeInt(this.mControllerDeviceId);
        dest.writeString(this.mName);
        // Each boolean takes one byte, 1 for true and 0 for false, and the constructor turns any
        // non-zero byte back into true.
        dest.writeByte((byte) (this.mPower ? 1 : 0));
        dest.writeByte((byte) (this.mMute ? 1 : 0));
        dest.writeString(this.mRemoteZoneId);
        dest.writeString(this.mRemoteSourceId);
        dest.writeByte((byte) (this.mDnd ? 1 : 0));
        dest.writeInt(this.mVolume);
        dest.writeInt(this.mMaxVolume);
        dest.writeInt(this.mTurnOnVolume);
        dest.writeByte((byte) (this.mMono ? 1 : 0));
        dest.writeInt(this.mBrightness);
        dest.writeInt(this.mIndicatorBrightness);
        dest.writeInt(this.mInactivityTimeout);
        dest.writeByte((byte) (this.mSupportsOnOffToggle ? 1 : 0));
        // The date travels as its millisecond time value, so only the instant is carried across.
        dest.writeLong(this.mLastUpdatedDate.getTime());
        dest.writeByte((byte) (this.mIsInMalfunction ? 1 : 0));
        dest.writeByte((byte) (this.mIsVolumeFixed ? 1 : 0));
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Reading one value out of step
     * would shift every later value into the wrong field.
     */
    protected AudioZoneItem(Parcel in) {
        this.mDeviceId = in.readInt();
        this.mControllerDeviceId = in.readInt();
        this.mName = in.readString();
        this.mPower = in.readByte() != 0;
        this.mMute = in.readByte() != 0;
        this.mRemoteZoneId = in.readString();
        this.mRemoteSourceId = in.readString();
        this.mDnd = in.readByte() != 0;
        this.mVolume = in.readInt();
        this.mMaxVolume = in.readInt();
        this.mTurnOnVolume = in.readInt();
        this.mMono = in.readByte() != 0;
        this.mBrightness = in.readInt();
        this.mIndicatorBrightness = in.readInt();
        this.mInactivityTimeout = in.readInt();
        this.mSupportsOnOffToggle = in.readByte() != 0;
        // A fresh Date is created and then set from the parceled milliseconds, so the rebuilt item
        // never shares a Date with the item that was written.
        this.mLastUpdatedDate = new Date();
        this.mLastUpdatedDate.setTime(in.readLong());
        this.mIsInMalfunction = in.readByte() != 0;
        this.mIsVolumeFixed = in.readByte() != 0;
    }

    // parcelable end
    // ------------------------------------------------------

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
    }

    public int getControllerDeviceId() {
        return mControllerDeviceId;
    }

    public void setControllerDeviceId(int controllerDeviceId) {
        this.mControllerDeviceId = controllerDeviceId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public boolean isPowered() {
        return mPower;
    }

    public void setPower(boolean power) {
        this.mPower = power;
    }

    /**
     * isMuted, getVolume and isVolumeFixed answer the VolumeItem contract. They return the stored
     * fields without checking power state or the maximum volume.
     */
    @Override
    public boolean isMuted() {
        return mMute;
    }

    public void setMute(boolean mute) {
        this.mMute = mute;
    }

    public String getRemoteZoneId() {
        return mRemoteZoneId;
    }

    public void setRemoteZoneId(String remoteZoneId) {
        this.mRemoteZoneId = remoteZoneId;
    }

    public String getRemoteSourceId() {
        return mRemoteSourceId;
    }

    public void setRemoteSourceId(String remoteSourceId) {
        this.mRemoteSourceId = remoteSourceId;
    }

    public boolean isDnd() {
        return mDnd;
    }

    public void setDnd(boolean dnd) {
        this.mDnd = dnd;
    }

    @Override
    public int getVolume() {
        return mVolume;
    }

    /**
     * Stored as given, with no clamping to 0 or to mMaxVolume; any range check has to happen
     * before this call.
     */
    public void setVolume(int volume) {
        this.mVolume = volume;
    }

    public int getMaxVolume() {
        return mMaxVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.mMaxVolume = maxVolume;
    }

    public int getTurnOnVolume() {
        return mTurnOnVolume;
    }

    public void setTurnOnVolume(int turnOnVolume) {
        this.mTurnOnVolume = turnOnVolume;
    }

    public boolean isMono() {
        return mMono;
    }

    public void setMono(boolean mono) {
        this.mMono = mono;
    }

    public int getBrightness() {
        return mBrightness;
    }

    public void setBrightness(int brightness) {
        this.mBrightness = brightness;
    }

    public int getIndicatorBrightness() {
        return mIndicatorBrightness;
    }

    public void setIndicatorBrightness(int indicatorBrightness) {
        this.mIndicatorBrightness = indicatorBrightness;
    }

    public int getInactivityTimeout() {
        return mInactivityTimeout;
    }

    public void setInactivityTimeout(int inactivityTimeout) {
        this.mInactivityTimeout = inactivityTimeout;
    }

    public void setSupportsOnOffToggle(boolean supportsOnOffToggle) {
        this.mSupportsOnOffToggle = supportsOnOffToggle;
    }

    public Date getLastUpdatedDate() {
        return mLastUpdatedDate;
    }

    /**
     * Keeps the given Date reference, so a later change to that Date also changes this item's
     * equals and hashCode results.
     */
    public void setLastUpdatedDate(Date lastUpdatedDate) {
        this.mLastUpdatedDate = lastUpdatedDate;
    }

    public boolean isInMalfunction() {
        return mIsInMalfunction;
    }

    public void setIsInMalfunction(boolean isInMalfunction) {
        this.mIsInMalfunction = isInMalfunction;
    }

    @Override
    public boolean isVolumeFixed() {
        return mIsVolumeFixed;
    }

    public void setIsVolumeFixed(boolean isVolumeFixed) {
        this.mIsVolumeFixed = isVolumeFixed;
    }

    @Override
    public boolean equals(Object o) {
        // Compares every field, the primitives first and then the nullable strings and date
        // through Objects.equals, which treats two nulls as equal. getClass is used instead of
        // instanceof, so a subclass instance never equals a plain AudioZoneItem.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AudioZoneItem that = (AudioZoneItem) o;
        if (mDeviceId != that.mDeviceId) return false;
        if (mControllerDeviceId != that.mControllerDeviceId) return false;
        if (mPower != that.mPower) return false;
        if (mMute != that.mMute) return false;
        if (mDnd != that.mDnd) return false;
        if (mVolume != that.mVolume) return false;
        if (mMaxVolume != that.mMaxVolume) return false;
        if (mTurnOnVolume != that.mTurnOnVolume) return false;
        if (mMono != that.mMono) return false;
        if (mBrightness != that.mBrightness) return false;
        if (mIndicatorBrightness != that.mIndicatorBrightness) return false;
        if (mInactivityTimeout != that.mInactivityTimeout) return false;
        if (mSupportsOnOffToggle != that.mSupportsOnOffToggle) return false;
        if (mIsInMalfunction != that.mIsInMalfunction) return false;
        if (mIsVolumeFixed != that.mIsVolumeFixed) return false;
        if (!Objects.equals(mName, that.mName)) return false;
        if (!Objects.equals(mRemoteZoneId, that.mRemoteZoneId)) return false;
        if (!Objects.equals(mRemoteSourceId, that.mRemoteSourceId))
            return false;
        return Objects.equals(mLastUpdatedDate, that.mLastUpdatedDate);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares using the 31-multiplier pattern, so equal
        // items hash equally. Nulls add 0 and booleans add 1 or 0. For example, deviceId 5 and
        // controller id 2 give 31 * 5 + 2 = 157 after the second step. int overflow simply wraps
        // around.
        int result = mDeviceId;
        result = 31 * result + mControllerDeviceId;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mPower ? 1 : 0);
        result = 31 * result + (mMute ? 1 : 0);
        result = 31 * result + (mRemoteZoneId != null ? mRemoteZoneId.hashCode() : 0);
        result = 31 * result + (mRemoteSourceId != null ? mRemoteSourceId.hashCode() : 0);
        result = 31 * result + (mDnd ? 1 : 0);
        result = 31 * result + mVolume;
        result = 31 * result + mMaxVolume;
        result = 31 * result + mTurnOnVolume;
        result = 31 * result + (mMono ? 1 : 0);
        result = 31 * result + mBrightness;
        result = 31 * result + mIndicatorBrightness;
        result = 31 * result + mInactivityTimeout;
        result = 31 * result + (mSupportsOnOffToggle ? 1 : 0);
        result = 31 * result + (mLastUpdatedDate != null ? mLastUpdatedDate.hashCode() : 0);
        result = 31 * result + (mIsInMalfunction ? 1 : 0);
        result = 31 * result + (mIsVolumeFixed ? 1 : 0);
        return result;
    }

}
