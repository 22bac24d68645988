/*
 * Carries out the edit-dashboard client by wrapping each call's arguments in a matching request
 * object and passing it to the inherited queueBaseModelRequest, along with the request processor
 * given to the constructor. Each request method only queues and returns nothing. isUpdateRelevant
 * lets the base class decide which updates this client should pass on, by matching the class name
 * of the request an update came from.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.client

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.requests.GetDashboardTileSettingsRequest
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.requests.SetDashboardTileSettingsRequest
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class EditDashboardClientImpl(application: AlarmApplication,
                              requestProcessor: IRequestProcessor,
                              alarmListener: AlarmClient.AlarmClientListener)
    : AlarmClientImpl(application, requestProcessor, alarmListener), EditDashboardClient {

    override fun doSetDashboardTileSettingsRequest(tiles: List<DashboardTileItem>, customerId: Int) {
        queueBaseModelRequest(SetDashboardTileSettingsRequest(tiles, customerId))
    }

    override fun doGetDashboardTileSettingsRequest(customerId: Int) {
        queueBaseModelRequest(GetDashboardTileSettingsRequest(customerId))
    }

    /**
     * Uses the shared DashboardRequest, not an edit-dashboard request class, so it must also be
     * listed in isUpdateRelevant below.
     */
    override fun doGetDashboardRequest(customerId: Int, forceRefresh: Boolean) {
        queueBaseModelRequest(DashboardRequest(customerId, forceRefresh))
    }

    /**
     * Compares the name against the canonical names of the three request classes queued above. A
     * null name matches none and gives false. A request type added here but left out of this check
     * will have its updates treated as irrelevant.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return className == GetDashboardTileSettingsRequest::class.java.canonicalName ||
            className == DashboardRequest::class.java.canonicalName ||
            className == SetDashboardTileSettingsRequest::class.java.canonicalName
    }
}
