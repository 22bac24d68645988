/*
 * Declares the requests the edit-dashboard screen can queue for a customer: save its tile
 * settings, load those settings, and load the dashboard, optionally forcing a refresh.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.client

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface EditDashboardClient : AlarmClient {
    fun doSetDashboardTileSettingsRequest(tiles: List<DashboardTileItem>, customerId: Int)
    fun doGetDashboardTileSettingsRequest(customerId: Int)
    fun doGetDashboardRequest(customerId: Int, forceRefresh: Boolean)
}
