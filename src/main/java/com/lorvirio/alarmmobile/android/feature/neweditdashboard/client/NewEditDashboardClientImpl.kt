/*
 * Turns the screen's two dashboard card calls into request objects and passes each to the base
 * class's queueBaseModelRequest. The customer id and card list go into the request without change.
 * The class also reports which updates it handles: an update is relevant only if its class name
 * matches the canonical name of one of the two request classes it sends. Updates from any other
 * request return false.
 */
package com.lorvirio.alarmmobile.android.feature.neweditdashboard.client

import com.lorvirio.alarmmobile.android.webservice.request.GetDashboardCardSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.request.SetDashboardCardSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class NewEditDashboardClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    alarmClientListener: AlarmClient.AlarmClientListener
    ) :
    AlarmClientImpl(application, requestProcessor, alarmClientListener),
    NewEditDashboardClient {

    override fun doSetDashboardCardSettingsRequest(
        customerId: Int,
        dashboardCardSettingsList: ArrayList<DashboardCardListItem>,
    ) {
        queueBaseModelRequest(SetDashboardCardSettingsRequest(customerId, dashboardCardSettingsList))
    }

    override fun doGetDashboardCardSettingsRequest(customerId: Int) {
        queueBaseModelRequest(GetDashboardCardSettingsRequest(customerId))
    }

    /**
     * A null or unrelated class name returns false, because the value must equal one of the two
     * canonical names exactly.
     */
    override fun isUpdateRelevant(className: String?): Boolean = className == SetDashboardCardSettingsRequest::class.java.canonicalName || className == GetDashboardCardSettingsRequest::class.java.canonicalName
}
