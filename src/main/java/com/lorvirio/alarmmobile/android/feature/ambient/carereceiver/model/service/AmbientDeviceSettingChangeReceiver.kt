/*
 * Watches four system broadcasts (location mode, power-save whitelist, app notification block
 * state and power-save mode) and forwards the matching device property to AmbientManager.
 * onReceive maps the intent action to one private builder. Each builder reads the current value
 * from its injected system service when the broadcast arrives, not from the intent extras, and
 * encodes the boolean with toZeroOrOneString. Actions it does not recognize yield null, and
 * nothing is sent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.PowerManager

import androidx.core.app.NotificationManagerCompat

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientDevicePropertyEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.LocationManagerCompatWrapper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.android.util.toZeroOrOneString
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager

class AmbientDeviceSettingChangeReceiver(
    private val androidServiceManager: AndroidServiceManager,
    private val notificationManagerCompat: NotificationManagerCompat,
    private val locationManager: LocationManager,
    private val ambientManager: AmbientManager,
    private val locationManagerCompatWrapper: LocationManagerCompatWrapper = LocationManagerCompatWrapper(),
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val ambientDevicePropertyItem = when (intent.action) {
            LocationManager.MODE_CHANGED_ACTION -> getSystemLocationServicesPropertyItem()
            // Hidden platform action, not exposed as a public constant
            "android.os.action.POWER_SAVE_WHITELIST_CHANGED" -> getAppBatteryOptimizationPropertyItem()
            NotificationManager.ACTION_APP_BLOCK_STATE_CHANGED -> getAppPushNotificationsPropertyItem()
            PowerManager.ACTION_POWER_SAVE_MODE_CHANGED -> getSystemBatteryOptimizationPropertyItem()
            else -> null
        }
        ambientDevicePropertyItem?.let { ambientManager.sendDevicePropertyUpdate(it) }
    }

    /**
     * Reports whether battery optimization applies to this app, unlike the device-wide power-save
     * state in getSystemBatteryOptimizationPropertyItem.
     */
    private fun getAppBatteryOptimizationPropertyItem() = AmbientDevicePropertyItem(
        AmbientDevicePropertyEnum.AppAndroidBatteryOptimization,
        androidServiceManager.isBatteryOptimizationOnForApp().toZeroOrOneString(),
    )

    /**
     * Reflects whether the user has blocked notifications from the app, the state that
     * ACTION_APP_BLOCK_STATE_CHANGED announces.
     */
    private fun getAppPushNotificationsPropertyItem() = AmbientDevicePropertyItem(
        AmbientDevicePropertyEnum.AppPushNotifications,
        notificationManagerCompat.areNotificationsEnabled().toZeroOrOneString(),
    )

    private fun getSystemBatteryOptimizationPropertyItem() = AmbientDevicePropertyItem(
        AmbientDevicePropertyEnum.SystemAndroidBatteryOptimization,
        androidServiceManager.isBatteryOptimizationOnForDevice().toZeroOrOneString(),
    )

    /**
     * Reads the location-enabled state through LocationManagerCompatWrapper, which is a new
     * default instance when the constructor is not given one.
     */
    private fun getSystemLocationServicesPropertyItem() = AmbientDevicePropertyItem(
        AmbientDevicePropertyEnum.SystemLocationServices,
        locationManagerCompatWrapper.isLocationEnabled(locationManager).toZeroOrOneString(),
    )

    companion object
}
