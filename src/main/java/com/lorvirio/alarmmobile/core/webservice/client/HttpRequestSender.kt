/*
 * Sends a request either synchronously or asynchronously, using one of two strategies chosen once
 * at construction. Both strategies build the executable request from servletUrl. For every
 * outcome, they produce an EventConsumer and offer it to the shared response queue. The
 * synchronous path does this after execution, and the asynchronous path does it on a synchronous
 * failure or through an AsyncRequestCallback. sendRequestByPassingResponseQueue runs a request in
 * the calling thread and consumes the result there instead of queueing it.
 */
package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.EventConsumer
import com.lorvirio.alarmmobile.core.webservice.request.AsyncRequestCallback
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.webservice.request.ResponseConsumer
import com.lorvirio.alarmmobile.core.webservice.request.ResponseFailureConsumer

import java.util.concurrent.BlockingQueue

/**
 * Sends requests synchronously or asynchronously depending on the [useAsyncRequests] value.
 * In both cases calls [BaseRequest.toExecutableRequest] with [servletUrl], requests response,
 * handles the response using [BaseRequest.toExtractedResponseHandler] and passes it to [responseQueue]
 * using below flavors of [HttpRequestSender.SyncRequestSender] and [HttpRequestSender.AsyncRequestSender].
 */
internal class HttpRequestSender(
    private val servletUrl: String,
    responseQueue: BlockingQueue<EventConsumer>,
    useAsyncRequests: Boolean
) {
    /**
     * The strategy is fixed here, so switching between sync and async needs a new
     * HttpRequestSender.
     */
    private val requestSender: RequestSender = if (useAsyncRequests) {
        AsyncRequestSender(servletUrl, responseQueue)
    } else {
        SyncRequestSender(servletUrl, responseQueue)
    }

    fun sendRequest(
        request: BaseRequest<*>,
        buildConfigHelper: BuildConfigHelper,
        offSiteRequestProcessor: OffSiteRequestProcessor,
        requestProcessor: IRequestProcessor
    ) {
        // Delegates unchanged to whichever strategy was picked at construction.
        requestSender.sendRequest(request, buildConfigHelper, offSiteRequestProcessor, requestProcessor)
    }

    fun sendRequestByPassingResponseQueue(
        request: BaseRequest<*>,
        buildConfigHelper: BuildConfigHelper,
        offSiteRequestProcessor: OffSiteRequestProcessor,
        requestProcessor: IRequestProcessor
    ) {
        // The try is an expression, so consume(false) runs on the success handler or on the
        // failure consumer alike, and failures are handled the same way as successes.
        try {
            // The result never reaches the response queue; it is consumed directly in the calling
            // thread.
            val response = request.toExecutableRequest(servletUrl).execute(buildConfigHelper)
            request.toExtractedResponseHandler(response, offSiteRequestProcessor, requestProcessor)
        } catch (throwable: Throwable) {
            ResponseFailureConsumer(request, throwable, offSiteRequestProcessor, requestProcessor)
        }.consume(false)
    }

    /**
     * Common contract for the sync and async strategies, chosen by useAsyncRequests.
     */
    interface RequestSender {
        fun sendRequest(
            request: BaseRequest<*>,
            buildConfigHelper: BuildConfigHelper,
            offSiteRequestProcessor: OffSiteRequestProcessor,
            requestProcessor: IRequestProcessor
        )
    }

    class SyncRequestSender(
        private val servletUrl: String,
        private val responseQueue: BlockingQueue<EventConsumer>
    ) : RequestSender {
        override fun sendRequest(
            request: BaseRequest<*>,
            buildConfigHelper: BuildConfigHelper,
            offSiteRequestProcessor: OffSiteRequestProcessor,
            requestProcessor: IRequestProcessor
        ) {
            // Any Throwable from building the request, executing it or building the handler
            // becomes a ResponseFailureConsumer, so each call offers exactly one consumer.
            val responseConsumer = try {
                val response = request.toExecutableRequest(servletUrl).execute(buildConfigHelper)
                request.toExtractedResponseHandler(response, offSiteRequestProcessor, requestProcessor)
            } catch (throwable: Throwable) {
                ResponseFailureConsumer(request, throwable, offSiteRequestProcessor, requestProcessor)
            }
            // offer does not block; whoever drains responseQueue consumes the result.
            responseQueue.offer(responseConsumer)
        }
    }

    class AsyncRequestSender(
        private val servletUrl: String,
        private val responseQueue: BlockingQueue<EventConsumer>
    ) : RequestSender {
        override fun sendRequest(
            request: BaseRequest<*>,
            buildConfigHelper: BuildConfigHelper,
            offSiteRequestProcessor: OffSiteRequestProcessor,
            requestProcessor: IRequestProcessor
        ) {
            // The callback gets the same queue and processors as the failure path below.
            val callback = AsyncRequestCallback(request, responseQueue, offSiteRequestProcessor, requestProcessor)

            try {
                // Only exceptions thrown while building or starting the request are caught here;
                // later outcomes go through the callback.
                request.toExecutableRequest(servletUrl).executeAsync(buildConfigHelper, callback)
            } catch (throwable: Throwable) {
                // A synchronous failure is queued as a failure consumer, as in the sync path.
                responseQueue.offer(ResponseFailureConsumer(request, throwable, offSiteRequestProcessor, requestProcessor))
            }
        }
    }
}
