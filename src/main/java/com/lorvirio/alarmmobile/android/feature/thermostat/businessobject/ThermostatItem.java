/*
 * Holds one thermostat's state and capabilities as a UberPollItem that Android can pass between
 * components through a Parcel. Several capabilities arrive as semicolon-separated strings. Their
 * setters store the raw string and then parse it into an Integer list, so each string field has a
 * matching list field kept in step. Preset setpoints and preset id lists are built into HashMaps
 * keyed by setpoint type. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them. equals compares nearly every field plus the superclass state, and hashCode mixes in
 * a set of fields consistent with it.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;
import com.lorvirio.alarmmobile.android.webservice.response.RtsPresetItem;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Id and customer id live in UberPollItem. Both constructors pass them up, and writeToParcel
 * writes them first through getId and getCustomerId.
 */
public class ThermostatItem extends UberPollItem implements Parcelable {
    private String mThermostatName;
    /**
     * Raw date string as set. setCurrentTemperatureDate also parses it into
     * mCurrentTemperatureDateParsed, so the two normally travel together.
     */
    private String mCurrentTemperatureDate;
    /**
     * Parsed form of the date string. It is null until a non-empty string is set, and it crosses
     * the parcel as epoch milliseconds, with -1 standing for null.
     */
    private Date mCurrentTemperatureDateParsed;

    private ArrayList<ThermostatEventTransparencyItem> mEventTransparencyList;

    /**
     * The 'Peak Protect' PeakProtectSubscriptionStatusEnum for this Thermostat.
     */
    private PeakProtectSubscriptionStatusEnum mPeakProtectSubscriptionStatusEnum;
    private double mAutoSetpointBuffer;

    private ArrayList<SmartScheduleTrigger> mSmartScheduleTriggerList;
    private double mSetpointStepValue;
    private double mTemperatureStepValue;
    private int mTempUnits;
    private int mTemperatureMode;
    private int mProgrammingMode;
    private int mMinValidCoolTemp;
    private int mMaxValidCoolTemp;
    private int mMinValidHeatTemp;
    private int mMaxValidHeatTemp;
    private boolean mSupportsRemoteTempSensorPairing;
    private boolean mUpdateCommandWasSent;
    private boolean mHasPendingChange;
    private boolean mSupportsAutoMode;
    private boolean mSupportsHeatMode;
    private boolean mSupportsCoolMode;
    private boolean mSupportsFanMode;
    /**
     * Raw semicolon-separated mode codes. mSupportedModesList holds the same codes parsed into
     * integers.
     */
    private String mSupportedModesString;
    /**
     * Raw semicolon-separated fan mode codes, which setSupportedFanModes parses into
     * mSupportedFanModesList.
     */
    private String mSupportedFanModes;
    private ArrayList<Integer> mSupportedFanModesList;
    private int mCurrentFanMode;
    /**
     * Raw semicolon-separated fan durations, which setSupportedFanDurations parses into
     * mSupportedFanDurationsList.
     */
    private String mSupportedFanDurations;
    private ArrayList<Integer> mSupportedFanDurationsList;
    private boolean mSupportsSchedules;
    private boolean mIsInMalfunction;
    private int mRemoteTemperatureEnableStatus;
    private boolean mSupportsCustomSetpointInSchedules;

    private double acSetBack;
    private double heaterSetBack;
    private double currentTemperature;
    private double forwardingAmbientTemperature;
    /**
     * Starts as an empty list, and the parser and the Parcel constructor each assign a new list,
     * so it is never null. hashCode relies on this by calling hashCode on it with no null check.
     */
    private ArrayList<Integer> mSupportedModesList = new ArrayList<>();

    public void setSmartScheduleTriggerList(ArrayList<SmartScheduleTrigger> smartScheduleTriggerList) {
        this.mSmartScheduleTriggerList = smartScheduleTriggerList;
    }

    public TroubleItem getTroubleItem() {
        return mTroubleItem;
    }

    public void setTroubleItem(final TroubleItem troubleItem) {
        this.mTroubleItem = troubleItem;
    }

    /**
     * This field is not written to the parcel and is not compared by equals or hashCode. It comes
     * back null after a parcel round trip and never affects equality.
     */
    private TroubleItem mTroubleItem;

    public ArrayList<FanMode> getSupportedFanModeAndDurationList() {
        return supportedFanModeAndDurationList;
    }

    public void setSupportedFanModeAndDurationList(ArrayList<FanMode> supportedFanModeAndDurationList) {
        this.supportedFanModeAndDurationList = supportedFanModeAndDurationList;
    }

    /**
     * Set only through its own setter, independently of the fan mode and duration strings. It
     * takes part in equals and hashCode but is not parcelled.
     */
    private ArrayList<FanMode> supportedFanModeAndDurationList;
    private boolean mNeedsSetup;
    private boolean mSupportsAdvancedConfiguration;
    /**
     * Raw semicolon-separated selected ids. setSelectedRemoteTemperatureSensorIds stores this
     * string and parses it into mSelectedRemoteTemperatureSensorIds.
     */
    private String mSelectedRtsIds;
    private ArrayList<Integer> mSelectedRemoteTemperatureSensorIds;
    /**
     * Raw semicolon-separated eligible ids, parsed into mEligibleRemoteTemperatureSensorIds by
     * setEligibleRemoteTemperatureSensorIds.
     */
    private String mEligibleRtsIds;
    private ArrayList<Integer> mEligibleRemoteTemperatureSensorIds;
    /**
     * Heat setpoints keyed by setpoint type. It is built by setHeatPresetSetpointMap and stays
     * null until that runs; the cool map follows the same rule.
     */
    private HashMap<Integer, Double> mHeatPresetSetpointMap;
    private HashMap<Integer, Double> mCoolPresetSetpointMap;
    /**
     * For each setpoint type, the id list taken from the matching RtsPresetItem. It stays null
     * until setHeatPresetRtsMap runs.
     */
    private HashMap<Integer, ArrayList<Integer>> mHeatPresetRtsMap;
    private HashMap<Integer, ArrayList<Integer>> mCoolPresetRtsMap;
    /**
     * The humidity and third-party fields below take part in equals and hashCode but are not
     * written to the parcel, so they come back at default values after unparcelling.
     */
    private int mHumidityDisplayValue;
    private boolean mHumidityDisplayValueSupported;
    private boolean mSupportsHvacAnalytics;
    private boolean mSupportsThirdPartySettings;
    private String mThirdPartySettingsUrl;
    private String mThirdPartySettingsUrlDesc;

