/*
 * Holds one thermostat's settings as plain mutable state: device id, temperature units, fan and
 * combo values, humidify and dehumidify setpoints with their min/max bounds and enabled flags, and
 * capability flags. Only the configuration list has logic. Setting it rebuilds a lookup map keyed
 * by setting ID, so callers can reach an item either by walking the list or by looking up its ID
 * in the map. No setter here checks or clamps a value, so a setpoint can be stored outside its
 * min/max range.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import java.util.ArrayList;
import java.util.HashMap;

public class ThermostatSettingsItem {
    private ArrayList<ThermostatSettingsConfigurationItem>  mThermostatSettingsConfigurationList;
    /**
     * Derived from the configuration list and rebuilt only by its setter. It stays null until that
     * setter runs, so the map getter returns null on a fresh object.
     */
    private HashMap<Integer, ThermostatSettingsConfigurationItem>  mThermostatSettingsConfigurationMap;
    private int mDeviceId;
    private int mTemperatureUnits;
    private int mComboLogic;
    private int mEnableFanOnControl;
    private int mHumidifySetpoint;
    private int mDehumidifySetpoint;
    private boolean mHumidityControlEnabled;
    private boolean mSupportsLocalDisplayLocking;
    private boolean mSupportsDehumidifierMode;
    private boolean mSupportsHumidifierMode;
    private boolean mSupportsHumidityControl;
    private boolean mUsesAcDehumidifer;

    /**
     * These bounds are only stored. The humidify and dehumidify setpoint setters do not compare
     * against them, so any range checks must happen elsewhere.
     */
    private int mMinDehumidifySetpoint;
    private int mMaxDehumidifySetpoint;
    private int mMinHumidifySetpoint;
    private int mMaxHumidifySetpoint;

    private boolean mHumidifySetpointEnabled;
    private boolean mDehumidifySetpointEnabled;


    /**
     * A new object starts with every int at 0, every boolean false, and both the list and the map
     * null.
     */
    public ThermostatSettingsItem() {}

    public ArrayList<ThermostatSettingsConfigurationItem> getThermostatSettingsConfigurationList() {
        return mThermostatSettingsConfigurationList;
    }

    /**
     * The list reference is stored as given, not copied. Items added to or removed from that list
     * later do not reach the map, because the map is filled only here.
     */
    public void setThermostatSettingsConfigurationList(ArrayList<ThermostatSettingsConfigurationItem> list) {
        mThermostatSettingsConfigurationList = list;
        // A fresh map is built on each call, so IDs from an earlier list do not linger. A null
        // list throws a NullPointerException in the loop below, after the new list and the empty
        // map are already in place.
        mThermostatSettingsConfigurationMap = new HashMap<Integer, ThermostatSettingsConfigurationItem>();
        for (ThermostatSettingsConfigurationItem item: mThermostatSettingsConfigurationList) {
            // If two items share a setting ID, the later one in list order wins in the map while
            // the list keeps both. For example, with items of ID 5 at index 0 and index 3, the map
            // holds the one at index 3. The map and the list point to the same item objects, so a
            // change made to an item through either one is seen through the other.
            mThermostatSettingsConfigurationMap.put(item.getSettingID(), item);
        }
    }

    public HashMap<Integer, ThermostatSettingsConfigurationItem> getThermostatSettingsConfigurationMap() {
        return mThermostatSettingsConfigurationMap;
    }



    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public int getTemperatureUnits() {
        return mTemperatureUnits;
    }

    public void setTemperatureUnits(int temperatureUnits) {
        mTemperatureUnits = temperatureUnits;
    }

    public void setSupportsLocalDisplayLocking(boolean supportsLocalDisplayLocking) {
        mSupportsLocalDisplayLocking = supportsLocalDisplayLocking;
    }

    public int getComboLogic() {
        return mComboLogic;
    }

    public void setComboLogic(int comboLogic) {
        mComboLogic = comboLogic;
    }

    public int getEnableFanOnControl() {
        return mEnableFanOnControl;
    }

    public void setEnableFanOnControl(int enableFanOnControl) {
        mEnableFanOnControl = enableFanOnControl;
    }

    public int getHumidifySetpoint() {
        return mHumidifySetpoint;
    }

    public void setHumidifySetpoint(int humidifySetpoint) {
        mHumidifySetpoint = humidifySetpoint;
    }

    public boolean getHumidityControlEnabled() {
        return mHumidityControlEnabled;
    }

    public void setHumidityControlEnabled(boolean humidityControlEnabled) {
        this.mHumidityControlEnabled = humidityControlEnabled;
    }

    public int getDehumidifySetpoint() {
        return mDehumidifySetpoint;
    }

    public void setDehumidifySetpoint(int dehumidifySetpoint) {
        this.mDehumidifySetpoint = dehumidifySetpoint;
    }

    public boolean getSupportsDehumidifierMode() {
        return mSupportsDehumidifierMode;
    }

    public void setSupportsDehumidifierMode(boolean supportsDehumidifierMode) {
        this.mSupportsDehumidifierMode = supportsDehumidifierMode;
    }

    public boolean getSupportsHumidifierMode() {
        return mSupportsHumidifierMode;
    }

    public void setSupportsHumidifierMode(boolean supportsHumidifierMode) {
        this.mSupportsHumidifierMode = supportsHumidifierMode;
    }

    public boolean getSupportsHumidityControl() {
        return mSupportsHumidityControl;
    }

    public void setSupportsHumidityControl(boolean supportsHumidityControl) {
        this.mSupportsHumidityControl = supportsHumidityControl;
    }

    public boolean usesAcDehumidifier() {
        return mUsesAcDehumidifer;
    }

    public void setUsesAcDehumidifier(boolean wired) {
        this.mUsesAcDehumidifer = wired;
    }

    public int getMinDehumidifySetpoint() {
        return mMinDehumidifySetpoint;
    }

    public void setMinDehumidifySetpoint(int minDehumidifySetpoint) {
        this.mMinDehumidifySetpoint = minDehumidifySetpoint;
    }

    public int getMaxDehumidifySetpoint() {
        return mMaxDehumidifySetpoint;
    }

    public void setMaxDehumidifySetpoint(int maxDehumidifySetpoint) {
        this.mMaxDehumidifySetpoint = maxDehumidifySetpoint;
    }

    public int getMinHumidifySetpoint() {
        return mMinHumidifySetpoint;
    }

    public void setMinHumidifySetpoint(int minHumidifySetPoint) {
        this.mMinHumidifySetpoint = minHumidifySetPoint;
    }

    public int getMaxHumidifySetpoint() {
        return mMaxHumidifySetpoint;
    }

    public void setMaxHumidifySetpoint(int maxHumidifySetPoint) {
        this.mMaxHumidifySetpoint = maxHumidifySetPoint;
    }

    public boolean isHumidifySetpointEnabled() {
        return mHumidifySetpointEnabled;
    }

    public void setHumidifySetpointEnabled(boolean humidifySetpointEnabled) {
        this.mHumidifySetpointEnabled = humidifySetpointEnabled;
    }

    public boolean isDehumidifySetpointEnabled() {
        return mDehumidifySetpointEnabled;
    }

    public void setDehumidifySetpointEnabled(boolean dehumidifySetpointEnabled) {
        this.mDehumidifySetpointEnabled = dehumidifySetpointEnabled;
    }
}
