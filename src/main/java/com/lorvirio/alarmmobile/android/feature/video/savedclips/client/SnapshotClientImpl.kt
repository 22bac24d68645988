/*
 * Queues snapshot lookups, gallery-item deletions and gallery-item naming for a customer id the
 * caller gives. Each request object is handed to the inherited base-model request method without
 * an extras Bundle. isUpdateRelevant matches responses against a short list of canonical request
 * names.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DeleteGalleryItemsRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetSnapshotsByOVReadyEventsRequest
import com.lorvirio.alarmmobile.android.webservice.request.NameGalleryItemsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class SnapshotClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener),
    SnapshotClient {

    /**
     * Checked with contains, so a null name gives false.
     */
    private val relevantRequests = listOf(
        GetSnapshotsByOVReadyEventsRequest::class.java.canonicalName,
        DeleteGalleryItemsRequest::class.java.canonicalName
    )

    /**
     * customerId comes before eventIds in the request constructor, the reverse of this method's
     * parameter order.
     */
    override fun doGetSnapshotsByOVReadyEventsRequest(eventIds: List<Long>, customerId: Int) {
        queueBaseModelRequest(
            GetSnapshotsByOVReadyEventsRequest(
                customerId,
                eventIds
            )
        )
    }

    /**
     * The parameters list snapshot ids first, but DeleteGalleryItemsRequest takes clip ids first,
     * so the two lists are passed in swapped order here.
     */
    override fun doDeleteGalleryItemsRequest(
        snapshotEventIds: List<Long>,
        clipEventIds: List<Long>,
        customerId: Int
    ) {
        queueBaseModelRequest(
            DeleteGalleryItemsRequest(
                customerId,
                clipEventIds,
                snapshotEventIds
            )
        )
    }

    /**
     * Uses the same reordering as the delete call: clip ids, then snapshot ids, then the
     * description.
     */
    override fun doNameGalleryItemsRequest(
        snapshotEventIds: List<Long>,
        clipEventIds: List<Long>,
        desiredDescription: String,
        customerId: Int
    ) {
        queueBaseModelRequest(
            NameGalleryItemsRequest(
                customerId,
                clipEventIds,
                snapshotEventIds,
                desiredDescription
            )
        )
    }

    override fun isUpdateRelevant(requestName: String?): Boolean {
        return relevantRequests.contains(requestName)
    }
}