    /**
     * Sets only id and customer id. Every string, list and map here except mSupportedModesList
     * stays null, and the status enum stays null, until its setter runs.
     */
    public ThermostatItem(final int thermostatId, final int customerId) {
        super(thermostatId, customerId);
    }

    /**
     * Each read must match the type and position of the corresponding write in writeToParcel. A
     * Parcel carries no field names, so one misplaced read shifts every later value.
     */
    protected ThermostatItem(final Parcel in) {
        // Java evaluates the super arguments left to right, so id is read before customerId,
        // matching the order of the two writeInt calls.
        super(in.readInt(), in.readInt()); //id, customerId => UberPollItem members
        mThermostatName = in.readString();
        acSetBack = in.readDouble();
        heaterSetBack = in.readDouble();
        currentTemperature = in.readDouble();
        forwardingAmbientTemperature = in.readDouble();
        mSetpointStepValue = in.readDouble();
        mTemperatureStepValue = in.readDouble();
        mTempUnits = in.readInt();
        mCurrentTemperatureDate = in.readString();
        mTemperatureMode = in.readInt();
        mProgrammingMode = in.readInt();
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        mUpdateCommandWasSent = in.readByte() != 0;
        mHasPendingChange = in.readByte() != 0;
        mSupportsAutoMode = in.readByte() != 0;
        mSupportsHeatMode = in.readByte() != 0;
        mSupportsCoolMode = in.readByte() != 0;
        mMinValidCoolTemp = in.readInt();
        mMaxValidCoolTemp = in.readInt();
        mMinValidHeatTemp = in.readInt();
        mMaxValidHeatTemp = in.readInt();
        mSupportsFanMode = in.readByte() != 0;
        mSupportedFanModes = in.readString();
        // Lists are created empty here and then filled by readList, so these fields are not left
        // null after unparcelling.
        mSupportedFanModesList = new ArrayList<>();
        in.readList(mSupportedFanModesList, List.class.getClassLoader());
        mCurrentFanMode = in.readInt();
        mSupportedFanDurations = in.readString();
        mSupportedFanDurationsList = new ArrayList<>();
        in.readList(mSupportedFanDurationsList, List.class.getClassLoader());
        mSelectedRtsIds = in.readString();
        mSelectedRemoteTemperatureSensorIds = new ArrayList<>();
        in.readList(mSelectedRemoteTemperatureSensorIds, List.class.getClassLoader());
        mEligibleRtsIds = in.readString();
        mEligibleRemoteTemperatureSensorIds = new ArrayList<>();
        in.readList(mEligibleRemoteTemperatureSensorIds, List.class.getClassLoader());
        mSupportsSchedules = in.readByte() != 0;
        mIsInMalfunction = in.readByte() != 0;
        mNeedsSetup = in.readByte() != 0;
        mSupportsAdvancedConfiguration = in.readByte() != 0;
        mSupportsRemoteTempSensorPairing = in.readByte() != 0;
        mRemoteTemperatureEnableStatus = in.readInt();
        mSupportsCustomSetpointInSchedules = in.readByte() != 0;
        // -1 is the marker writeToParcel uses for a null date; any other value is rebuilt as a
        // Date from its milliseconds.
        final long tmpMCurrentTemperatureDateParsed = in.readLong();
        mCurrentTemperatureDateParsed = tmpMCurrentTemperatureDateParsed == -1 ? null : new Date(tmpMCurrentTemperatureDateParsed);
        mEventTransparencyList = new ArrayList<>();
        // The elements are app types, so their own class loader is passed for readList to resolve
        // them.
        in.readList(mEventTransparencyList, ThermostatEventTransparencyItem.class.getClassLoader());
        // Turns the int written through getValue back into an enum with fromInt.
        mPeakProtectSubscriptionStatusEnum = PeakProtectSubscriptionStatusEnum.Companion.fromInt(in.readInt());
        mAutoSetpointBuffer = in.readDouble();
        mSmartScheduleTriggerList = new ArrayList<>();
        in.readList(mSmartScheduleTriggerList, SmartScheduleTrigger.class.getClassLoader());
        mSupportedModesString = in.readString();
        mSupportedModesList = new ArrayList<>();
        // This is the last read and pairs with the last write in writeToParcel. Any field appended
        // there must be read after this line.
        in.readList(mSupportedModesList, List.class.getClassLoader());
    }

    /**
     * Android needs this Parcelable creator. It calls createFromParcel to rebuild an item and
     * newArray to allocate typed arrays.
     */
    public static final Creator<ThermostatItem> CREATOR = new Creator<ThermostatItem>() {
        @Override
        public ThermostatItem createFromParcel(final Parcel in) {
            return new ThermostatItem(in);
        }

        @Override
        public ThermostatItem[] newArray(final int size) {
            return new ThermostatItem[size];
        }
    };

    public String getThermostatName() {
        return mThermostatName;
    }

