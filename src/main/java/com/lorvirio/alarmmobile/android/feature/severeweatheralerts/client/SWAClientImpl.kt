/*
 * Sends severe-weather panel commands for a customer. silenceSWARequest builds the request through
 * the injected provider and queues it with the inherited AlarmClientImpl machinery.
 * isUpdateRelevant tells the base client which finished request types concern this client.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.client

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SWACommandRequestEnum
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SilencePanelAlertsRequestProvider
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.request.SilencePanelRequest
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.SilencePanelResponse
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * The default provider is an anonymous object that overrides nothing, so request building uses the
 * interface's own getSilencePanelAlertsRequest; a caller can pass another provider to change how
 * requests are built.
 */
class SWAClientImpl(
        application: AlarmApplication?,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
        private val silenceAlertsRequestProvider: SilencePanelAlertsRequestProvider = object : SilencePanelAlertsRequestProvider {}
) : AlarmClientImpl(application, requestProcessor, listener), SWAClient {

    override fun isUpdateRelevant(updatedTypeNow: String?): Boolean {
        // Matching is by canonical class name, so a finished dashboard request or silence request
        // counts as relevant; any other name, or null, gives false.
        return updatedTypeNow == DashboardRequest::class.java.canonicalName || updatedTypeNow == SilencePanelRequest::class.java.canonicalName
    }

    override fun silenceSWARequest(customerId: Int, command: SWACommandRequestEnum, listener: BaseModelRequestListener<SilencePanelResponse>?) {
        // -1 marks a missing customer: for example, customerId 42 with SNOOZE is built and queued,
        // while -1 only logs a warning, queues nothing and never calls the listener.
        if (customerId != -1) {
            var pushRequest = silenceAlertsRequestProvider.getSilencePanelAlertsRequest(customerId, command)
            queueBaseModelRequest(pushRequest, listener)
        } else {
            BaseLogger.w("SilencePanelAlertsRequest dropped because customerId is -1")
        }
    }
}
