/*
 * Carries one alarm device's name, which can be set but not read back here.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

public class CancelableAlarmDevice {

    private String mDeviceName;

    public void setDeviceName(String deviceName)
    {
        mDeviceName = deviceName;
    }
}