    public double getAcSetBack() {
        return acSetBack;
    }

    public double getHeaterSetBack() {
        return heaterSetBack;
    }

    public double getCurrentTemperature() {
        return currentTemperature;
    }

    public int getTempUnits() {
        return mTempUnits;
    }

    public String getCurrentTemperatureDate() {
        return mCurrentTemperatureDate;
    }

    public int getTemperatureMode() {
        return mTemperatureMode;
    }

    public int getProgrammingMode() {
        return mProgrammingMode;
    }

    public boolean getUpdateCommandWasSent() {
        return mUpdateCommandWasSent;
    }

    public int getMinValidCoolTemp() {
        return mMinValidCoolTemp;
    }

    public int getMaxValidCoolTemp() {
        return mMaxValidCoolTemp;
    }

    public int getMinValidHeatTemp() {
        return mMinValidHeatTemp;
    }

    public int getMaxValidHeatTemp() {
        return mMaxValidHeatTemp;
    }

    public boolean getIsInMalfunction() {
        return mIsInMalfunction;
    }

    public boolean getSupportsSchedules() {
        return mSupportsSchedules;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this item and
     * its equality.
     */
    public ArrayList<ThermostatEventTransparencyItem> getEventTransparencyList() {
        return mEventTransparencyList;
    }

    public void setThermostatName(final String mThermostatName) {
        this.mThermostatName = mThermostatName;
    }

    public void setAcSetBack(final double acSetBack) {
        this.acSetBack = acSetBack;
    }

    public void setHeaterSetBack(final double heaterSetBack) {
        this.heaterSetBack = heaterSetBack;
    }

    public void setCurrentTemperature(final double currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setTempUnits(final int mTempUnits) {
        this.mTempUnits = mTempUnits;
    }

    /**
     * Null on a fresh item until a non-empty date string is set, or after unparcelling a null
     * date.
     */
    public Date getCurrentTemperatureDateParsed() {
        return mCurrentTemperatureDateParsed;
    }

    /**
     * Stores the raw string, and for a non-null, non-empty string also parses it with
     * BaseDateUtils.parseGmtXmlDate. For null or empty input the parsed date keeps its previous
     * value rather than being cleared.
     */
    public void setCurrentTemperatureDate(final String currentTemperatureDate) {
        this.mCurrentTemperatureDate = currentTemperatureDate;
        if (!StringUtils.isNullOrEmpty(currentTemperatureDate)) {
            mCurrentTemperatureDateParsed = BaseDateUtils.parseGmtXmlDate(currentTemperatureDate);
        }
    }

    public void setTemperatureMode(final int temperatureMode) {
        this.mTemperatureMode = temperatureMode;
    }

    public void setProgrammingMode(final int mProgrammingMode) {
        this.mProgrammingMode = mProgrammingMode;
    }

    public void setUpdateCommandWasSent(final boolean updateCommandWasSent) {
        this.mUpdateCommandWasSent = updateCommandWasSent;
    }

    public void setHasPendingChange(final boolean mHasPendingChange) {
        this.mHasPendingChange = mHasPendingChange;
    }

    public void setSupportsAutoMode(final boolean mSupportsAutoMode) {
        this.mSupportsAutoMode = mSupportsAutoMode;
    }

    public void setMinValidCoolTemp(final int minValidCoolTemp) {
        this.mMinValidCoolTemp = minValidCoolTemp;
    }

    public void setMaxValidCoolTemp(final int maxValidCoolTemp) {
        this.mMaxValidCoolTemp = maxValidCoolTemp;
    }

    public void setMinValidHeatTemp(final int mMinValidHeatTemp) {
        this.mMinValidHeatTemp = mMinValidHeatTemp;
    }

    public void setMaxValidHeatTemp(final int mMaxValidHeatTemp) {
        this.mMaxValidHeatTemp = mMaxValidHeatTemp;
    }

    public boolean getSupportsFanMode() {
        return mSupportsFanMode;
    }

    public void setSupportsFanMode(final boolean supportsFanMode) {
        this.mSupportsFanMode = supportsFanMode;
    }

    private String getSupportedFanModes() {
        return mSupportedFanModes;
    }

    /**
     * The raw string must be stored before parseFanModes runs, because the parser reads the field,
     * not the argument. Each call replaces the list with a new one.
     */
    public void setSupportedFanModes(final String mSupportedFanModes) {
        this.mSupportedFanModes = mSupportedFanModes;

        mSupportedFanModesList = parseFanModes();
    }

    /**
     * Holds the list from the last setSupportedFanModes call or from unparcelling. On a freshly
     * constructed item it is null.
     */
    public ArrayList<Integer> getSupportedFanModesList() {
        return mSupportedFanModesList;
    }

    public int getCurrentFanMode() {
        return mCurrentFanMode;
    }

    public void setCurrentFanMode(final int currentFanMode) {
        this.mCurrentFanMode = currentFanMode;
    }

    /**
     * Stores the raw string first, since parseFanDurations reads the field, then replaces the
     * duration list.
     */
    public void setSupportedFanDurations(final String supportedFanDurations) {
        this.mSupportedFanDurations = supportedFanDurations;

        parseFanDurations();
    }

    /**
     * Replaces only the list. The raw mSupportedFanDurations string is left as it was, so after a
     * direct call the two can differ.
     */
    public void setSupportedFanDurationsList(final ArrayList<Integer> mSupportedFanDurations) {
        this.mSupportedFanDurationsList = mSupportedFanDurations;
    }

    public boolean getSupportsHvacAnalytics() {
        return mSupportsHvacAnalytics;
    }

    public void setSupportsHvacAnalytics(final boolean supportsHvacAnalytics) {
        this.mSupportsHvacAnalytics = supportsHvacAnalytics;
    }

    private String getSelectedRtsIds() {
        return mSelectedRtsIds;
    }

    /**
     * Stores the raw selected-id string and rebuilds the list from it. The field must be assigned
     * first, because parseSelectedRtsIds reads it through getSelectedRtsIds.
     */
    public void setSelectedRemoteTemperatureSensorIds(final String selectedRemoteTemperatureSensorIds) {
        this.mSelectedRtsIds = selectedRemoteTemperatureSensorIds;

        parseSelectedRtsIds();
    }

    public ArrayList<Integer> getSelectedRemoteTemperatureSensorIdsList() {
        return mSelectedRemoteTemperatureSensorIds;
    }

    private void setSelectedRtsIdsList(final ArrayList<Integer> mSelectedRtsIds) {
        this.mSelectedRemoteTemperatureSensorIds = mSelectedRtsIds;
    }

    private String getEligibleRtsIds() {
        return mEligibleRtsIds;
    }

    /**
     * Same order as the selected ids: store the raw string, then parseEligibleRtsIds rebuilds the
     * eligible list from it.
     */
    public void setEligibleRemoteTemperatureSensorIds(final String eligibleRemoteTemperatureSensorIds) {
        this.mEligibleRtsIds = eligibleRemoteTemperatureSensorIds;

        parseEligibleRtsIds();
    }

    public ArrayList<Integer> getEligibleRemoteTemperatureSensorIdsList() {
        return mEligibleRemoteTemperatureSensorIds;
    }

    private void setEligibleRtsIdsList(final ArrayList<Integer> mEligibleRtsIds) {
        this.mEligibleRemoteTemperatureSensorIds = mEligibleRtsIds;
    }

    /*
     * @return List of fan mode types
     */
    private ArrayList<Integer> parseFanModes() {
        // Splits on ';' and parses each token with Integer.parseInt, so "0;2;3" yields [0, 2, 3],
        // and null or empty input yields an empty list. String.split drops trailing empty tokens,
        // so "1;2;" gives [1, 2]. An empty token at the start or middle, as in "1;;2", or any
        // non-numeric token makes parseInt throw NumberFormatException, which reaches the setter's
        // caller.
        final ArrayList<Integer> supportFanModes = new ArrayList<>();

        if (mSupportedFanModes != null && !mSupportedFanModes.equals("")) {
            final String[] fanModes = getSupportedFanModes().split(";");

            for (final String fanMode : fanModes) {
                supportFanModes.add(Integer.parseInt(fanMode));
            }
        }

        return supportFanModes;
    }

    private void parseFanDurations() {
        // Same splitting and parsing rules as parseFanModes. The result is stored through
        // setSupportedFanDurationsList instead of being returned, and StringUtils.isNullOrEmpty
        // stands in for the explicit null and empty check.
        final ArrayList<Integer> supportedFanDurations = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(mSupportedFanDurations)) {
            final String[] fanDurations = mSupportedFanDurations.split(";");
            for (final String fanDuration : fanDurations) {
                supportedFanDurations.add(Integer.parseInt(fanDuration));
            }
        }
        setSupportedFanDurationsList(supportedFanDurations);
    }

    private void parseSelectedRtsIds() {
        // Same rules as parseFanModes applied to the selected-id string. A null or empty string
        // stores an empty list, not null.
        final ArrayList<Integer> selectedRtsIds = new ArrayList<>();

        if (mSelectedRtsIds != null && !mSelectedRtsIds.equals("")) {
            final String[] ids = getSelectedRtsIds().split(";");
            for (final String fanMode : ids) {
                selectedRtsIds.add(Integer.parseInt(fanMode));
            }
        }
        setSelectedRtsIdsList(selectedRtsIds);
    }

    private void parseEligibleRtsIds() {
        // Same rules for the eligible-id string, so "4;7" becomes [4, 7] and empty input stores an
        // empty list.
        final ArrayList<Integer> eligibleRtsIds = new ArrayList<>();

        if (mEligibleRtsIds != null && !mEligibleRtsIds.equals("")) {
            final String[] ids = getEligibleRtsIds().split(";");
            for (final String fanMode : ids) {
                eligibleRtsIds.add(Integer.parseInt(fanMode));
            }
        }
        setEligibleRtsIdsList(eligibleRtsIds);
    }

    public PeakProtectSubscriptionStatusEnum getPeakProtectSubscriptionStatusEnum() {
        return mPeakProtectSubscriptionStatusEnum;
    }

    public void setPeakProtectSubscriptionStatusEnum(final PeakProtectSubscriptionStatusEnum peakProtectSubscriptionStatusEnum) {
        this.mPeakProtectSubscriptionStatusEnum = peakProtectSubscriptionStatusEnum;
    }

    public void setIsInMalfunction(final boolean mIsInMalfunction) {
        this.mIsInMalfunction = mIsInMalfunction;
    }

    public void setSupportsSchedules(final boolean mSupportsSchedules) {
        this.mSupportsSchedules = mSupportsSchedules;
    }

    public void setEventTransparencyList(final ArrayList<ThermostatEventTransparencyItem> mEventTransparencyList) {
        this.mEventTransparencyList = mEventTransparencyList;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity skips all field comparisons.
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so a subclass instance never equals a
        // ThermostatItem, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ThermostatItem that = (ThermostatItem) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. That matches
        // Double.doubleToLongBits in hashCode, where a plain == would disagree for NaN.
        if (Double.compare(that.acSetBack, acSetBack) != 0) {
            return false;
        }
        if (Double.compare(that.heaterSetBack, heaterSetBack) != 0) {
            return false;
        }
        if (Double.compare(that.currentTemperature, currentTemperature) != 0) {
            return false;
        }
        if (Double.compare(that.forwardingAmbientTemperature, forwardingAmbientTemperature) != 0) {
            return false;
        }
        if (mTempUnits != that.mTempUnits) {
            return false;
        }
        if (mTemperatureMode != that.mTemperatureMode) {
            return false;
        }
        if (mProgrammingMode != that.mProgrammingMode) {
            return false;
        }
        if (mUpdateCommandWasSent != that.mUpdateCommandWasSent) {
            return false;
        }
        if (mHasPendingChange != that.mHasPendingChange) {
            return false;
        }
        if (mSupportsAutoMode != that.mSupportsAutoMode) {
            return false;
        }
        if (mSupportsHeatMode != that.mSupportsHeatMode) {
            return false;
        }
        if (mSupportsCoolMode != that.mSupportsCoolMode) {
            return false;
        }
        if (mMinValidCoolTemp != that.mMinValidCoolTemp) {
            return false;
        }
        if (mMaxValidCoolTemp != that.mMaxValidCoolTemp) {
            return false;
        }
        if (mMinValidHeatTemp != that.mMinValidHeatTemp) {
            return false;
        }
        if (mMaxValidHeatTemp != that.mMaxValidHeatTemp) {
            return false;
        }
        if (mSupportsFanMode != that.mSupportsFanMode) {
            return false;
        }
        if (mCurrentFanMode != that.mCurrentFanMode) {
            return false;
        }
        if (mSupportsSchedules != that.mSupportsSchedules) {
            return false;
        }
        if (mIsInMalfunction != that.mIsInMalfunction) {
            return false;
        }
        if (mNeedsSetup != that.mNeedsSetup) {
            return false;
        }
        if (mSupportsAdvancedConfiguration != that.mSupportsAdvancedConfiguration) {
            return false;
        }
        if (mSupportsRemoteTempSensorPairing != that.mSupportsRemoteTempSensorPairing) {
            return false;
        }
        if (mRemoteTemperatureEnableStatus != that.mRemoteTemperatureEnableStatus) {
            return false;
        }
        if (mSupportsCustomSetpointInSchedules != that.mSupportsCustomSetpointInSchedules) {
            return false;
        }
        if (Double.compare(that.mSetpointStepValue, mSetpointStepValue) != 0) {
            return false;
        }
        if (Double.compare(that.mTemperatureStepValue, mTemperatureStepValue) != 0) {
            return false;
        }
        if (mHumidityDisplayValue != that.mHumidityDisplayValue) {
            return false;
        }
        if (mHumidityDisplayValueSupported != that.mHumidityDisplayValueSupported) {
            return false;
        }
        if (mSupportsHvacAnalytics != that.mSupportsHvacAnalytics) {
            return false;
        }
        if (mSupportsThirdPartySettings != that.mSupportsThirdPartySettings) {
            return false;
        }
        if (Double.compare(that.mAutoSetpointBuffer, mAutoSetpointBuffer) != 0) {
            return false;
        }
        // Objects.equals accepts null on either side, so two null names count as equal.
        if (!Objects.equals(mThermostatName, that.mThermostatName)) {
            return false;
        }
        if (!Objects.equals(mCurrentTemperatureDate, that.mCurrentTemperatureDate)) {
            return false;
        }
        if (!Objects.equals(mSupportedFanModes, that.mSupportedFanModes)) {
            return false;
        }
        // Lists compare element by element in order, so [1, 2] and [2, 1] differ even though they
        // hold the same codes.
        if (!Objects.equals(mSupportedFanModesList, that.mSupportedFanModesList)) {
            return false;
        }
        if (!Objects.equals(mSupportedFanDurations, that.mSupportedFanDurations)) {
            return false;
        }
        if (!Objects.equals(mSupportedFanDurationsList, that.mSupportedFanDurationsList)) {
            return false;
        }
        if (!Objects.equals(mSelectedRtsIds, that.mSelectedRtsIds)) {
            return false;
        }
        if (!Objects.equals(mSelectedRemoteTemperatureSensorIds, that.mSelectedRemoteTemperatureSensorIds)) {
            return false;
        }
        if (!Objects.equals(mEligibleRtsIds, that.mEligibleRtsIds)) {
            return false;
        }
        if (!Objects.equals(mEligibleRemoteTemperatureSensorIds, that.mEligibleRemoteTemperatureSensorIds)) {
            return false;
        }
        // HashMap equality ignores insertion order and compares the key-value pairs.
        if (!Objects.equals(mHeatPresetSetpointMap, that.mHeatPresetSetpointMap)) {
            return false;
        }
        if (!Objects.equals(mCoolPresetSetpointMap, that.mCoolPresetSetpointMap)) {
            return false;
        }
        if (!Objects.equals(mHeatPresetRtsMap, that.mHeatPresetRtsMap)) {
            return false;
        }
        if (!Objects.equals(mCoolPresetRtsMap, that.mCoolPresetRtsMap)) {
            return false;
        }
        if (!Objects.equals(mSupportedModesString, that.mSupportedModesString)) {
            return false;
        }
        if (!Objects.equals(mSupportedModesList, that.mSupportedModesList)) {
            return false;
        }
        if (!Objects.equals(mThirdPartySettingsUrlDesc, that.mThirdPartySettingsUrlDesc)) {
            return false;
        }
        if (!Objects.equals(mThirdPartySettingsUrl, that.mThirdPartySettingsUrl)) {
            return false;
        }
        if (!Objects.equals(mEventTransparencyList, that.mEventTransparencyList)) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough.
        if (mPeakProtectSubscriptionStatusEnum != that.mPeakProtectSubscriptionStatusEnum) {
            return false;
        }
        if (!Objects.equals(mSmartScheduleTriggerList, that.mSmartScheduleTriggerList)) {
            return false;
        }
        if (!Objects.equals(supportedFanModeAndDurationList, that.supportedFanModeAndDurationList)) {
            return false;
        }
        if (!Objects.equals(mCurrentTemperatureDateParsed, that.mCurrentTemperatureDateParsed)) {
            return false;
        }

        // Superclass state is checked last, once every field here matches.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in each field with the multiplier 31. Every
        // field mixed in here is also compared by equals, so equal items always hash alike.
        // mThermostatName is compared by equals but not mixed in, which still keeps that rule.
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(acSetBack);
        // Each double is reduced to an int by XOR-ing the high and low halves of its bit pattern.
        // For 1.0 the bits are 0x3FF0000000000000, which gives 0x3FF00000; 0.0 contributes 0.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(heaterSetBack);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(currentTemperature);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(forwardingAmbientTemperature);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + mTempUnits;
        result = 31 * result + (mCurrentTemperatureDate != null ? mCurrentTemperatureDate.hashCode() : 0);
        result = 31 * result + mTemperatureMode;
        result = 31 * result + mProgrammingMode;
        // Booleans contribute 1 for true and 0 for false.
        result = 31 * result + (mUpdateCommandWasSent ? 1 : 0);
        result = 31 * result + (mHasPendingChange ? 1 : 0);
        result = 31 * result + (mSupportsAutoMode ? 1 : 0);
        result = 31 * result + (mSupportsHeatMode ? 1 : 0);
        result = 31 * result + (mSupportsCoolMode ? 1 : 0);
        result = 31 * result + mMinValidCoolTemp;
        result = 31 * result + mMaxValidCoolTemp;
        result = 31 * result + mMinValidHeatTemp;
        result = 31 * result + mMaxValidHeatTemp;
        result = 31 * result + (mSupportsFanMode ? 1 : 0);
        result = 31 * result + (mSupportedFanModes != null ? mSupportedFanModes.hashCode() : 0);
        result = 31 * result + (mSupportedFanModesList != null ? mSupportedFanModesList.hashCode() : 0);
        result = 31 * result + mCurrentFanMode;
        result = 31 * result + (mSupportedFanDurations != null ? mSupportedFanDurations.hashCode() : 0);
        result = 31 * result + (mSupportedFanDurationsList != null ? mSupportedFanDurationsList.hashCode() : 0);
        result = 31 * result + (mSelectedRtsIds != null ? mSelectedRtsIds.hashCode() : 0);
        result = 31 * result + (mSelectedRemoteTemperatureSensorIds != null ? mSelectedRemoteTemperatureSensorIds.hashCode() : 0);
        result = 31 * result + (mEligibleRtsIds != null ? mEligibleRtsIds.hashCode() : 0);
        result = 31 * result + (mEligibleRemoteTemperatureSensorIds != null ? mEligibleRemoteTemperatureSensorIds.hashCode() : 0);
        result = 31 * result + (mSupportsSchedules ? 1 : 0);
        result = 31 * result + (mIsInMalfunction ? 1 : 0);
        result = 31 * result + (mNeedsSetup ? 1 : 0);
        result = 31 * result + (mSupportsAdvancedConfiguration ? 1 : 0);
        result = 31 * result + (mSupportsRemoteTempSensorPairing ? 1 : 0);
        result = 31 * result + mRemoteTemperatureEnableStatus;
        result = 31 * result + (mSupportsCustomSetpointInSchedules ? 1 : 0);
        result = 31 * result + (mHeatPresetSetpointMap != null ? mHeatPresetSetpointMap.hashCode() : 0);
        result = 31 * result + (mCoolPresetSetpointMap != null ? mCoolPresetSetpointMap.hashCode() : 0);
        result = 31 * result + (mHeatPresetRtsMap != null ? mHeatPresetRtsMap.hashCode() : 0);
        result = 31 * result + (mCoolPresetRtsMap != null ? mCoolPresetRtsMap.hashCode() : 0);
        result = 31 * result + (mSupportedModesString != null ? mSupportedModesString.hashCode() : 0);
        // No null check here, because mSupportedModesList is never null.
        result = 31 * result + mSupportedModesList.hashCode();
        temp = Double.doubleToLongBits(mSetpointStepValue);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mTemperatureStepValue);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + mHumidityDisplayValue;
        result = 31 * result + (mHumidityDisplayValueSupported ? 1 : 0);
        result = 31 * result + (mSupportsHvacAnalytics ? 1 : 0);
        result = 31 * result + (mSupportsThirdPartySettings ? 1 : 0);
        result = 31 * result + (mThirdPartySettingsUrlDesc != null ? mThirdPartySettingsUrlDesc.hashCode() : 0);
        result = 31 * result + (mThirdPartySettingsUrl != null ? mThirdPartySettingsUrl.hashCode() : 0);
        result = 31 * result + (mEventTransparencyList != null ? mEventTransparencyList.hashCode() : 0);
        result = 31 * result + (mPeakProtectSubscriptionStatusEnum != null ? mPeakProtectSubscriptionStatusEnum.hashCode() : 0);
        temp = Double.doubleToLongBits(mAutoSetpointBuffer);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mSmartScheduleTriggerList != null ? mSmartScheduleTriggerList.hashCode() : 0);
        result = 31 * result + (supportedFanModeAndDurationList != null ? supportedFanModeAndDurationList.hashCode() : 0);
        result = 31 * result + (mCurrentTemperatureDateParsed != null ? mCurrentTemperatureDateParsed.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns the raw name, which can be null, unlike getName.
        return mThermostatName;
    }

