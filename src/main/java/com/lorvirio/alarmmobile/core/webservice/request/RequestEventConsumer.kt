/*
 * Wraps one request as an event for the event processor. When consumed, it lets the processor
 * attach a session token, drops canceled requests, runs the outage precheck, and then sends
 * through either the normal path or the one that bypasses the response queue. Its urgency mirrors
 * the request's passthrough flag.
 */
package com.lorvirio.alarmmobile.core.webservice.request

import com.lorvirio.alarmmobile.core.util.EventConsumer
import com.lorvirio.alarmmobile.core.webservice.client.EventProcessor
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor

class RequestEventConsumer(
        private val request: BaseRequest<*>,
        private val eventProcessor: EventProcessor,
        private val requestProcessor: IRequestProcessor,
        private val offSiteRequestProcessor: OffSiteRequestProcessor,
        private val bypassResponseQueue: Boolean = false
) : EventConsumer {

    override val isUrgent: Boolean
        get() = request.isPassthrough

    override fun consume(urgent: Boolean) {
        processRequest(request)
    }

    private fun processRequest(request: BaseRequest<*>) {
        eventProcessor.setSessionTokenIfTokenRequest(request)

        if (request.isCanceled) {
            return
        }

        val (configHelper, outage) = request.getConfigHelperAndCheckForOutageBeforeRequest(offSiteRequestProcessor)
        // An outage has already been reported to the listener, so nothing is sent.
        if (outage) {
            return
        }

        if (bypassResponseQueue) {
            eventProcessor.sendRequestByPassingResponseQueue(request, configHelper, requestProcessor)
        } else {
            eventProcessor.sendRequest(request, configHelper, requestProcessor)
        }
    }
}
