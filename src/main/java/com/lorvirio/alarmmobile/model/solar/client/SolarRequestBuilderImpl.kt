/*
 * Builds solar requests for the customer ID fixed at construction, so every request from one
 * instance targets the same customer.
 */
package com.lorvirio.alarmmobile.model.solar.client

import com.lorvirio.alarmmobile.model.solar.webservices.request.GetSolarDashboardDataRequest
import com.lorvirio.alarmmobile.model.solar.webservices.request.GetSolarDataRequest

class SolarRequestBuilderImpl(private val customerId: Int): SolarRequestBuilder {
    override fun buildRequest(): GetSolarDataRequest {
        return GetSolarDataRequest(customerId)
    }

    override fun buildDashboardDataRequest(incremental: Boolean): GetSolarDashboardDataRequest {
        // The second argument is always true here; only the incremental flag varies from call to
        // call.
        return GetSolarDashboardDataRequest(customerId, true, incremental)
    }
}