    public boolean getNeedsSetup() {
        return mNeedsSetup;
    }

    public void setNeedsSetup(final boolean needsSetup) {
        this.mNeedsSetup = needsSetup;
    }

    public boolean getSupportsAdvancedConfiguration() {
        return mSupportsAdvancedConfiguration;
    }

    public void setSupportsAdvancedConfiguration(final boolean supportsAdvancedConfiguration) {
        this.mSupportsAdvancedConfiguration = supportsAdvancedConfiguration;
    }

    public boolean getSupportsRemoteTempSensorPairing() {
        return mSupportsRemoteTempSensorPairing;
    }

    public void setSupportsRemoteTempSensorPairing(final boolean supportsRemoteTempSensorPairing) {
        this.mSupportsRemoteTempSensorPairing = supportsRemoteTempSensorPairing;
    }

    public double getForwardingAmbientTemperature() {
        return forwardingAmbientTemperature;
    }

    public void setForwardingAmbientTemperature(final double forwardingAmbientTemperature) {
        this.forwardingAmbientTemperature = forwardingAmbientTemperature;
    }

    public void setSupportsHeatMode(final boolean supportsHeatMode) {
        mSupportsHeatMode = supportsHeatMode;
    }

    public void setSupportsCoolMode(final boolean supportsCoolMode) {
        mSupportsCoolMode = supportsCoolMode;
    }

