/*
 * Holds dashboard card settings as a list. The secondary constructors copy that list and the token
 * status from a dashboard response or a set-settings response. Because tokenStatus is not in the
 * primary constructor, the generated data-class equals and copy ignore it.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class GetDashboardCardSettingsResponse(
    var dashboardCardSettingsList: List<DashboardCardListItem> = listOf()
): BaseResponse() {

    constructor(dashboardResponse: GetDashboardResponse)
            : this(dashboardResponse.dashboardCardSettings) {
        tokenStatus = dashboardResponse.tokenStatus
    }
    constructor(setDashboardCardSettingsResponse: SetDashboardCardSettingsResponse)
            : this(setDashboardCardSettingsResponse.dashboardCardSettingsList) {
        tokenStatus = setDashboardCardSettingsResponse.tokenStatus
    }

    /**
     * Returns the [dashboardCardSettingsList] as a map from [DashboardCardListItem.cardType] to
     * the [DashboardCardListItem] object.
     */
    fun dashboardCardSettingsMap() = dashboardCardSettingsList.associateBy {
        // associateBy keeps the last item when two items share a cardType.
        it.cardType
    }
}
