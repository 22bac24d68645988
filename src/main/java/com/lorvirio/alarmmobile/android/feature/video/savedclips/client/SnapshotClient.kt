/*
 * Declares snapshot and gallery-item calls that, unlike the saved-clips client, take the customer
 * id from the caller, and the naming call also carries a description.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SnapshotClient : AlarmClient {

    fun doGetSnapshotsByOVReadyEventsRequest(eventIds: List<Long>, customerId: Int)

    fun doDeleteGalleryItemsRequest(
        snapshotEventIds: List<Long>,
        clipEventIds: List<Long>,
        customerId: Int
    )

    fun doNameGalleryItemsRequest(
        snapshotEventIds: List<Long>,
        clipEventIds: List<Long>,
        desiredDescription: String,
        customerId: Int
    )
}
