/*
 * Holds the dashboard's panic items and its useStandalonePanic flag as a BaseResponse; the
 * secondary constructor fills both fields from an existing GetDashboardResponse.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class GetDashboardStandalonePanicResponse(
        val panicItems: ArrayList<PanicItem>,
        val useStandalonePanic : Boolean) : BaseResponse() {
    constructor(dashboardResponse: GetDashboardResponse) :
            this(dashboardResponse.panicItems, dashboardResponse.useStandalonePanic)
}
