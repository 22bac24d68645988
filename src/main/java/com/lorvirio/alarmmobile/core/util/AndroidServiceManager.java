package com.lorvirio.alarmmobile.core.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * Reads the device settings that affect location tracking: Wi-Fi, battery optimization and the
 * location mode.
 */
public class AndroidServiceManager
{
    private final Context mContext;

    public AndroidServiceManager(Context context)
    {
        mContext = context;
    }

    /**
     * True when the system may restrict this app in the background, i.e. it is not on the
     * battery optimization allow list.
     */
    public boolean isBatteryOptimizationOnForApp()
    {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName());
    }

    /**
     * True while the device's battery saver is on.
     */
    public boolean isBatteryOptimizationOnForDevice()
    {
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    public boolean isWifiEnabled()
    {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * One of the Settings.Secure.LOCATION_MODE_* values; LOCATION_MODE_OFF when it can't be read.
     */
    @SuppressWarnings("deprecation")
    public int getLocationServicesMode()
    {
        return Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    }

    /**
     * True when nothing is left that hinders location tracking: Wi-Fi on, no battery saver, no
     * battery optimization for the app, and high accuracy location.
     */
    @SuppressWarnings("deprecation")
    public boolean isLocationOptimized()
    {
        return isWifiEnabled()
                && !isBatteryOptimizationOnForDevice()
                && !isBatteryOptimizationOnForApp()
                && getLocationServicesMode() == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    }
}
