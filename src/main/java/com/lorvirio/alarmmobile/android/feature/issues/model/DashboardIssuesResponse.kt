/*
 * Narrows a full dashboard response to its alarm, trouble, arming-state and sensor-status lists
 * and the trouble-beeps flag, and keeps its token status. All four lists may be null, and the
 * defaults give an empty response with the flag false.
 */
package com.lorvirio.alarmmobile.android.feature.issues.model

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class DashboardIssuesResponse(
    private val alarmItems: ArrayList<AlarmItem>? = null,
    val troubleItems: ArrayList<TroubleItem>? = null,
    private val armingStateItems: ArrayList<ArmingStateItem>? = null,
    private val sensorStatusItems: ArrayList<SensorStatusItem>? = null,
    val shouldShowTroubleBeepsRow: Boolean = false
) : BaseResponse() {

    constructor(dashboardResponse: GetDashboardResponse) : this(
        dashboardResponse.alarmItems,
        dashboardResponse.troubleItems,
        dashboardResponse.armingStateItems,
        dashboardResponse.sensorStatusItems,
        dashboardResponse.shouldShowTroubleBeepsRow
    ) {
        // tokenStatus belongs to BaseResponse, not to the primary constructor, so it is set here.
        // Because it is not a constructor property, it plays no part in the data class's equals,
        // hashCode or copy.
        tokenStatus = dashboardResponse.tokenStatus
    }
}
