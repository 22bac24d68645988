package com.lorvirio.alarmmobile.core.webservice.request

import com.lorvirio.alarmmobile.core.util.EventConsumer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor

/**
 * Passthrough requests are retried ahead of the queue when their failure is consumed. Other failed
 * requests go through the request's normal exception handling.
 */
internal class ResponseFailureConsumer<T>(
        private val request: BaseRequest<T>,
        private val exception: Throwable,
        private val offSiteRequestProcessor: OffSiteRequestProcessor,
        private val requestProcessor: IRequestProcessor
) : EventConsumer {
    override val isUrgent: Boolean get() {
        return request.isPassthrough
    }

    override fun consume(isUrgent: Boolean) {
        if (isUrgent) {
            // Urgent requests are queued to run again ahead of all others.
            requestProcessor.queueRequestAsFirst(request)
        } else {
            // Otherwise, it was just a failed request. Treat it as a normal failed request.
            request.handleRequestException(exception, offSiteRequestProcessor)
        }
    }
}
