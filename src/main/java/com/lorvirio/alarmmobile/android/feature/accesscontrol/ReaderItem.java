/*
 * Holds the state of one access-control reader from polling data: its name, an integer status and
 * a flag that hides its status. It is Parcelable, and the parcel constructor reads fields in the
 * same order writeToParcel writes them. It also serves as a MultiStateItem and a
 * HideableStatusItem by routing those getters to its own fields. equals and hashCode compare the
 * status and hide flag on top of the superclass, but not the name.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.commonui.presentable.item.HideableStatusItem;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

/**
 * Object that represents a Reader device type.
 */
public class ReaderItem extends UberPollItem implements Parcelable, MultiStateItem, HideableStatusItem {

    /**
     * Constructor for the ReaderItem Class.
     */
    public ReaderItem(final int id, final int customerId) {
        super(id, customerId);
    }
    
    /**
     * Constructor that recreates an object from a parcel.
     * @param inParcel the parcel to recreate the object from.
     */
    public ReaderItem(final Parcel inParcel) {
        // The read order must match writeToParcel exactly: id, customer id, name, status, then the
        // hide byte. Reordering either side silently mixes up the fields.
        super(inParcel.readInt(), inParcel.readInt());
        mReaderName = inParcel.readString();
        mReaderStatus = inParcel.readInt();
        // Any non-zero byte counts as hidden. writeToParcel only ever writes 1 or 0.
        mShouldHideDeviceStatus = inParcel.readByte() != 0;
    }
    
    private String mReaderName;
    
    public String getReaderName() {
        return mReaderName;
    }

    public void setReaderName(final String readerName) {
        mReaderName = readerName;
    }
    
    private int mReaderStatus;
    
    private boolean mShouldHideDeviceStatus;
    
    public int getReaderStatus() {
        return mReaderStatus;
    }

    public void setReaderStatus(final int readerStatus) {
        mReaderStatus = readerStatus;
    }

    public void setIsHidden(boolean isHidden) {
        mShouldHideDeviceStatus = isHidden;
    }

    /**
     * The name is left out, so two readers that differ only in name are equal. hashCode also
     * leaves it out, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        if (!super.equals(obj))
            return false;
        ReaderItem other = (ReaderItem) obj;
        if (mReaderStatus != other.mReaderStatus)
            return false;
        if (mShouldHideDeviceStatus != other.mShouldHideDeviceStatus)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + mReaderStatus;
        result = 31 * result + (mShouldHideDeviceStatus ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(getId());
        dest.writeInt(getCustomerId());
        dest.writeString(mReaderName);
        dest.writeInt(mReaderStatus);
        // A boolean travels as a byte, 1 for true and 0 for false, because the parcel constructor
        // decodes it that way.
        dest.writeByte((byte) (mShouldHideDeviceStatus ? 1 : 0));
    }

    /**
     * Parcelable needs this factory to rebuild items; it delegates to the parcel constructor.
     */
    public static final Creator<ReaderItem> CREATOR = new Creator<ReaderItem>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public ReaderItem createFromParcel(final Parcel in) {
            return new ReaderItem(in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public ReaderItem[] newArray(final int size) {
            return new ReaderItem[size];
        }
    };

    @Override
    public boolean isStatusHidden() {
        return mShouldHideDeviceStatus;
    }

    @Override
    public int getItemId() {
        return getId();
    }

    @Override
    public int getItemStatus() {
        return getReaderStatus();
    }

    @Override
    public String getItemName() {
        return getReaderName();
    }

    @Override
    public String getName() {
        // Turns a null name into "" for getName callers, while getItemName passes null straight
        // through.
        if (getReaderName() == null) {
            return "";
        }
        return getReaderName();
    }
}
