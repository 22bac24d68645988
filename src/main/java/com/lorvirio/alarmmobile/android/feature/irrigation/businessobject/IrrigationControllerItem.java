/*
 * Holds the state of one irrigation controller: its name, brand, feature flags,
 * seasonal-adjustment and rain-delay settings, status, zones and schedules, built up through
 * setters after construction with an id and customer id that go to UberPollItem. getNextUpdateTime
 * reads the zone list and the shown-zone fields to pick a timestamp: the end of the shown zone's
 * current run, or otherwise the latest zone end time. The object also crosses Android Parcel
 * boundaries, and writeToParcel and the Parcel constructor must read and write the same fields in
 * the same order. equals and hashCode compare the controller's fields plus the superclass state.
 */
package com.lorvirio.alarmmobile.android.feature.irrigation.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.IrrigationBrandEnum;
import com.lorvirio.alarmmobile.android.businessobject.IrrigationScheduleAliasEnum;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationScheduleItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class IrrigationControllerItem extends UberPollItem implements Parcelable {
    // <editor-fold desc="Fields">
    private String mControllerName;

    /**
     * Set only through setBrandId's lookup, so the raw brand id is not kept; it is written to a
     * parcel as the enum ordinal, or -1 when null.
     */
    private IrrigationBrandEnum mIrrigationBrandEnum;

    private boolean mSupportsSeasonalAdjustment;
    private boolean mIsSeasonalAdjustmentEnabled;
    /**
     * Stored exactly as given; nothing here checks its range.
     */
    private int mSeasonalAdjustmentPercentage;

    private boolean mSupportsRainDelay;
    private boolean mIsRainDelayEnabled;
    private int mMaxRainDelayDuration;
    private int mRainDelayDuration;
    private boolean mShowRainDelayDaysOnly;
    /**
     * Source string for the rain-delay end; the Date below is derived from it in
     * setRainDelayEndTimeUtc and has no setter of its own.
     */
    private String mRainDelayEndTimeUtc;
    private Date mRainDelayEndTimeUtcParsed;

    private boolean mSupportsRemoteControlStatus;
    private int mControllerStatus;

    private boolean mSupportsStopAllWatering;
    private boolean mSupportsStartMultipleZones;

    /**
     * getNextUpdateTime iterates this list directly, so it must be set before that call; getZones
     * and setZones hand over this same list instance rather than a copy.
     */
    private ArrayList<IrrigationZoneItem> mZones;

    /**
     * Compared against each zone's getZoneId() in getNextUpdateTime to find the zone whose running
     * time is used.
     */
    private int mZoneToShow;
    /**
     * When true, getNextUpdateTime first looks for the mZoneToShow zone's begin time before
     * falling back to the latest end time.
     */
    private boolean mIsChildZoneWatering;

    private boolean mSupportsControllerSchedules;
    /**
     * Set from an id through setScheduleAliasId; parcelled by ordinal, with -1 standing for null.
     */
    private IrrigationScheduleAliasEnum mScheduleAliasEnum;

    private ArrayList<IrrigationScheduleItem> mSchedules;

    // Whether an update command was sent.
    private boolean mUpdateCommandWasSent;

    // Whether future irrigation run data should be displayed.
    private boolean mShouldDisplayFutureIrrigationRunData;
    // </editor-fold>

    public IrrigationControllerItem(int id, int customerId) {
        // Only id and customer id reach the superclass; every other field keeps its Java default
        // (false, 0 or null) until a setter or the Parcel constructor fills it.
        super(id, customerId);
    }

    // <editor-fold desc="Getters and Setters">
    public String getControllerName() {
        return mControllerName;
    }

    public void setControllerName(String controllerName) {
        mControllerName = controllerName;
    }

    public void setBrandId(int brandId) {
        // The int is turned into the enum immediately, and the id itself is not stored;
        // getIrrigationBrandEnum returns whatever the lookup produced.
        mIrrigationBrandEnum = IrrigationBrandEnum.fromBrandId(brandId);
    }

    public IrrigationBrandEnum getIrrigationBrandEnum() {
        return mIrrigationBrandEnum;
    }

    public boolean isSupportsSeasonalAdjustment() {
        return mSupportsSeasonalAdjustment;
    }

    public void setSupportsSeasonalAdjustment(boolean supportsSeasonalAdjustment) {
        mSupportsSeasonalAdjustment = supportsSeasonalAdjustment;
    }

    public boolean isSeasonalAdjustmentEnabled() {
        return mIsSeasonalAdjustmentEnabled;
    }

    public void setSeasonalAdjustmentEnabled(boolean seasonalAdjustmentEnabled) {
        mIsSeasonalAdjustmentEnabled = seasonalAdjustmentEnabled;
    }

    public int getSeasonalAdjustmentPercentage() {
        return mSeasonalAdjustmentPercentage;
    }

    public void setSeasonalAdjustmentPercentage(int seasonalAdjustmentPercentage) {
        mSeasonalAdjustmentPercentage = seasonalAdjustmentPercentage;
    }

    public boolean isSupportsRainDelay() {
        return mSupportsRainDelay;
    }

    public void setSupportsRainDelay(boolean supportsRainDelay) {
        mSupportsRainDelay = supportsRainDelay;
    }

    public boolean isRainDelayEnabled() {
        return mIsRainDelayEnabled;
    }

    public void setRainDelayEnabled(boolean rainDelayEnabled) {
        mIsRainDelayEnabled = rainDelayEnabled;
    }

    public int getMaxRainDelayDuration() {
        return mMaxRainDelayDuration;
    }

    public void setMaxRainDelayDuration(int maxRainDelayDuration) {
        mMaxRainDelayDuration = maxRainDelayDuration;
    }

    public int getRainDelayDuration() {
        return mRainDelayDuration;
    }

    public void setRainDelayDuration(int rainDelayDuration) {
        mRainDelayDuration = rainDelayDuration;
    }

    public boolean isShowRainDelayDaysOnly() {
        return mShowRainDelayDaysOnly;
    }

    public void setShowRainDelayDaysOnly(boolean showRainDelayDaysOnly) {
        mShowRainDelayDaysOnly = showRainDelayDaysOnly;
    }

    public void setRainDelayEndTimeUtc(String rainDelayEndTimeUtc) {
        mRainDelayEndTimeUtc = rainDelayEndTimeUtc;

        // A null or empty string updates the raw field but leaves any earlier parsed Date
        // unchanged.
        if (!StringUtils.isNullOrEmpty(mRainDelayEndTimeUtc)) {
            // Parsing happens once here, so getRainDelayEndTimeUtcParsed needs no work of its own
            // and the raw and parsed values stay paired.
            mRainDelayEndTimeUtcParsed = BaseDateUtils.parseGmtXmlDate(mRainDelayEndTimeUtc);
        }
    }

    public boolean isSupportsRemoteControlStatus() {
        return mSupportsRemoteControlStatus;
    }

    public void setSupportsRemoteControlStatus(boolean supportsRemoteControlStatus) {
        mSupportsRemoteControlStatus = supportsRemoteControlStatus;
    }

    public int getControllerStatus() {
        return mControllerStatus;
    }

    public void setControllerStatus(int controllerStatus) {
        mControllerStatus = controllerStatus;
    }

    public boolean isSupportsStopAllWatering() {
        return mSupportsStopAllWatering;
    }

    public void setSupportsStopAllWatering(boolean supportsStopAllWatering) {
        mSupportsStopAllWatering = supportsStopAllWatering;
    }

    public boolean isSupportsStartMultipleZones() {
        return mSupportsStartMultipleZones;
    }

    public void setSupportsStartMultipleZones(boolean supportsStartMultipleZones) {
        mSupportsStartMultipleZones = supportsStartMultipleZones;
    }

    public ArrayList<IrrigationZoneItem> getZones() {
        return mZones;
    }

    public void setZones(ArrayList<IrrigationZoneItem> zones) {
        mZones = zones;
    }

    public int getZoneToShow() {
        return mZoneToShow;
    }

    public void setZoneToShow(int zoneToShow) {
        mZoneToShow = zoneToShow;
    }

    public boolean isChildZoneWatering() {
        return mIsChildZoneWatering;
    }

    public void setChildZoneWatering(boolean childZoneWatering) {
        mIsChildZoneWatering = childZoneWatering;
    }

    public boolean isSupportsControllerSchedules() {
        return mSupportsControllerSchedules;
    }

    public void setSupportsControllerSchedules(boolean supportsControllerSchedules) {
        mSupportsControllerSchedules = supportsControllerSchedules;
    }

    public IrrigationScheduleAliasEnum getScheduleAliasEnum() {
        return mScheduleAliasEnum;
    }

    public void setScheduleAliasId(int scheduleAliasId) {
        // Like setBrandId, only the enum from the lookup is kept, not the incoming id.
        mScheduleAliasEnum = IrrigationScheduleAliasEnum.fromScheduleAliasId(scheduleAliasId);
    }

    public Date getRainDelayEndTimeUtcParsed() {
        return mRainDelayEndTimeUtcParsed;
    }

    public ArrayList<IrrigationScheduleItem> getSchedules() {
        return mSchedules;
    }

    public void setSchedules(ArrayList<IrrigationScheduleItem> schedules) {
        mSchedules = schedules;
    }

    public boolean getUpdatedCommandWasSent() {
        return mUpdateCommandWasSent;
    }

    public void setUpdateCommandWasSent(boolean updateCommandWasSent) {
        mUpdateCommandWasSent = updateCommandWasSent;
    }

    public boolean getShouldDisplayFutureIrrigationRunData() {
        return mShouldDisplayFutureIrrigationRunData;
    }

    public void setShouldDisplayFutureIrrigationRunData(boolean shouldDisplayFutureIrrigationRunData) {
        mShouldDisplayFutureIrrigationRunData = shouldDisplayFutureIrrigationRunData;
    }
    // </editor-fold>

    // <editor-fold desc="Methods">
    @Override
    public String getName() {
        // Maps a null controller name to an empty string, so callers of getName never receive null
        // from here.
        return getControllerName() == null ? "" : getControllerName();
    }

    // End of the shown child zone's current run if one is watering, otherwise the latest zone end time.
    public long getNextUpdateTime() {
        // This branch applies only while a child zone is watering; otherwise the method goes
        // straight to the end-time scan.
        if (mIsChildZoneWatering) {
            for (IrrigationZoneItem zone : mZones) {
                // The first zone with a matching id and a non-null begin time wins; a match
                // without a begin time lets the loop keep going and then fall through to the scan
                // below.
                if (zone.getZoneId() == mZoneToShow) {
                    Date waterBeginTime = zone.getWaterBeginTimeUtcParsed();
                    if (waterBeginTime != null) {
                        // The duration is multiplied by 1000 as it is added to milliseconds; for
                        // example, a begin time of 1,000,000 ms and a duration of 600 give
                        // 1,000,000 + 600,000 = 1,600,000 ms.
                        return waterBeginTime.getTime() + zone.getLastWateringDuration() * 1000;
                    }
                }
            }
        }

        // Despite its name this holds the largest end time seen so far, not the current clock; it
        // starts at 0.
        long now = 0;

        for (IrrigationZoneItem zone : mZones) {
            Date waterEndTime = zone.getWaterEndTimeUtcParsed();
            // Zones without a parsed end time are skipped, and only end times after 0 can replace
            // the running maximum.
            if (waterEndTime != null && waterEndTime.getTime() > now) {
                now = waterEndTime.getTime();
            }
        }

        // Returns 0 when no zone has an end time, including when the zone list is empty.
        return now;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id and customer id go first because the Parcel constructor must read them before
        // anything else, to pass them to super.
        dest.writeInt(getId());
        dest.writeInt(getCustomerId());
        dest.writeString(this.mControllerName);
        // Enums are written by ordinal, so reordering or inserting IrrigationBrandEnum constants
        // changes what a stored ordinal means when read back; -1 marks null.
        dest.writeInt(this.mIrrigationBrandEnum == null ? -1 : this.mIrrigationBrandEnum.ordinal());
        // Booleans are written as one byte, 1 or 0, and are read back as true for any non-zero
        // byte.
        dest.writeByte(this.mSupportsSeasonalAdjustment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsSeasonalAdjustmentEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mSeasonalAdjustmentPercentage);
        dest.writeByte(this.mSupportsRainDelay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsRainDelayEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mMaxRainDelayDuration);
        dest.writeInt(this.mRainDelayDuration);
        dest.writeByte(this.mShowRainDelayDaysOnly ? (byte) 1 : (byte) 0);
        dest.writeString(this.mRainDelayEndTimeUtc);
        // The parsed date is written separately from its string, as epoch milliseconds with -1 for
        // null, so reading does not parse the string again.
        dest.writeLong(this.mRainDelayEndTimeUtcParsed != null ? this.mRainDelayEndTimeUtcParsed.getTime() : -1);
        dest.writeByte(this.mSupportsRemoteControlStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mControllerStatus);
        dest.writeByte(this.mSupportsStopAllWatering ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportsStartMultipleZones ? (byte) 1 : (byte) 0);
        // Each zone is written with its own Parcelable code, and the list is rebuilt with
        // IrrigationZoneItem.CREATOR in the constructor at the matching position.
        dest.writeTypedList(this.mZones);
        dest.writeInt(this.mZoneToShow);
        dest.writeByte(this.mIsChildZoneWatering ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportsControllerSchedules ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mScheduleAliasEnum == null ? -1 : this.mScheduleAliasEnum.ordinal());
        dest.writeTypedList(this.mSchedules);
    }

    protected IrrigationControllerItem(Parcel in) {
        // Java evaluates arguments left to right, so the first readInt supplies id and the second
        // customer id, matching the write order.
        super(in.readInt(), in.readInt());

        this.mControllerName = in.readString();
        int mIrrigationBrand = in.readInt();
        // -1 restores null; any other value indexes values() directly, so the ordinal must be
        // valid for the enum as it is now.
        this.mIrrigationBrandEnum = mIrrigationBrand == -1 ? null : IrrigationBrandEnum.values()[mIrrigationBrand];
        this.mSupportsSeasonalAdjustment = in.readByte() != 0;
        this.mIsSeasonalAdjustmentEnabled = in.readByte() != 0;
        this.mSeasonalAdjustmentPercentage = in.readInt();
        this.mSupportsRainDelay = in.readByte() != 0;
        this.mIsRainDelayEnabled = in.readByte() != 0;
        this.mMaxRainDelayDuration = in.readInt();
        this.mRainDelayDuration = in.readInt();
        this.mShowRainDelayDaysOnly = in.readByte() != 0;
        this.mRainDelayEndTimeUtc = in.readString();
        long tmpMRainDelayEndTimeUtcParsed = in.readLong();
        // Reverses the -1 sentinel used in writeToParcel; any other value becomes a Date at that
        // many milliseconds.
        this.mRainDelayEndTimeUtcParsed = tmpMRainDelayEndTimeUtcParsed == -1 ? null : new Date(tmpMRainDelayEndTimeUtcParsed);
        this.mSupportsRemoteControlStatus = in.readByte() != 0;
        this.mControllerStatus = in.readInt();
        this.mSupportsStopAllWatering = in.readByte() != 0;
        this.mSupportsStartMultipleZones = in.readByte() != 0;
        // Every read from here on must follow writeToParcel exactly, or each later field picks up
        // the bytes of a different one.
        this.mZones = in.createTypedArrayList(IrrigationZoneItem.CREATOR);
        this.mZoneToShow = in.readInt();
        this.mIsChildZoneWatering = in.readByte() != 0;
        this.mSupportsControllerSchedules = in.readByte() != 0;
        int tmpMScheduleAliasEnum = in.readInt();
        // Same ordinal scheme as the brand enum, applied to IrrigationScheduleAliasEnum.
        this.mScheduleAliasEnum = tmpMScheduleAliasEnum == -1 ? null : IrrigationScheduleAliasEnum.values()[tmpMScheduleAliasEnum];
        this.mSchedules = in.createTypedArrayList(IrrigationScheduleItem.CREATOR);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so a subclass instance can compare equal to this
        // type.
        if (!(o instanceof IrrigationControllerItem)) return false;

        IrrigationControllerItem that = (IrrigationControllerItem) o;

        // Primitive fields are checked first, then enums by identity, then strings, the Date and
        // the lists by value.
        if (mSupportsSeasonalAdjustment != that.mSupportsSeasonalAdjustment) return false;
        if (mIsSeasonalAdjustmentEnabled != that.mIsSeasonalAdjustmentEnabled) return false;
        if (mSeasonalAdjustmentPercentage != that.mSeasonalAdjustmentPercentage) return false;
        if (mSupportsRainDelay != that.mSupportsRainDelay) return false;
        if (mIsRainDelayEnabled != that.mIsRainDelayEnabled) return false;
        if (mMaxRainDelayDuration != that.mMaxRainDelayDuration) return false;
        if (mRainDelayDuration != that.mRainDelayDuration) return false;
        if (mShowRainDelayDaysOnly != that.mShowRainDelayDaysOnly) return false;
        if (mSupportsRemoteControlStatus != that.mSupportsRemoteControlStatus) return false;
        if (mControllerStatus != that.mControllerStatus) return false;
        if (mSupportsStopAllWatering != that.mSupportsStopAllWatering) return false;
        if (mSupportsStartMultipleZones != that.mSupportsStartMultipleZones) return false;
        if (mZoneToShow != that.mZoneToShow) return false;
        if (mIsChildZoneWatering != that.mIsChildZoneWatering) return false;
        if (mSupportsControllerSchedules != that.mSupportsControllerSchedules) return false;
        if (mIrrigationBrandEnum != that.mIrrigationBrandEnum) return false;
        // Null-safe string comparison: two nulls are equal, and null never equals a non-null
        // string.
        if (mRainDelayEndTimeUtc != null ? !mRainDelayEndTimeUtc.equals(that.mRainDelayEndTimeUtc) : that.mRainDelayEndTimeUtc != null)
            return false;
        if (!Objects.equals(mRainDelayEndTimeUtcParsed, that.mRainDelayEndTimeUtcParsed))
            return false;
        // The zone lists compare element by element, using IrrigationZoneItem.equals in order.
        if (mZones != null ? !mZones.equals(that.mZones) : that.mZones != null) return false;
        if (mScheduleAliasEnum != that.mScheduleAliasEnum) return false;
        if (!Objects.equals(mSchedules, that.mSchedules)) return false;
        if (mUpdateCommandWasSent != that.mUpdateCommandWasSent) return false;
        if (mShouldDisplayFutureIrrigationRunData != that.mShouldDisplayFutureIrrigationRunData)
            return false;
        // Only after all the local fields match is the superclass asked to compare its own state.
        return super.equals(that);
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field with the usual multiply-by-31
        // step; booleans add 1 or 0 and null references add 0.
        int result = super.hashCode();
        result = 31 * result + (mIrrigationBrandEnum != null ? mIrrigationBrandEnum.hashCode() : 0);
        result = 31 * result + (mSupportsSeasonalAdjustment ? 1 : 0);
        result = 31 * result + (mIsSeasonalAdjustmentEnabled ? 1 : 0);
        result = 31 * result + mSeasonalAdjustmentPercentage;
        result = 31 * result + (mSupportsRainDelay ? 1 : 0);
        result = 31 * result + (mIsRainDelayEnabled ? 1 : 0);
        result = 31 * result + mMaxRainDelayDuration;
        result = 31 * result + mRainDelayDuration;
        result = 31 * result + (mShowRainDelayDaysOnly ? 1 : 0);
        result = 31 * result + (mRainDelayEndTimeUtc != null ? mRainDelayEndTimeUtc.hashCode() : 0);
        result = 31 * result + (mRainDelayEndTimeUtcParsed != null ? mRainDelayEndTimeUtcParsed.hashCode() : 0);
        result = 31 * result + (mSupportsRemoteControlStatus ? 1 : 0);
        result = 31 * result + mControllerStatus;
        result = 31 * result + (mSupportsStopAllWatering ? 1 : 0);
        result = 31 * result + (mSupportsStartMultipleZones ? 1 : 0);
        // The list hash is derived from each zone's hashCode, so changing a zone inside the list
        // changes this controller's hash too.
        result = 31 * result + (mZones != null ? mZones.hashCode() : 0);
        result = 31 * result + mZoneToShow;
        result = 31 * result + (mIsChildZoneWatering ? 1 : 0);
        result = 31 * result + (mSupportsControllerSchedules ? 1 : 0);
        result = 31 * result + (mScheduleAliasEnum != null ? mScheduleAliasEnum.hashCode() : 0);
        result = 31 * result + (mSchedules != null ? mSchedules.hashCode() : 0);
        result = 31 * result + (mUpdateCommandWasSent ? 1 : 0);
        result = 31 * result + (mShouldDisplayFutureIrrigationRunData ? 1 : 0);
        return result;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, and
     * createFromParcel defers to the protected constructor.
     */
    public static final Creator<IrrigationControllerItem> CREATOR = new Creator<IrrigationControllerItem>() {
        @Override
        public IrrigationControllerItem createFromParcel(Parcel source) {
            return new IrrigationControllerItem(source);
        }

        @Override
        public IrrigationControllerItem[] newArray(int size) {
            // Only allocates an array of the requested size; its slots start as null.
            return new IrrigationControllerItem[size];
        }
    };
    // </editor-fold>
}
