/*
 * Converts a dashboard response into a safety-button account status list response, replacing
 * missing parts with empty defaults.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.mapper

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonConfiguration

object DashboardResponseMapper {

    /**
     * A null status list becomes a new empty ArrayList, and a null configuration becomes a
     * default-constructed one.
     */
    fun GetDashboardResponse.toSafetyButtonResponse(): SafetyButtonAccountStatusListResponse {
        return SafetyButtonAccountStatusListResponse(
            noonlightAccountStatusItems ?: arrayListOf(),
            safetyButtonConfiguration ?: SafetyButtonConfiguration()
        )
    }
}
