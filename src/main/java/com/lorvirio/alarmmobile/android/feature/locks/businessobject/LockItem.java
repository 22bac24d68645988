/*
 * Holds one lock's polled data, its name, status and capability flags, on top of the two ids
 * passed to UberPollItem. It exposes these through the MultiStateItem and HideableStatusItem
 * methods, where a malfunction overrides the status with 13. It can be written to and rebuilt from
 * an Android Parcel, and writeToParcel and the Parcel constructor must keep the same field order.
 * equals and hashCode cover the status, the four flags and the parent's fields, but not the name
 * or the hide flag.
 */
package com.lorvirio.alarmmobile.android.feature.locks.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.commonui.presentable.item.HideableStatusItem;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

public class LockItem extends UberPollItem implements Parcelable, MultiStateItem, HideableStatusItem {

    private String mLockName;
    private int mLockStatus;
    private boolean mIsInMalfunction;
    private boolean mSupportsRemoteLocking;
    private boolean mSupportsLatchControl;
    private boolean mIsSecurelyEnrolled;
    /**
     * Only read by isStatusHidden and parceling; it takes no part in equals or hashCode.
     */
    private boolean mShouldHideDeviceStatus;

    public String getLockName() {
        return mLockName;
    }

    public int getLockStatus() {
        return mLockStatus;
    }

    public boolean isInMalfunction() {
        return mIsInMalfunction;
    }

    public boolean supportsRemoteLocking() {
        return mSupportsRemoteLocking;
    }

    public boolean isSecurelyEnrolled() {
        return mIsSecurelyEnrolled;
    }

    public void setLockName(String lockName) { mLockName = lockName; }

    public void setLockStatus(int lockStatus) {
        mLockStatus = lockStatus;
    }

    public void setShouldHideDeviceStatus(boolean hideDeviceStatus) { mShouldHideDeviceStatus = hideDeviceStatus; }

    public void setInMalfunction(boolean inMalfunction) { mIsInMalfunction = inMalfunction; }

    public void setSupportsRemoteLocking(boolean supportsRemoteLocking) { mSupportsRemoteLocking = supportsRemoteLocking; }

    public void setSupportsLatchControl(boolean supportsLatchControl) { mSupportsLatchControl = supportsLatchControl; }

    public void setIsSecurelyEnrolled(boolean isSecurelyEnrolled) { mIsSecurelyEnrolled = isSecurelyEnrolled; }

    /**
     * Checks passed object for equality.  Returns true if same class, parent class is equal, and
     * the status, malfunction, remote locking, latch control and secure enrollment values are equal.
     *
     * @param o Object to be tested
     * @return True if passed parameter is equal to this
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain LockItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LockItem lockItem = (LockItem) o;
        if (mLockStatus != lockItem.mLockStatus) {
            return false;
        }
        if (mIsInMalfunction != lockItem.mIsInMalfunction) {
            return false;
        }
        if (mSupportsRemoteLocking != lockItem.mSupportsRemoteLocking) {
            return false;
        }
        if (mSupportsLatchControl != lockItem.mSupportsLatchControl) {
            return false;
        }
        if (mIsSecurelyEnrolled != lockItem.mIsSecurelyEnrolled) {
            return false;
        }

        // Parent fields are checked last, after the primitive comparisons; mLockName and
        // mShouldHideDeviceStatus are not compared, so two items differing only in name are equal.
        return super.equals(o);
    }

    /**
     * Returns a hash code value for the object. This method is supported for the benefit of
     * hash tables such as those provided by HashTable.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Mixes exactly the fields equals compares, so equal items hash alike, with each boolean
        // adding 1 or 0; for a parent hash h, status 2 and all flags false the result is (31·h +
        // 2)·31^4 in wrapping int arithmetic.
        int result = super.hashCode();
        result = 31 * result + mLockStatus;
        result = 31 * result + (mIsInMalfunction ? 1 : 0);
        result = 31 * result + (mSupportsRemoteLocking ? 1 : 0);
        result = 31 * result + (mSupportsLatchControl ? 1 : 0);
        result = 31 * result + (mIsSecurelyEnrolled ? 1 : 0);
        return result;
    }


    public LockItem(int sensorId, int systemId) {
        super(sensorId, systemId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first two ints are read back in this order by the Parcel constructor and handed to
        // the parent constructor; booleans travel as single bytes.
        dest.writeInt(getId());
        dest.writeInt(getCustomerId());
        dest.writeString(mLockName);
        dest.writeInt(mLockStatus);
        dest.writeByte(mIsInMalfunction ? (byte) 1 : (byte) 0);
        dest.writeByte(mSupportsRemoteLocking ? (byte) 1 : (byte) 0);
        dest.writeByte(mSupportsLatchControl ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSecurelyEnrolled ? (byte) 1 : (byte) 0);
        dest.writeByte(mShouldHideDeviceStatus ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes, and any nonzero byte becomes true; changing
     * one side without the other shifts every later field.
     */
    protected LockItem(Parcel in) {
        super(in.readInt(), in.readInt());
        mLockName = in.readString();
        mLockStatus = in.readInt();
        mIsInMalfunction = in.readByte() != 0;
        mSupportsRemoteLocking = in.readByte() != 0;
        mSupportsLatchControl = in.readByte() != 0;
        mIsSecurelyEnrolled = in.readByte() != 0;
        mShouldHideDeviceStatus = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild LockItem instances and arrays from a Parcel, as Parcelable requires.
     */
    public static final Parcelable.Creator<LockItem> CREATOR = new Parcelable.Creator<LockItem>() {
        @Override
        public LockItem createFromParcel(Parcel source) {
            return new LockItem(source);
        }

        @Override
        public LockItem[] newArray(int size) {
            return new LockItem[size];
        }
    };

    @Override
    public String getItemName() {
        return getLockName();
    }

    @Override
    public int getItemId() {
        return getId();
    }

    @Override
    public int getItemStatus() {
        // A malfunction masks the stored status: with status 2 and malfunction set, 13 is
        // returned.
        return isInMalfunction() ? 13 : getLockStatus();
    }

    @Override
    public boolean isStatusHidden() {
        return mShouldHideDeviceStatus;
    }

    public boolean supportsRemoteControl() {
        return supportsRemoteLocking();
    }

    public boolean supportsLatchControl() {
        return mSupportsLatchControl;
    }

    @Override
    public String getName() {
        // Unlike getItemName, which passes the name through unchanged, this never returns null; a
        // null name becomes an empty string.
        return (getLockName() == null ? "" : getLockName());
    }
}
