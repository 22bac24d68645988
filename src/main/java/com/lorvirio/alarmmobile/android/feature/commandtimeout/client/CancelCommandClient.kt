package com.lorvirio.alarmmobile.android.feature.commandtimeout.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Client for the cancel command request
 */
interface CancelCommandClient: AlarmClient {

    /**
     * Queues the cancel command request.
     *
     * @param customerId ID of the customer
     * @param eventId ID of the event
     */
    fun queueCommandCancelRequest(customerId: Int, eventId: Long)
}
