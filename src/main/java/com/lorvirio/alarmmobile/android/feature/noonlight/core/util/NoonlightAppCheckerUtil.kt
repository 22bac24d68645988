/*
 * Groups permission, OS version, location and push-notification checks behind one object, so
 * callers can ask about device readiness in one place. Most methods delegate to static helpers,
 * and the class holds no state of its own. Location availability combines the permission check
 * with the system location switch, and the notification checks read flags from the push manager's
 * stored settings.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.util

import android.content.Context
import android.provider.Settings

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class NoonlightAppCheckerUtil {
    fun hasLocationPermission(context: Context): Boolean =
        LocationRequestFragmentHelper.userHasGrantedLocationPermission(context)

    fun hasActivityPermission(context: Context): Boolean =
        LocationRequestFragmentHelper.userHasGrantedActivityPermission(context)

    fun isVersionAtLeast10(): Boolean = BaseVersionUtils.isVersionAtLeast10()

    fun isVersionAtLeast13(): Boolean = BaseVersionUtils.isVersionAtLeast13()

    fun isLocationServicesTurnedOn(context: Context): Boolean {
        // Any mode other than off counts as on, whichever accuracy mode the user picked.
        return AndroidServiceManager(context).locationServicesMode != Settings.Secure.LOCATION_MODE_OFF
    }

    fun isLocationAvailable(context: Context): Boolean {
        // Both the permission and the system location switch must be on; the permission is checked
        // first, and if it fails the service lookup is skipped.
        return hasLocationPermission(context) && isLocationServicesTurnedOn(context)
    }

    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationPermissionHelper.areNotificationsEnabled(context)

    fun hasDeviceReceivedNotificationSettings() : Boolean {
        return !(PushNotificationManagerImpl.getPushNotificationSettings().left)
    }

    fun isDeviceSubscribedToNotifications() : Boolean {
        val pushNotificationSettings = PushNotificationManagerImpl.getPushNotificationSettings()
        // The settings are read once, so both flags come from the same snapshot; subscribed means
        // the middle flag is set and the right flag is clear.
        return pushNotificationSettings.middle && !pushNotificationSettings.right
    }

    fun getDeviceUid(alarmApplication: AlarmApplication) : String {
        // A null uid is returned as an empty string, so callers always get a non-null value.
        return VersionUtils.getDeviceUid(alarmApplication) ?: ""
    }

}
