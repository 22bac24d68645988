/*
 * Holds one irrigation zone as received and moves it between components as a Parcelable. Each
 * watering time is stored twice, and its setter keeps the pair in step by parsing the string every
 * time it is set. Only the strings go into the Parcel. On the way back, the Parcel constructor
 * passes them through the same setters, so the Dates are parsed again rather than copied.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.util.Date;

/**
 * One zone of an irrigation controller. The watering begin and end times are kept as the UTC
 * strings sent and, parsed, as Dates; durations are in seconds.
 */
public class IrrigationZoneItem implements Parcelable
{
    private int mZoneId;
    private String mZoneName;
    private boolean mIsEnabled;
    private boolean mIsCurrentlyWatering;
    private int mLastWateringDuration;
    private int mMaxWateringDuration;
    private String mWaterBeginTimeUtc;
    /**
     * Derived from mWaterBeginTimeUtc by BaseDateUtils.parseGmtXmlDate and never assigned on its
     * own.
     */
    private Date mWaterBeginTimeUtcParsed;
    private String mWaterEndTimeUtc;
    private Date mWaterEndTimeUtcParsed;

    /**
     * Empty item to be filled through setters.
     */
    public IrrigationZoneItem() {}

    /**
     * Reads fields in the order writeToParcel writes them; the Dates are parsed again from the
     * strings.
     */
    protected IrrigationZoneItem(Parcel in)
    {
        mZoneId = in.readInt();
        mZoneName = in.readString();
        // Booleans come back from bytes, where nonzero means true, matching the 1 or 0 that
        // writeToParcel writes.
        mIsEnabled = in.readByte() != 0;
        mIsCurrentlyWatering = in.readByte() != 0;
        mLastWateringDuration = in.readInt();
        mMaxWateringDuration = in.readInt();
        setWaterBeginTimeUtc(in.readString());
        setWaterEndTimeUtc(in.readString());
    }

    /**
     * Android rebuilds items through this CREATOR. createFromParcel runs the Parcel constructor,
     * and newArray only allocates an empty array.
     */
    public static final Creator<IrrigationZoneItem> CREATOR = new Creator<IrrigationZoneItem>()
    {
        @Override
        public IrrigationZoneItem createFromParcel(Parcel in)
        {
            return new IrrigationZoneItem(in);
        }

        @Override
        public IrrigationZoneItem[] newArray(int size)
        {
            return new IrrigationZoneItem[size];
        }
    };

    public int getZoneId()
    {
        return mZoneId;
    }

    public void setZoneId(int zoneId)
    {
        mZoneId = zoneId;
    }

    public String getZoneName()
    {
        return mZoneName;
    }

    public void setZoneName(String zoneName)
    {
        mZoneName = zoneName;
    }

    public boolean isEnabled()
    {
        return mIsEnabled;
    }

    public void setIsEnabled(boolean isEnabled)
    {
        mIsEnabled = isEnabled;
    }

    public boolean isCurrentlyWatering()
    {
        return mIsCurrentlyWatering;
    }

    public void setIsCurrentlyWatering(boolean isCurrentlyWatering)
    {
        mIsCurrentlyWatering = isCurrentlyWatering;
    }

    public int getLastWateringDuration()
    {
        return mLastWateringDuration;
    }

    /**
     * The duration first offered when this zone alone is picked to run: the last one it ran for.
     */
    public int getInitialWateringDurationForSelection()
    {
        return mLastWateringDuration;
    }

    public void setLastWateringDuration(int lastWateringDuration)
    {
        mLastWateringDuration = lastWateringDuration;
    }

    public int getMaxWateringDuration()
    {
        return mMaxWateringDuration;
    }

    public void setMaxWateringDuration(int maxWateringDuration)
    {
        mMaxWateringDuration = maxWateringDuration;
    }

    /**
     * Setting the string is the only way the parsed Date changes, so both come from one input.
     */
    public void setWaterBeginTimeUtc(String waterBeginTimeUtc)
    {
        mWaterBeginTimeUtc = waterBeginTimeUtc;
        // Because parsing happens at set time, the Date getter only returns the stored value and
        // does no work.
        mWaterBeginTimeUtcParsed = BaseDateUtils.parseGmtXmlDate(waterBeginTimeUtc);
    }

    public Date getWaterBeginTimeUtcParsed()
    {
        return mWaterBeginTimeUtcParsed;
    }

    /**
     * Same pairing for the end time: the string and its parsed Date are replaced together.
     */
    public void setWaterEndTimeUtc(String waterEndTimeUtc)
    {
        mWaterEndTimeUtc = waterEndTimeUtc;
        mWaterEndTimeUtcParsed = BaseDateUtils.parseGmtXmlDate(waterEndTimeUtc);
    }

    public Date getWaterEndTimeUtcParsed()
    {
        return mWaterEndTimeUtcParsed;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor read for read: zone id, name, two flags,
     * two durations, then the begin string and the end string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mZoneId);
        dest.writeString(mZoneName);
        dest.writeByte(mIsEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsCurrentlyWatering ? (byte) 1 : (byte) 0);
        dest.writeInt(mLastWateringDuration);
        dest.writeInt(mMaxWateringDuration);
        // The parsed Dates are not written, because the reader re-creates them from these two
        // strings.
        dest.writeString(mWaterBeginTimeUtc);
        dest.writeString(mWaterEndTimeUtc);
    }
}
