/*
 * Builds the two solar request types that SolarClientImpl queues; the dashboard variant takes an
 * incremental flag.
 */
package com.lorvirio.alarmmobile.model.solar.client

import com.lorvirio.alarmmobile.model.solar.webservices.request.GetSolarDashboardDataRequest
import com.lorvirio.alarmmobile.model.solar.webservices.request.GetSolarDataRequest

interface SolarRequestBuilder {
    fun buildRequest(): GetSolarDataRequest
    fun buildDashboardDataRequest(incremental: Boolean): GetSolarDashboardDataRequest
}
