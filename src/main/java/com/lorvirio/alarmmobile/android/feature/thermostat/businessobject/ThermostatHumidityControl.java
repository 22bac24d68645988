/*
 * Holds the humidity control state of one thermostat, built from a settings response or restored
 * from a parcel. The constructor reads support flags, enabled flags and setpoint bounds from the
 * settings item. It replaces out-of-range setpoints with fixed defaults and keeps copies of the
 * starting values. The getters work out from the support and enabled flags whether each setpoint
 * should be enabled. writeToParcel and the parcel constructor carry every field across in one
 * fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;

/**
 * This class initializes humidity control information based on a {@link GetThermostatSettingsResponse}
 * object.
 */
public class ThermostatHumidityControl implements Parcelable {
    // Initialized state copies.
    private final int mInitHumidifySetpoint;
    private final int mInitDehumidifySetpoint;
    private final boolean mInitHumidifySetpointEnabled;
    private final boolean mInitDehumidifySetpointEnabled;

    // First set to initialized values.
    private int mHumidifySetpoint;
    private int mDehumidifySetpoint;

    /**
     * True only when the settings item enables humidity control and at least one of the two
     * setpoints is enabled, as set in the constructor.
     */
    private boolean mHumidityControlEnabled;
    /**
     * The maximum and minimum flags come from the dehumidify and humidify setpoint enabled values
     * of the settings item.
     */
    private boolean mHumidityMaximumEnabled;
    private boolean mHumidityMinimumEnabled;
    private final boolean mSupportsHumidify;
    private final boolean mSupportsDehumidify;
    private final boolean mUsesAcDehumidification;
    /**
     * Set here only when restoring from a parcel; a newly constructed object starts false.
     */
    private boolean mChangedHumidityValues;

    // These will also not be modified outside of the constructor.
    private final int mMinDehumidifySetpoint;
    private final int mMaxDehumidifySetpoint;
    private final int mMinHumidifySetpoint;
    private final int mMaxHumidifySetpoint;

    /**
     * Constructor that takes in a thermostat settings response and initializes members accordingly.
     * @param response a thermostat settings response.
     */
    public ThermostatHumidityControl(GetThermostatSettingsResponse response) {
        // These variables are set based on the response.
        mSupportsHumidify = response.getThermostatSettingsItem().getSupportsHumidifierMode();
        mSupportsDehumidify = response.getThermostatSettingsItem().getSupportsDehumidifierMode();
        mUsesAcDehumidification = response.getThermostatSettingsItem().usesAcDehumidifier();
        mHumidityMinimumEnabled = response.getThermostatSettingsItem().isHumidifySetpointEnabled();
        mHumidityMaximumEnabled = response.getThermostatSettingsItem().isDehumidifySetpointEnabled();
        // The response's control flag alone is not enough; e.g. control on with both setpoints
        // disabled gives false.
        mHumidityControlEnabled = response.getThermostatSettingsItem().getHumidityControlEnabled()
                && (mHumidityMaximumEnabled || mHumidityMinimumEnabled);

        // Minimum and maximum values for dehumidification.
        mMinDehumidifySetpoint = response.getThermostatSettingsItem().getMinDehumidifySetpoint();
        mMaxDehumidifySetpoint = response.getThermostatSettingsItem().getMaxDehumidifySetpoint();

        // Minimum and maximum values for humidification.
        mMinHumidifySetpoint = response.getThermostatSettingsItem().getMinHumidifySetpoint();
        mMaxHumidifySetpoint = response.getThermostatSettingsItem().getMaxHumidifySetpoint();

        // Init and modifiable values for humidification.
        mInitHumidifySetpoint = ensureValueInBounds(response.getThermostatSettingsItem().getHumidifySetpoint(), mMinHumidifySetpoint, mMaxHumidifySetpoint, 20);
        mHumidifySetpoint = mInitHumidifySetpoint;

        // Init and modifiable values for dehumidification.
        mInitDehumidifySetpoint = ensureValueInBounds(response.getThermostatSettingsItem().getDehumidifySetpoint(), mMinDehumidifySetpoint, mMaxDehumidifySetpoint, 70);
        mDehumidifySetpoint = mInitDehumidifySetpoint;

        // Variable to indicate whether humidification is enabled.
        mInitHumidifySetpointEnabled = mHumidityMinimumEnabled;
        // Variable to indicate whether dehumidification is enabled.
        mInitDehumidifySetpointEnabled = mHumidityMaximumEnabled;
    }

