/*
 * Wraps ActivityHistoryClient as a (EventHistoryRequestParams) -> Unit function. It has the same
 * body as AdditionalEventHistoryRequestSenderOne, so both start the additional event history
 * request.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryRequestParams

/**
 * Forwards the request params to [ActivityHistoryClient.doGetEventHistoryV2AdditionalRequest].
 */
internal class AdditionalEventHistoryRequestSenderTwo(
    private val client: ActivityHistoryClient
) : (EventHistoryRequestParams) -> Unit {
    override fun invoke(params: EventHistoryRequestParams) {
        // The client call's result is not passed back, because invoke returns Unit.
        client.doGetEventHistoryV2AdditionalRequest(params)
    }
}
