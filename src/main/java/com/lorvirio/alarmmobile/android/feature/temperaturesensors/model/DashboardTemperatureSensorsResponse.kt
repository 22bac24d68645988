package com.lorvirio.alarmmobile.android.feature.temperaturesensors.model

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The true/false response indicating whether or not the Remote Temperature Sensors card
 * should be shown on the dashboard.
 *
 * @property showRemoteTempSensorMobileAppCard True if the Remote Temperature Sensor card should be shown on the dashboard, else false.
 */
data class DashboardTemperatureSensorsResponse(
        private val showRemoteTempSensorMobileAppCard: Boolean
) : BaseResponse(), DashboardCardResponse
{

    // Card data counts as present only when the server flag is true, so false means the card is
    // treated as having nothing to show.
    override fun hasDashboardCardData(): Boolean = showRemoteTempSensorMobileAppCard

    /**
     * Builds the response from the dashboard response, keeping its token status.
     */
    constructor(dashboardResponse: GetDashboardResponse): this(dashboardResponse.showRemoteTempSensorMobileAppCard())
    {
        // The primary constructor takes only the flag, so the token status has to be copied here
        // or the dashboard's value would be lost.
        this.tokenStatus = dashboardResponse.tokenStatus
    }

}
