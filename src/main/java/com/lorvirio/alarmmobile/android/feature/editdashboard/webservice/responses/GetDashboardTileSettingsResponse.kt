/*
 * Holds the tile list used for dashboard editing. It can be built from a tile-settings reply, from
 * a full dashboard reply or from a set reply, so each source yields one response type.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetDashboardTileSettingsResponse(val tiles: MutableList<DashboardTileItem> = mutableListOf()) : BaseResponse() {
    /**
     * A null tile list in the dashboard reply becomes a new empty list.
     */
    constructor(dashboardResponse: GetDashboardResponse) :
            this (dashboardResponse.dashboardTileSettingsList ?: mutableListOf())
    /**
     * The set reply's list is passed by reference, not copied, so both responses share it. The
     * token status and success flag are copied across too.
     */
    constructor(setDashboardTileSettingsResponse: SetDashboardTileSettingsResponse) :
            this(setDashboardTileSettingsResponse.tiles) {
        tokenStatus = setDashboardTileSettingsResponse.tokenStatus
        isSuccess = setDashboardTileSettingsResponse.isSuccess
    }
}
