/*
 * Client contract for requesting solar data, either the basic set or dashboard data with an
 * incremental flag and bundle tag.
 */
package com.lorvirio.alarmmobile.model.solar.client

import android.os.Bundle

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SolarClient : AlarmClient {
    fun doSolarRequest(customerId: Int)

    fun doSolarDashboardRequest(customerId: Int, incrementally: Boolean, incrementalBundleTag: Bundle )
}
