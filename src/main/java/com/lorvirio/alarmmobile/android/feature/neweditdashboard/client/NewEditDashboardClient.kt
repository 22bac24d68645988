/*
 * Declares the two requests the new/edit dashboard screen can make for a customer: reading its
 * dashboard card settings and saving an updated card list.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.client

import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface NewEditDashboardClient : AlarmClient {
    fun doGetDashboardCardSettingsRequest(customerId: Int)
    fun doSetDashboardCardSettingsRequest(customerId: Int, dashboardCardSettingsList: ArrayList<DashboardCardListItem>)
}
