/*
 * Wraps ActivityHistoryClient as a (EventHistoryRequestParams) -> Unit function that starts the
 * main event history request, not the additional one.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryRequestParams

/**
 * Forwards the request params to [ActivityHistoryClient.doGetEventHistoryV2Request].
 */
internal class EventHistoryRequestSender(
    private val client: ActivityHistoryClient
) : (EventHistoryRequestParams) -> Unit {
    override fun invoke(params: EventHistoryRequestParams) {
        // The client call's result is not passed back, because invoke returns Unit.
        client.doGetEventHistoryV2Request(params)
    }
}
