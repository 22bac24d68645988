/*
 * A plain mutable holder for one thermostat setting as the server describes it, with each value
 * kept in a private field behind a getter and setter pair. The setters store values as given, so
 * this class does not keep mSelectedValue within mMinValue..mMaxValue or on a multiple of
 * mStepIncrementValue. Every field reads 0 until its setter is called.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

/**
 * One configurable thermostat setting: its id, the selected value, the allowed range and step,
 * and whether the user may read or write it.
 */
public class ThermostatSettingsConfigurationItem {
    /**
     * The setting's id, the key by which this setting is told apart from the other settings.
     */
    private int mSettingID;
    private float mSelectedValue;
    private float mMinValue;
    private float mMaxValue;
    private float mStepIncrementValue;
    /**
     * Kept as the int the server sends; this class gives it no named values.
     */
    private int mReadWrite;

    public int getSettingID() {
        return mSettingID;
    }

    public void setSettingID(int settingID) {
        mSettingID = settingID;
    }

    public float getSelectedValue() {
        return mSelectedValue;
    }

    public void setSelectedValue(float selectedValue) {
        mSelectedValue = selectedValue;
    }

    public float getMinValue() {
        return mMinValue;
    }

    public void setMinValue(float minValue) {
        mMinValue = minValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
    }

    public float getStepIncrementValue() {
        return mStepIncrementValue;
    }

    public void setStepIncrementValue(float stepIncrementValue) {
        mStepIncrementValue = stepIncrementValue;
    }

    public int getReadWrite() {
        return mReadWrite;
    }

    public void setReadWrite(int readWrite) {
        mReadWrite = readWrite;
    }
}