    /**
     * Bounds are inclusive; e.g. with bounds 10 to 80, a value of 80 is kept while 85 becomes the
     * default.
     */
    private int ensureValueInBounds(int value, int minBound, int maxBound, int defaultValue) {
        return (value >= minBound && value <= maxBound) ? value : defaultValue;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with booleans stored as 1
     * or 0. Changing the order in one method without the other would shift every later field.
     */
    private ThermostatHumidityControl(Parcel source) {
        mInitHumidifySetpoint = source.readInt();
        mInitDehumidifySetpoint = source.readInt();
        mInitHumidifySetpointEnabled = source.readInt() == 1;
        mInitDehumidifySetpointEnabled = source.readInt() == 1;

        mHumidifySetpoint = source.readInt();
        mDehumidifySetpoint = source.readInt();

        mHumidityControlEnabled = source.readInt() == 1;
        mHumidityMaximumEnabled = source.readInt() == 1;
        mHumidityMinimumEnabled = source.readInt() == 1;
        mSupportsHumidify = source.readInt() == 1;
        mSupportsDehumidify = source.readInt() == 1;
        mUsesAcDehumidification = source.readInt() == 1;
        mChangedHumidityValues = source.readInt() == 1;

        mMinDehumidifySetpoint = source.readInt();
        mMaxDehumidifySetpoint = source.readInt();
        mMinHumidifySetpoint = source.readInt();
        mMaxHumidifySetpoint = source.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special contents are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mInitHumidifySetpoint);
        dest.writeInt(mInitDehumidifySetpoint);
        dest.writeInt(mInitHumidifySetpointEnabled ? 1 : 0);
        dest.writeInt(mInitDehumidifySetpointEnabled ? 1 : 0);

        dest.writeInt(mHumidifySetpoint);
        dest.writeInt(mDehumidifySetpoint);

        dest.writeInt(mHumidityControlEnabled ? 1 : 0);
        dest.writeInt(mHumidityMaximumEnabled ? 1 : 0);
        dest.writeInt(mHumidityMinimumEnabled ? 1 : 0);
        dest.writeInt(mSupportsHumidify ? 1 : 0);
        dest.writeInt(mSupportsDehumidify ? 1 : 0);
        dest.writeInt(mUsesAcDehumidification ? 1 : 0);
        dest.writeInt(mChangedHumidityValues ? 1 : 0);

        dest.writeInt(mMinDehumidifySetpoint);
        dest.writeInt(mMaxDehumidifySetpoint);
        dest.writeInt(mMinHumidifySetpoint);
        dest.writeInt(mMaxHumidifySetpoint);
    }

    public boolean isHumidityControlEnabled() {
        return mHumidityControlEnabled;
    }

    public int getHumidifySetpoint() {
        return mHumidifySetpoint;
    }

    public int getDehumidifySetpoint() {
        return mDehumidifySetpoint;
    }

    public boolean getHumidifySetpointEnabled() {
        // Humidify is enabled when the minimum flag is on, or when control is on and the
        // thermostat supports humidify but not dehumidify. For example, minimum off, maximum on,
        // only humidify supported and control on gives true.
        return mHumidityMinimumEnabled ||
                (mSupportsHumidify && !mSupportsDehumidify && mHumidityControlEnabled);
    }

    public boolean getDehumidifySetpointEnabled() {
        // Mirror of the humidify rule: the maximum flag, or control on with dehumidify as the only
        // supported mode.
        return mHumidityMaximumEnabled ||
                (!mSupportsHumidify && mSupportsDehumidify && mHumidityControlEnabled);
    }

    public boolean getHumidityValuesChanged() {
        return mChangedHumidityValues;
    }

    /**
     * Required by Parcelable to rebuild instances; it hands the parcel to the private parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                @Override
                public ThermostatHumidityControl createFromParcel(Parcel source) {
                    return new ThermostatHumidityControl(source);
                }

                @Override
                public ThermostatHumidityControl[] newArray(int size) {
                    return new ThermostatHumidityControl[size];
                }
            };
}
