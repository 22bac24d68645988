package com.lorvirio.alarmmobile.android.feature.notifications.webservice.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Client for the video requests that are made as a result of dynamic video push notifications
 *
 */
interface DynamicVideoNotificationClient: AlarmClient {

    /**
     * Sends a request for the saved clip tied to this event and customer.
     */
    fun sendGetSavedClipByOVReadyEventRequest(eventId: Long, customerId: Int)

    fun sendGetStoriesRequest(storyIds: List<String>)

    fun sendGetDoorbellCameraListRequest()
}