    public int getRemoteTemperatureEnableStatus() {
        return mRemoteTemperatureEnableStatus;
    }

    public void setRemoteTemperatureEnableStatus(final int remoteTemperatureEnableStatus) {
        mRemoteTemperatureEnableStatus = remoteTemperatureEnableStatus;
    }

    public boolean getSupportsCustomSetpointInSchedules() {
        return mSupportsCustomSetpointInSchedules;
    }

    public void setSupportsCustomSetpointInSchedules(final boolean supportsCustomSetpointInSchedules) {
        this.mSupportsCustomSetpointInSchedules = supportsCustomSetpointInSchedules;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them, so adding, removing or
     * reordering a write needs the same change there. The humidity, third-party, preset map,
     * trouble item and FanMode list fields are not written, so they come back at their defaults
     * after a round trip.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Id and customer id go first because the reading constructor needs them for its super
        // call.
        dest.writeInt(getId());
        dest.writeInt(getCustomerId());
        dest.writeString(mThermostatName);
        dest.writeDouble(acSetBack);
        dest.writeDouble(heaterSetBack);
        dest.writeDouble(currentTemperature);
        dest.writeDouble(forwardingAmbientTemperature);
        dest.writeDouble(mSetpointStepValue);
        dest.writeDouble(mTemperatureStepValue);
        dest.writeInt(mTempUnits);
        dest.writeString(mCurrentTemperatureDate);
        dest.writeInt(mTemperatureMode);
        dest.writeInt(mProgrammingMode);
        // Each boolean becomes one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (mUpdateCommandWasSent ? 1 : 0));
        dest.writeByte((byte) (mHasPendingChange ? 1 : 0));
        dest.writeByte((byte) (mSupportsAutoMode ? 1 : 0));
        dest.writeByte((byte) (mSupportsHeatMode ? 1 : 0));
        dest.writeByte((byte) (mSupportsCoolMode ? 1 : 0));
        dest.writeInt(mMinValidCoolTemp);
        dest.writeInt(mMaxValidCoolTemp);
        dest.writeInt(mMinValidHeatTemp);
        dest.writeInt(mMaxValidHeatTemp);
        dest.writeByte((byte) (mSupportsFanMode ? 1 : 0));
        dest.writeString(mSupportedFanModes);
        dest.writeList(mSupportedFanModesList);
        dest.writeInt(mCurrentFanMode);
        dest.writeString(mSupportedFanDurations);
        dest.writeList(mSupportedFanDurationsList);
        dest.writeString(mSelectedRtsIds);
        dest.writeList(mSelectedRemoteTemperatureSensorIds);
        dest.writeString(mEligibleRtsIds);
        dest.writeList(mEligibleRemoteTemperatureSensorIds);
        dest.writeByte((byte) (mSupportsSchedules ? 1 : 0));
        dest.writeByte((byte) (mIsInMalfunction ? 1 : 0));
        dest.writeByte((byte) (mNeedsSetup ? 1 : 0));
        dest.writeByte((byte) (mSupportsAdvancedConfiguration ? 1 : 0));
        dest.writeByte((byte) (mSupportsRemoteTempSensorPairing ? 1 : 0));
        dest.writeInt(mRemoteTemperatureEnableStatus);
        dest.writeByte((byte) (mSupportsCustomSetpointInSchedules ? 1 : 0));
        // A null date is written as -1L, the marker the reader turns back into null.
        dest.writeLong(mCurrentTemperatureDateParsed != null ? mCurrentTemperatureDateParsed.getTime() : -1L);
        dest.writeList(mEventTransparencyList);
        // getValue is called directly on the field, so the status enum must be set before the item
        // is parcelled; a null value throws NullPointerException here.
        dest.writeInt(mPeakProtectSubscriptionStatusEnum.getValue());
        dest.writeDouble(mAutoSetpointBuffer);
        dest.writeList(mSmartScheduleTriggerList);
        dest.writeString(mSupportedModesString);
        // This is the last write, and the reader's final readList consumes it.
        dest.writeList(mSupportedModesList);
    }

