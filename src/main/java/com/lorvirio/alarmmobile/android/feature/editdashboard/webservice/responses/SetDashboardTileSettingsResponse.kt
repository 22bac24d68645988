package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

class SetDashboardTileSettingsResponse(
    /**
     * The backing list itself, so callers' changes alter this response.
     */
    val tiles: MutableList<DashboardTileItem> = mutableListOf()
) : BaseCommandResponse()
