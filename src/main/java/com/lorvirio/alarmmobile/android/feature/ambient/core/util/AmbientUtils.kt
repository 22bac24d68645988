/*
 * Gathers date, time zone, permission and OS version checks behind instance methods, each
 * delegating to a shared helper or an Android API. The display time code reads the current time,
 * the today and yesterday checks and the customer time zone from here. The class is open, but its
 * methods are final and cannot be overridden.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

open class AmbientUtils {
    companion object

    fun isToday(dateToTest: Long): Boolean {
        return BaseDateUtils.isToday(dateToTest)
    }

    fun isYesterday(dateToTest: Long): Boolean {
        // nowTime holds the timestamp under test, not the current time; it is compared by date
        // with BaseDateUtils.getYesterday().
        val nowTime = Date(dateToTest)
        val past24Hours = BaseDateUtils.getYesterday()

        return AlarmDateUtils.isSameDayNoTimeZone(nowTime, past24Hours)
    }

    fun isFromThePast24Hours(dateToTest: Long): Boolean {
        val nowTime = getCurrentTime()
        val hours = BaseDateUtils.getDiffHoursBetween(nowTime - dateToTest)
        // The bound is inclusive, so a gap reported as exactly 24 hours still counts.
        return hours <= 24
    }

    fun getCurrentTime(): Long {
        return BaseDateUtils.getCurrentTimeUtc().time
    }

    fun getCustomerTimeZone(): TimeZone {
        return AlarmDateUtils.getTimeZone()
    }

    fun getTimeZoneOffset(): Double {
        val timeZonedOffsetMillis = TimeZone.getDefault().getOffset(Date().time)
        // This is the device default zone's offset at this moment, including daylight saving, in
        // fractional hours: +5:30 gives 5.5. It does not use getCustomerTimeZone.
        val hoursDifference = timeZonedOffsetMillis.toDouble() / TimeUnit.HOURS.toMillis(1)

        return hoursDifference
    }

    fun userHasGrantedActivityPermission(context: Context): Boolean {
        return LocationRequestFragmentHelper.userHasGrantedActivityPermission(context)
    }

    fun isMicrophonePermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun areNotificationsEnabled(context: Context): Boolean {
        return NotificationPermissionHelper.areNotificationsEnabled(context)
    }

    fun isVersionAtLeast14(): Boolean {
        return BaseVersionUtils.isVersionAtLeast14()
    }
}
