/*
 * Singleton that keeps alarm-mode state as mutable fields shared by every caller, plus a list of
 * pending upload event dates. The list stays null until the first add, and clearParams resets the
 * state at the end of a session.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmAssessmentInfo
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.util.alarm.CancelVerifyCountdownProvider

object AlarmModeHelperImpl {

    var alarmModeAllowedEventTypes: List<Int>? = null
    var alarmModeStartTime = ""
    var activityFlags: ActivityFlags? = null
    var isRequestScheduled = false
    var isDoingCancelVerify = false
    var isCountDownScreenOn = false

    private var pendingUploadDates: ArrayList<String>? = null

    /**
     * Duplicates are kept, so each call to removePendingUpload drops only one matching entry.
     */
    fun addPendingUpload(eventDate: String) {
        if (pendingUploadDates == null) {
            pendingUploadDates = arrayListOf(eventDate)
            return
        }

        pendingUploadDates?.add(eventDate)
    }

    fun removePendingUpload(eventDate: String) {
        pendingUploadDates?.remove(eventDate)
    }

    fun hasPendingUploads(): Boolean {
        return !pendingUploadDates.isNullOrEmpty()
    }

    /**
     * Parses each stored string as a GMT XML date and drops entries earlier than fromTime. It does
     * nothing while the list is null.
     */
    fun clearUploadsBefore(fromTime: Long) {
        pendingUploadDates?.removeIf { timeString ->
            BaseDateUtils.parseGmtXmlDate(timeString).time < fromTime
        }
    }

    fun hasDataForCard(info: AlarmAssessmentInfo): Boolean {
        return info.eventHistoryItems.isNotEmpty() || info.verbalVerificationCode.isNotBlank()
    }

    /**
     * isCountDownScreenOn is not reset here; the provider's countdown is set to zero.
     */
    fun clearParams(cancelVerifyCountdownProvider: CancelVerifyCountdownProvider){
        alarmModeAllowedEventTypes = null
        alarmModeStartTime = ""
        activityFlags = null
        isRequestScheduled = false
        pendingUploadDates = null
        isDoingCancelVerify = false
        cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime = 0L
    }
}
