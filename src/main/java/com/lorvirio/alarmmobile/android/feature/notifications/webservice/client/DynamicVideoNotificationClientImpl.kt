/*
 * Sends the three video requests that dynamic video push notifications trigger, and claims their
 * results for this client. Each send method builds its request with the selected customer id taken
 * from the inherited network interface, then queues it through the inherited
 * queueBaseModelRequest. isUpdateRelevant recognises those results by the canonical class name of
 * the request, so any new send method needs a matching entry there.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.client

import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipByOVReadyEventRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetStoriesRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class DynamicVideoNotificationClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
): AlarmClientImpl(application, requestProcessor, listener), DynamicVideoNotificationClient {

    override fun sendGetSavedClipByOVReadyEventRequest(eventId: Long, customerId: Int) {
        // The request gets both the selected customer id and the caller's customerId argument, in
        // that order, ahead of the event id.
        queueBaseModelRequest(GetSavedClipByOVReadyEventRequest(mAppNetworkInterface.selectedCustomerId, eventId, customerId))
    }

    override fun sendGetStoriesRequest(storyIds: List<String>) {
        queueBaseModelRequest(GetStoriesRequest(mAppNetworkInterface.selectedCustomerId, storyIds))
    }

    override fun sendGetDoorbellCameraListRequest() {
        queueBaseModelRequest(GetDoorbellCameraListRequest(mAppNetworkInterface.selectedCustomerId))
    }

    /**
     * Only these three request class names return true; any other name, or null, returns false.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return when(requestName) {
            GetSavedClipByOVReadyEventRequest::class.java.canonicalName -> true
            GetStoriesRequest::class.java.canonicalName -> true
            GetDoorbellCameraListRequest::class.java.canonicalName -> true
            else -> false
        }
    }
}
