/*
 * Describes one irrigation schedule: an id, a name, whether it accepts commands and whether it is
 * watering now. It implements Parcelable so it can travel through an Android Parcel. The Parcel
 * constructor and writeToParcel handle the four fields in the same fixed order. Equality and
 * hashing cover all four fields.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

public class IrrigationScheduleItem implements Parcelable
{
    private String mScheduleId;
    private String mScheduleName;
    private boolean mSupportsCommands;
    private boolean mIsScheduleCurrentlyWatering;

    // <editor-fold desc="Constructors">

    public IrrigationScheduleItem() {}

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Changing the order or count in
     * one place but not the other misreads every following field.
     */
    protected IrrigationScheduleItem(Parcel in)
    {
        mScheduleId = in.readString();
        mScheduleName = in.readString();
        // Booleans travel as bytes, so any nonzero byte reads back as true and 0 reads back as
        // false.
        mSupportsCommands = in.readByte() != 0;
        mIsScheduleCurrentlyWatering = in.readByte() != 0;
    }

    /**
     * Android rebuilds items and arrays of items from a Parcel through this field, which must be
     * public, static and named CREATOR.
     */
    public static final Creator<IrrigationScheduleItem> CREATOR = new Creator<IrrigationScheduleItem>()
    {
        @Override
        public IrrigationScheduleItem createFromParcel(Parcel in)
        {
            return new IrrigationScheduleItem(in);
        }

        @Override
        public IrrigationScheduleItem[] newArray(int size)
        {
            return new IrrigationScheduleItem[size];
        }
    };

    // </editor-fold>

    // <editor-fold desc="Getters/Setters">

    public String getScheduleId()
    {
        return mScheduleId;
    }

    public void setScheduleId(String pScheduleId)
    {
        mScheduleId = pScheduleId;
    }

    public String getScheduleName()
    {
        return mScheduleName;
    }

    public void setScheduleName(String pScheduleName)
    {
        mScheduleName = pScheduleName;
    }

    public boolean isSupportsCommands()
    {
        return mSupportsCommands;
    }

    public void setSupportsCommands(boolean pSupportsCommands)
    {
        mSupportsCommands = pSupportsCommands;
    }

    public boolean isScheduleCurrentlyWatering()
    {
        return mIsScheduleCurrentlyWatering;
    }

    public void setIsScheduleCurrentlyWatering(boolean pIsScheduleCurrentlyWatering)
    {
        mIsScheduleCurrentlyWatering = pIsScheduleCurrentlyWatering;
    }

    // </editor-fold>

    // <editor-fold desc="Overrides">

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }

        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }

        IrrigationScheduleItem that = (IrrigationScheduleItem) o;

        if (mSupportsCommands != that.mSupportsCommands)
        {
            return false;
        }

        if (mIsScheduleCurrentlyWatering != that.mIsScheduleCurrentlyWatering)
        {
            return false;
        }

        // Null-safe string check: two null ids match, while a null id never matches a non-null
        // one.
        if (mScheduleId != null ? !mScheduleId.equals(that.mScheduleId) : that.mScheduleId != null)
        {
            return false;
        }

        return mScheduleName != null ? mScheduleName.equals(that.mScheduleName) : that.mScheduleName == null;
    }

    @Override
    public int hashCode()
    {
        int result = mScheduleId != null ? mScheduleId.hashCode() : 0;
        result = 31 * result + (mScheduleName != null ? mScheduleName.hashCode() : 0);
        result = 31 * result + (mSupportsCommands ? 1 : 0);
        // Example: id and name null, supports commands true and not watering give 0, then 0, then
        // 31*0+1 = 1, then 31*1+0 = 31.
        result = 31 * result + (mIsScheduleCurrentlyWatering ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mScheduleId);
        dest.writeString(mScheduleName);
        // Writes 1 for true and 0 for false, the byte form the Parcel constructor turns back into
        // booleans.
        dest.writeByte((byte) (mSupportsCommands ? 1 : 0));
        dest.writeByte((byte) (mIsScheduleCurrentlyWatering ? 1 : 0));
    }

    // </editor-fold>
}
