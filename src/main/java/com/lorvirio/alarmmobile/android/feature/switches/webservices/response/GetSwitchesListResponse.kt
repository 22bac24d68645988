/*
 * Carries the switch list for a dashboard card, built either directly or from a dashboard
 * response; the card has data only when the list is non-empty.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.response

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class GetSwitchesListResponse(
        var switchesList: ArrayList<SwitchItem> = ArrayList()
) : BaseResponse(), DashboardCardResponse {

    override fun hasDashboardCardData() = switchesList.isNotEmpty()

    /**
     * A null switchItems becomes an empty list.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.switchItems ?: ArrayList())
}