    public HashMap<Integer, Double> getHeatPresetSetpointMap() {
        return mHeatPresetSetpointMap;
    }

    /**
     * Builds a fresh map on each call and discards any earlier one. The remove-then-put keeps only
     * the last preset of each setpoint type, so presets (1, 68.0) then (1, 70.0) end as {1=70.0}.
     * A null list throws NullPointerException in the loop.
     */
    public void setHeatPresetSetpointMap(final ArrayList<SetpointPresetItem> heatSetpoints) {
        mHeatPresetSetpointMap = new HashMap<>();
        for (final SetpointPresetItem preset : heatSetpoints) {
            mHeatPresetSetpointMap.remove(preset.getSetpointType());
            mHeatPresetSetpointMap.put(preset.getSetpointType(), preset.getSetpoint());
        }
    }

    public HashMap<Integer, Double> getCoolPresetSetpointMap() {
        return mCoolPresetSetpointMap;
    }

    /**
     * Same rules as the heat map: a new map on each call, and the last preset of each setpoint
     * type wins.
     */
    public void setCoolPresetSetpointMap(final ArrayList<SetpointPresetItem> coolSetpoints) {
        mCoolPresetSetpointMap = new HashMap<>();
        for (final SetpointPresetItem preset : coolSetpoints) {
            mCoolPresetSetpointMap.remove(preset.getSetpointType());
            mCoolPresetSetpointMap.put(preset.getSetpointType(), preset.getSetpoint());
        }
    }

