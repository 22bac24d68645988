/*
 * Accepts requests and queues them as RequestEventConsumers on the current EventProcessor, which
 * is held in an AtomicReference. The clear methods stop that processor and publish a new one. The
 * replacement either keeps the old SessionTokenGuard or gets a fresh one without a token. Session
 * token and session id reads and writes always go through whichever processor is current. Requests
 * needing a long HTTP timeout skip the queue. Instances come from newInstance, and the init block
 * builds the first processor.
 */
package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.util.CoreLogger
import com.lorvirio.alarmmobile.core.util.EventConsumer
import com.lorvirio.alarmmobile.core.util.EventSynchronizer
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.webservice.request.RequestEventConsumer

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicReference

/**
 * Egress point for onsite and offsite requests.
 *
 * Queues requests for the current event processor and holds the session token used in onsite requests.
 */
class RequestProcessor private constructor(
    servletUrl: String,
    private val requestProcessorClient: RequestProcessorClient,
    private val offSiteRequestProcessor: OffSiteRequestProcessor,
    requestQueue: LinkedBlockingDeque<EventConsumer>,
    responseQueue: LinkedBlockingDeque<EventConsumer>,
    tfaSynchronizer: EventSynchronizer,
    enableAsyncRequests: Boolean,
    private val logger: CoreLogger?
) : IRequestProcessor {

    override fun queueRequest(request: BaseRequest<*>) {
        queue(request)
    }

    override fun queueRequestAsFirst(request: BaseRequest<*>) {
        // callNow = true asks the processor to place the request ahead of those already queued.
        queue(request, callNow = true)
    }

    private fun queue(request: BaseRequest<*>, callNow: Boolean = false) {
        // A request without a listener is rejected with a RuntimeException naming its class,
        // before anything is queued.
        if (request.listener == null) {
            throw RuntimeException("RequestListener for ${request.javaClass.canonicalName} is null")
        }
        // A canceled long-timeout request is not started directly; it falls through to the normal
        // queue.
        if (request.useLongHttpTimeout() && !request.isCanceled) {
            startLongTimeoutRequest(request)
        } else {
            // This local copy ensures the consumer is built with, and enqueued on, the same
            // processor even if another thread swaps the reference meanwhile.
            val eventProcessor = eventProcessor
            eventProcessor.enqueue(
                RequestEventConsumer(request, eventProcessor, this, offSiteRequestProcessor),
                callNow
            )
        }
    }

    override fun pauseQueue() {
        eventProcessor.closeEventPipe()
    }

    override fun restoreQueue() {
        resume()
    }

    /**
     * restoreQueue also goes through here.
     */
    fun resume() {
        eventProcessor.feedbackAndOpenEventPipe()
    }

    /**
     * Processes requests using [EventProcessor.consumeRequestBypassingResponseQueue]
     * in the calling thread, then replaces the current [eventProcessor]
     * with a new one that has a fresh [SessionTokenGuard].
     */
    override fun consumeRequestsAndClear(vararg requests: BaseRequest<*>) {
        // Captured once, so every given request runs against this processor even though it is
        // replaced at the end.
        val eventProcessor = eventProcessor
        // Requests are consumed in vararg order in the calling thread, each built with the
        // trailing true flag.
        requests.forEach { request ->
            eventProcessor.consumeRequestBypassingResponseQueue(
                RequestEventConsumer(
                    request,
                    eventProcessor,
                    this,
                    offSiteRequestProcessor,
                    true
                )
            )
        }
        // clearSessionToken = true, so the replacement starts with a new SessionTokenGuard and no
        // token.
        resetEventProcessor(this.eventProcessor.servletUrl, this.eventProcessor.enableAsyncRequests, true)
    }

    override fun clearQueueAndSession() {
        // The stack trace is built only in debug builds and is logged only if a logger was
        // supplied.
        if (requestProcessorClient.getBuildConfigHelper().isDebug) {
            val sb = StringBuilder()
            sb.append("Getting logged out: \n")
            for (ste in Thread.currentThread().stackTrace) {
                sb.append(ste.toString())
                sb.append("\n")
            }
            logger?.d(sb.toString())
        }
        // Unlike clearQueue, this drops the session token.
        resetEventProcessor(eventProcessor.servletUrl, eventProcessor.enableAsyncRequests, clearSessionToken = true)
    }

    override fun clearQueue() {
        // The SessionTokenGuard is kept, so the token and session id survive the reset.
        resetEventProcessor(eventProcessor.servletUrl, eventProcessor.enableAsyncRequests)
    }

    /**
     * Stops current [eventProcessor] and creates new one with the same servlet url.
     * The new one keeps the current [SessionTokenGuard] if [clearSessionToken]=false,
     * otherwise gets a newly created one without a session token.
     *
     * @param servletUrl of [eventProcessor]
     * @param enableAsyncRequests of [eventProcessor]
     * @param clearSessionToken if true the new event processor starts without a session token
     */
    private fun resetEventProcessor(
        servletUrl: String,
        enableAsyncRequests: Boolean,
        clearSessionToken: Boolean = false
    ) {
        logger?.v("Clearing request queue, clear session token: $clearSessionToken")
        // A single read ensures that the processor being stopped is also the one whose guard is
        // reused.
        val eventProcessor = eventProcessor
        // The old processor is stopped before the new one is published.
        eventProcessor.stop()
        // Reusing the guard object means the old and new processors share the token and session
        // id.
        val sessionTokenGuard = if (clearSessionToken) SessionTokenGuard() else eventProcessor.sessionTokenGuard
        // Unlike the first processor, replacements are built without the requestQueue,
        // responseQueue and tfaSynchronizer passed at construction.
        eventProcessorReference.set(newEventProcessor(servletUrl, enableAsyncRequests, sessionTokenGuard))
    }

    override fun setSessionToken(sessionToken: String?) {
        logger?.v("Setting mSessionToken=$sessionToken")
        // A token set here is lost once clearQueueAndSession or consumeRequestsAndClear installs a
        // fresh guard.
        eventProcessor.sessionToken = sessionToken
    }

    /**
     * Both values are read through the current processor, so after a session clear they reflect
     * the new guard.
     */
    override fun getSessionToken() = eventProcessor.sessionToken
    override fun getPendoSessionId() = eventProcessor.pendoSessionId

    /**
     * Sets the session token from token requests, then starts the request outside the queue.
     */
    private fun startLongTimeoutRequest(request: BaseRequest<*>) = eventProcessor.run {
        // Inside run, these calls resolve to EventProcessor members, which are the closer
        // receiver, so this does not recurse into the private method.
        setSessionTokenIfTokenRequest(request)
        startLongTimeoutRequest(request)
    }

    /**
     * Atomic, so a swap made by a clear method is visible to reads from other threads.
     */
    private val eventProcessorReference: AtomicReference<EventProcessor>

    /**
     * Every access fetches the latest processor; methods needing one consistent instance copy it
     * into a local.
     */
    private val eventProcessor: EventProcessor
        get() = eventProcessorReference.get()

    /**
     * Used only for replacement processors.
     */
    private fun newEventProcessor(servletUrl: String, enableAsyncRequests: Boolean, sessionTokenGuard: SessionTokenGuard) =
        EventProcessor.newInstance(
            servletUrl, offSiteRequestProcessor,
            enableAsyncRequests = enableAsyncRequests, logger = logger, sessionTokenGuard = sessionTokenGuard
        )

    init {
        // Only the first processor is built with the queues and synchronizer given to the
        // constructor.
        eventProcessorReference = AtomicReference(
            EventProcessor.newInstance(
                servletUrl, offSiteRequestProcessor, requestQueue, responseQueue,
                tfaSynchronizer, enableAsyncRequests, logger
            )
        )
    }

    companion object {
        /**
         * Defaults are empty LinkedBlockingDeques, a new EventSynchronizer, synchronous requests
         * and no logger; callers see only IRequestProcessor.
         */
        fun newInstance(
            servletUrl: String,
            requestProcessorClient: RequestProcessorClient,
            offSiteRequestProcessor: OffSiteRequestProcessor,
            requestQueue: LinkedBlockingDeque<EventConsumer> = LinkedBlockingDeque(),
            responseQueue: LinkedBlockingDeque<EventConsumer> = LinkedBlockingDeque(),
            tfaSynchronizer: EventSynchronizer = EventSynchronizer(),
            enableAsyncRequests: Boolean = false,
            logger: CoreLogger? = null
        ): IRequestProcessor = RequestProcessor(
            servletUrl,
            requestProcessorClient,
            offSiteRequestProcessor,
            requestQueue,
            responseQueue,
            tfaSynchronizer,
            enableAsyncRequests,
            logger
        )
    }
}
