package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.permissions.PostAlarmAnalyticsPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoRequest]
 */
@JsonClass(generateAdapter = true)
data class GetAlarmRecapInfoResponse constructor(
    @Json(name = "AlarmRecapInfo")
    val alarmRecapInfo: AlarmRecapInfo
) : BaseResponse() {

    /**
     * The permission check runs first and short-circuits. Otherwise, all three must hold: recap
     * not completed, at least one summary item, and a non-blank alarm start date.
     */
    fun shouldShowPostAlarmAnalytics(msaManager: IMultiSystemAccessManager): Boolean {
        // If the customer doesn't have permission to do PAA, do not show it
        if (!msaManager.hasSufficientPermissions(PostAlarmAnalyticsPermissionsChecker())) {
            return false
        }

        // If the customer hasn't already done PAA...
        return !alarmRecapInfo.didCompletePaa
                // and there are recap items to show...
                && alarmRecapInfo.summaryItems.isNotEmpty()
                // and we have the alarm time...
                && alarmRecapInfo.alarmStartDateUtc.isNotBlank()
    }
}