    /**
     * Maps each setpoint type to the list from getSelectedRtsList, replacing any earlier map. When
     * two presets share a type, the later one's list is kept.
     */
    public void setHeatPresetRtsMap(final ArrayList<RtsPresetItem> heatRtsPresets) {
        mHeatPresetRtsMap = new HashMap<>();
        for (final RtsPresetItem preset : heatRtsPresets) {
            mHeatPresetRtsMap.remove(preset.getSetpointType());
            mHeatPresetRtsMap.put(preset.getSetpointType(), preset.getSelectedRtsList());
        }
    }

    /**
     * Same rules as setHeatPresetRtsMap, applied to the cool presets.
     */
    public void setCoolPresetRtsMap(final ArrayList<RtsPresetItem> coolRtsPresets) {
        mCoolPresetRtsMap = new HashMap<>();
        for (final RtsPresetItem preset : coolRtsPresets) {
            mCoolPresetRtsMap.remove(preset.getSetpointType());
            mCoolPresetRtsMap.put(preset.getSetpointType(), preset.getSelectedRtsList());
        }
    }

    public HashMap<Integer, ArrayList<Integer>> getCoolPresetRtsMap() {
        return mCoolPresetRtsMap;
    }

    public HashMap<Integer, ArrayList<Integer>> getHeatPresetRtsMap() {
        return mHeatPresetRtsMap;
    }

