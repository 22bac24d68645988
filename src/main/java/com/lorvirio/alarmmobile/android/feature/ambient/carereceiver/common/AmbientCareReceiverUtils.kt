/*
 * Wraps platform and app helpers used by the care receiver code: permission checks, location
 * service state, time formatting, distance, device identifiers and FCM access. Most methods
 * forward to a single static helper, so the real behavior lives in those helpers. The short
 * relative time text is the exception and goes through the injected AmbientDisplayTimeUtil
 * instead.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common

import android.content.Context
import android.location.Location
import android.provider.Settings
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientDisplayTimeUtil
import com.lorvirio.alarmmobile.android.feature.ambient.core.util.AmbientUtils
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import java.util.Date

class AmbientCareReceiverUtils(
    private val displayTimeUtil: AmbientDisplayTimeUtil = AmbientDisplayTimeUtil()
) : AmbientUtils() {

    fun hasActivityRecognitionPermission(context: Context): Boolean {
        return LocationRequestFragmentHelper.userHasGrantedActivityPermission(context)
    }

    fun getCurrentDate(): Date {
        return BaseDateUtils.getCurrentTimeUtc()
    }

    fun hasLocationPermission(context: Context): Boolean {
        return LocationRequestFragmentHelper.userHasGrantedLocationPermission(context)
    }

    fun isLocationServicesTurnedOn(context: Context): Boolean {
        // Any mode other than LOCATION_MODE_OFF counts as on, including the battery-saving and
        // device-only modes.
        return AndroidServiceManager(context).locationServicesMode != Settings.Secure.LOCATION_MODE_OFF
    }

    fun isLocationAvailable(context: Context): Boolean {
        // Location counts as usable only when the permission is granted and services are on; the
        // service check is skipped when the permission is missing.
        return hasLocationPermission(context) && isLocationServicesTurnedOn(context)
    }

    fun getShortRelativeTimeText(timeInMillis: Long, context: Context): String {
        return displayTimeUtil.getEventDisplayTime(timeInMillis, context.resources)
    }

    fun getRelativeTimeText(timeInMillis: Long, context: Context): String {
        return AlarmDateUtils.getRelativeTime(Date(timeInMillis), context.resources)
    }

    fun isVersionAtLeast12(): Boolean {
        return BaseVersionUtils.isVersionAtLeast12()
    }

    fun calculateDistance(
        firstLatitude: Double,
        firstLongitude: Double,
        secondLatitude: Double,
        secondLongitude: Double
    ): Float {
        // distanceBetween writes the distance in meters into the first slot of this one-element
        // array, so the array must have at least one slot.
        val result = floatArrayOf(0f)
        Location.distanceBetween(
            firstLatitude,
            firstLongitude,
            secondLatitude,
            secondLongitude,
            result
        )
        return result.firstOrNull() ?: 0f
    }

    fun getPhoneDescription(): String {
        return BaseVersionUtils.getPhoneDescription()
    }

    fun hasFCMPermission(): Boolean {
        return MultiSystemAccessManager().hasSufficientPermissions(
            FCMPermissionsChecker()
        )
    }

    fun getDeviceUid(alarmApplication: AlarmApplication): String {
        // A null from the helper becomes an empty string, so callers never receive null.
        return VersionUtils.getDeviceUid(alarmApplication).orEmpty()
    }

    fun getHaiku(): String {
        // As with the device uid, a null haiku becomes an empty string.
        return VersionUtils.getHaiku().orEmpty()
    }
}
