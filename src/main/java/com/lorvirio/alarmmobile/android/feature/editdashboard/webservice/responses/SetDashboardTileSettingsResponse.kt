package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class SetDashboardTileSettingsResponse(private var tiles: MutableList<DashboardTileItem> = mutableListOf()) : BaseCommandResponse() {
    /**
     * Returns the backing list itself, so callers' changes alter this response.
     */
    fun getTiles(): MutableList<DashboardTileItem> = tiles
}