    /**
     * Never null: it is empty until setSupportedModes parses a non-empty string.
     */
    public ArrayList<Integer> getSupportedModesList() {
        return mSupportedModesList;
    }

    public String getSupportedModes() {
        return mSupportedModesString;
    }

    /**
     * The string must be stored first, because parseSupportedModesString reads it back through
     * getSupportedModes.
     */
    public void setSupportedModes(final String supportedModes) {
        this.mSupportedModesString = supportedModes;

        parseSupportedModesString();
    }

    private void parseSupportedModesString() {
        // Replaces the list with a new one on every call, then fills it using the same splitting
        // rules as parseFanModes. "1;3" yields [1, 3], and null or empty input leaves it empty.
        mSupportedModesList = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(getSupportedModes())) {
            final String[] modes = getSupportedModes().split(";");
            for (final String mode : modes) {
                mSupportedModesList.add(Integer.parseInt(mode));
            }
        }
    }

    public double getSetpointStepValue() {
        return mSetpointStepValue;
    }

    public void setSetpointStepValue(final double setpointStepValue) {
        this.mSetpointStepValue = setpointStepValue;
    }

    public double getTemperatureStepValue() {
        return mTemperatureStepValue;
    }

    public void setTemperatureStepValue(final double temperatureStepValue) {
        this.mTemperatureStepValue = temperatureStepValue;
    }

    public int getHumidityDisplayValue() {
        return mHumidityDisplayValue;
    }

    public void setHumidityDisplayValue(final int humidityDisplayValue) {
        this.mHumidityDisplayValue = humidityDisplayValue;
    }

    public void setHumidityDisplayValueSupported(final boolean mHumidityDisplayValueSupported) {
        this.mHumidityDisplayValueSupported = mHumidityDisplayValueSupported;
    }

    public boolean getHumidityDisplayValueSupported() {
        return mHumidityDisplayValueSupported;
    }

    public boolean getSupportsThirdPartySettings() {
        return mSupportsThirdPartySettings;
    }

    public void setSupportsThirdPartySettings(final boolean supportsThirdPartySettings) {
        this.mSupportsThirdPartySettings = supportsThirdPartySettings;
    }

    public String getThirdPartySettingsUrlDesc() {
        return mThirdPartySettingsUrlDesc;
    }

    public void setThirdPartySettingsUrlDesc(final String thirdPartySettingsUrlDesc) {
        this.mThirdPartySettingsUrlDesc = thirdPartySettingsUrlDesc;
    }

    public String getThirdPartySettingsUrl() {
        return mThirdPartySettingsUrl;
    }

    public void setThirdPartySettingsUrl(final String thirdPartySettingsUrl) {
        this.mThirdPartySettingsUrl = thirdPartySettingsUrl;
    }

    public double getAutoSetpointBuffer() {
        return mAutoSetpointBuffer;
    }

    public void setAutoSetpointBuffer(final double autoSetpointBuffer) {
        this.mAutoSetpointBuffer = autoSetpointBuffer;
    }

    @Override
    public String getName() {
        // Never returns null: a missing name becomes the empty string.
        return getThermostatName() == null ? "" : getThermostatName();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

}
