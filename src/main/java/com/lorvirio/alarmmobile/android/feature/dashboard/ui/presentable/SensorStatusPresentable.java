/*
 * Row model for one sensor in a status list, wrapping a SensorStatusItem and checking
 * UberPollingManager for bypass commands in progress. The checked flag is seeded once in the
 * constructor and then changes only through setChecked; later polling results do not refresh it.
 * Text, glyph, alpha and colour are read straight from the item. The polling checks query the
 * manager on each call, so they reflect its current state.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.security.util.SensorImageRetriever;
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem;
import com.lorvirio.alarmmobile.commonui.polling.PollingIdProvider;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.ArrayList;
import java.util.Set;

public class SensorStatusPresentable implements RecyclableListItemPresentable, PollingIdProvider
{
    private final SensorStatusItem mSensorStatusItem;
    private final UberPollingManager mUberPollManager;
    private boolean mIsChecked;

    public SensorStatusPresentable(SensorStatusItem sensorStatusItem, UberPollingManager uberPollingManager)
    {
        mSensorStatusItem = sensorStatusItem;
        mUberPollManager = uberPollingManager;

        // If this sensor's id is being polled for bypass, the desired bypass state wins. Otherwise
        // the row is checked only when the sensor supports bypass and reports itself bypassed; an
        // unsupported sensor that reports bypassed stays unchecked.
        mIsChecked = mUberPollManager.getPollingSensorsForBypassIds().contains(sensorStatusItem.getId())
                ? mUberPollManager.getDesiredSensorForBypassState(sensorStatusItem.getId())
                : sensorStatusItem.getSupportsBypass() && sensorStatusItem.isSensorBypassed();
    }

    @Override
    public String getPrimaryText()
    {
        return mSensorStatusItem.getDeviceName();
    }

    public CharSequence getContentDescription()
    {
        StringBuilder contentDescriptionBuilder = new StringBuilder();

        contentDescriptionBuilder
                .append(getPrimaryText())
                .append("\n")
                .append(getPrimaryDeviceStatusText());

        return contentDescriptionBuilder.toString();
    }

    public String getPrimaryDeviceStatusText()
    {
        return mSensorStatusItem.getPrimaryDeviceStatusText();
    }

    public String getSecondaryDeviceStatusText()
    {
        return mSensorStatusItem.getSecondaryDeviceStatusText();
    }

    public boolean isSensorBypassed()
    {
        return mSensorStatusItem.getSupportsBypass() && mSensorStatusItem.isSensorBypassed();
    }

    public int getDeviceStatus() { return mSensorStatusItem.getDeviceStatus(); }

    public int getGlyphResId()
    {
        return new SensorImageRetriever()
                .getSensorGlyphFromDevice(mSensorStatusItem.getDeviceType(), mSensorStatusItem.getDeviceStatus(),
                        mSensorStatusItem.getDeviceRoles());

    }

    public float getAlpha()
    {
        // Full opacity only for status 3; every other status is drawn at half opacity.
        return mSensorStatusItem.getDeviceStatus() == 3 ? 1f : .5f;
    }

    public int getColor()
    {
        // Status 3 maps to the open_sensor colour; all other statuses, including unknown ones, get
        // closed_sensor.
        return mSensorStatusItem.getDeviceStatus() == 3
                ? R.color.open_sensor : R.color.closed_sensor;
    }

    public int getPartitionId()
    {
        return mSensorStatusItem.getPartitionDeviceId();
    }

    public int getDeviceId()
    {
        return mSensorStatusItem.getId();
    }

    public ArrayList<Integer> getPartitionList()
    {
        // Returns a new ArrayList, so changes by the caller don't reach the item's list.
        return new ArrayList<>(mSensorStatusItem.getPartitionList());
    }

    public int getSensorId()
    {
        return mSensorStatusItem.getId();
    }

    public boolean isChecked()
    {
        return mIsChecked;
    }

    public void setChecked(boolean isChecked)
    {
        mIsChecked = isChecked;
    }

    public boolean supportsBypass()
    {
        return mSensorStatusItem.getSupportsBypass();
    }

    @Override
    public Set<Integer> getPollingIds()
    {
        // All sensor ids being polled for bypass, not only this sensor's.
        return mUberPollManager.getPollingSensorsForBypassIds();
    }

    @Override
    public boolean isPolling() {
        return isPollingForId(mSensorStatusItem.getId());
    }

    @Override
    public boolean isPollingForId(int id) {
        return mUberPollManager.getPollingSensorsForBypassIds().contains(id);
    }

    public boolean isPollingForBypass()
    {
        // True while polling with a desired state of bypassed; isPollingForUnbypass is its
        // complement while polling, and both are false when not polling.
        return isPolling() && mUberPollManager.getDesiredSensorForBypassState(mSensorStatusItem.getId());
    }

    public boolean isPollingForUnbypass()
    {
        return isPolling() && !mUberPollManager.getDesiredSensorForBypassState(mSensorStatusItem.getId());
    }
}
