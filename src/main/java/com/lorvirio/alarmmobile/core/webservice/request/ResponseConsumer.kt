/*
 * Holds an already extracted response until consumed. An urgent consume puts the request back on
 * the processor's queue and leaves this response undelivered. A normal consume runs the request's
 * completion path, which may report an outage or drop a canceled request, and sends any throwable
 * to the request's exception handler.
 */
package com.lorvirio.alarmmobile.core.webservice.request

import com.lorvirio.alarmmobile.core.util.EventConsumer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.OffSiteRequestProcessor

import okhttp3.Response

// Created by BaseRequest.toExtractedResponseHandler; delivers an already extracted response
// to the request's listener.
class ResponseConsumer<T>(
        private val request: BaseRequest<T>,
        private val okhttpResponse: Response,
        private val extractedResponse: T?,
        private val offSiteRequestProcessor: OffSiteRequestProcessor,
        private val requestProcessor: IRequestProcessor)
    : EventConsumer {

    override val isUrgent: Boolean
        get() = request.isPassthrough

    override fun consume(urgent: Boolean) {
        if (urgent) {
            requestProcessor.queueRequest(request)
            return
        }

        try {
            request.notifyHttpRequestComplete(okhttpResponse, extractedResponse, offSiteRequestProcessor)
        } catch (e: Throwable) {
            request.handleRequestException(e, offSiteRequestProcessor)
        }
    }
}
