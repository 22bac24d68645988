/*
 * Queues web service requests for the alarm mode settings feature through the queueing inherited
 * from AlarmClientImpl. Each public method builds one request object and passes it to
 * queueBaseModelRequest. The settings get and update requests take the customer id from
 * mAppNetworkInterface.selectedCustomerId, while the fence request uses the id the caller
 * supplies. isUpdateRelevant matches incoming tags against the canonical names of the same three
 * request classes.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.request.AlarmModeSettingsGetRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.request.AlarmModeSettingsUpdateRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AlarmModeSettingsClientImpl(
    alarmApp: AlarmApplication,
    requestProcessor: IRequestProcessor,
    alarmClientListener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(alarmApp, requestProcessor, alarmClientListener), AlarmModeSettingsClient {

    /**
     * Renaming or moving one of these request classes changes its canonical name, so it must stay
     * listed here to keep matching.
     */
    private val relevantRequests: List<String> = listOf(
        AlarmModeSettingsGetRequest::class.java.canonicalName,
        AlarmModeSettingsUpdateRequest::class.java.canonicalName,
        GetAllFencesForCustomerRequest::class.java.canonicalName
    )

    /**
     * Returns true only for an exact match with one of the three canonical class names.
     */
    override fun isUpdateRelevant(tag: String): Boolean = relevantRequests.contains(tag)

    /**
     * Sends the new toggle value together with the currently selected customer id.
     */
    override fun updateAlarmModeSettingToggle(enabled: Boolean) {
        val updateFencesRequest =
            AlarmModeSettingsUpdateRequest(mAppNetworkInterface.selectedCustomerId, enabled)
        queueBaseModelRequest(updateFencesRequest)
    }

    override fun getAlarmModeSettings() {
        val request = AlarmModeSettingsGetRequest(mAppNetworkInterface.selectedCustomerId)
        queueBaseModelRequest(request)
    }

    /**
     * Unlike the other two methods, this uses the explicit customerId argument rather than the
     * selected customer.
     */
    override fun doGetAllFencesForCustomer(customerId: Int) {
        val request = GetAllFencesForCustomerRequest(customerId)
        queueBaseModelRequest(request)
    }
}
