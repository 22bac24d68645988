package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.CoreLogger
import com.lorvirio.alarmmobile.core.util.EventConsumer
import com.lorvirio.alarmmobile.core.util.EventSynchronizer
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.webservice.request.RequestEventConsumer
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque

/**
 * Simple class to hold a queue of events and send them in a FIFO basis.
 */
class EventProcessor private constructor(
    val servletUrl: String,
    val enableAsyncRequests: Boolean,
    val sessionTokenGuard: SessionTokenGuard,
    private val offSiteRequestProcessor: OffSiteRequestProcessor,
    private val requestQueue: LinkedBlockingDeque<EventConsumer>,
    private val responseQueue: LinkedBlockingDeque<EventConsumer>,
    private val tfaSynchronizer: EventSynchronizer,
    private val logger: CoreLogger?
) {

    /**
     * The sender is given responseQueue, the queue the response loop drains.
     */
    private val requestSender: HttpRequestSender =
        HttpRequestSender(servletUrl, responseQueue, enableAsyncRequests)
    /**
     * Each loop holds a worker for the processor's lifetime, and long timeout and bypass work runs
     * on the remaining workers.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * There is a single instance so the loops can match it by reference, since ConsumerPoison does
     * not override equals.
     */
    private val consumerPoison = ConsumerPoison()

    fun start() {
        // Start the loop that takes events from the request queue.
        startRequestLoop()

        // Start the loop that takes events from the response queue.
        startResponseLoop()
    }

    /**
     * Signal the consumer of both queues to stop.
     */
    fun stop() {
        tfaSynchronizer.ignore()
        // Put the poison at the front of both queues so each consumer stops next.
        requestQueue.offerFirst(consumerPoison)
        // With the default unbounded deques, offerFirst always succeeds. Events still queued
        // behind the poison are left unfed.
        responseQueue.offerFirst(consumerPoison)
        try {
            // shutdown interrupts nothing, and the loops end only on the poison. Any later execute
            // here, including a loop restart, throws RejectedExecutionException.
            executor.shutdown()
        } catch (e: Exception) {
            logger?.w(e, "Unable to shutdown executor.")
        }
    }

    private fun startRequestLoop() {
        executor.execute {
            while (true) {

                // Get a request to send that was previously enqueued, or wait
                // forever until one appears in the queue.
                var request: EventConsumer? = null
                try {
                    // An interrupt leaves request null, which replaces this task with a fresh loop
                    // instead of ending the loop.
                    request = requestQueue.take()
                } catch (e: InterruptedException) {
                    logger?.w(e, "Unable to retrieve request from the queue.")
                }

                if (request == null) {
                    restartRequestLoop()
                    break
                }

                // Received poison pill, stop the consumer.
                if (request == consumerPoison) {
                    logger?.i("Stopping request loop.")
                    // The poison pill is a simple signal to exit.
                    break
                } else {
                    // Send request.
                    try {
                        // The synchronizer decides how the event is consumed.
                        tfaSynchronizer.feed(request)
                    } catch (e: Exception) {
                        // Caught so that one failing event cannot end the loop.
                        logger?.w(e, "Unable to consume event from request loop.")
                    }
                }
            }
        }
    }

    private fun restartRequestLoop() {
        logger?.i("Request processor restarted.")
        startRequestLoop()
    }

    /**
     * Executes the request directly on the executor without enqueuing the result in
     * the response queue.
     */
    fun startLongTimeoutRequest(request: BaseRequest<*>) {
        // Runs outside both queues and the synchronizer, so it is not ordered against queued
        // events.
        executor.execute {
            logger?.v("Starting long timeout request.")
            request.doRequestAndNotifyListener(servletUrl, offSiteRequestProcessor)
        }
    }

    private fun startResponseLoop() {
        executor.execute {
            while (true) {
                // Get a response that was previously enqueued, or wait
                // forever until one appears in the queue.
                var response: EventConsumer? = null
                try {
                    response = responseQueue.take()
                } catch (e: InterruptedException) {
                    logger?.w(e, "Unable to retrieve response from the queue.")
                }

                if (response == null) {
                    restartResponseLoop()
                    break
                }

                // Received poison pill, stop the consumer.
                if (response == consumerPoison) {
                    logger?.i("Stopping response loop.")
                    // The poison pill is a simple signal to exit.
                    break
                } else {
                    try {
                        // The synchronizer decides how the event is consumed.
                        tfaSynchronizer.feed(response)
                    } catch (e: Exception) {
                        logger?.w(e, "Unable to consume event from response loop.")
                    }
                }
            }
        }
    }

    private fun restartResponseLoop() {
        logger?.i("Response consumer restarted.")
        startResponseLoop()
    }

    fun sendRequest(
        request: BaseRequest<*>,
        buildConfigHelper: BuildConfigHelper,
        requestProcessor: IRequestProcessor
    ) {
        requestSender.sendRequest(
            request,
            buildConfigHelper,
            offSiteRequestProcessor,
            requestProcessor
        )
    }

    fun sendRequestByPassingResponseQueue(
        request: BaseRequest<*>,
        buildConfigHelper: BuildConfigHelper,
        requestProcessor: IRequestProcessor
    ) {
        requestSender.sendRequestByPassingResponseQueue(
            request,
            buildConfigHelper,
            offSiteRequestProcessor,
            requestProcessor
        )
    }

    fun enqueue(
        requestEventConsumer: EventConsumer,
        toFront: Boolean
    ) {
        if (toFront)
            // Front entries jump ahead of pending events. When several are added to the front, the
            // newest runs first.
            requestQueue.offerFirst(requestEventConsumer)
        else
            requestQueue.offer(requestEventConsumer)
    }

    fun closeEventPipe() = tfaSynchronizer.close()

    fun feedbackAndOpenEventPipe() = tfaSynchronizer.feedback()

    /**
     * Set or get the sessionToken.
     */
    var sessionToken
        get() = sessionTokenGuard.getSessionToken()
        set(value) {
            sessionTokenGuard.setSessionToken(value)
        }

    val pendoSessionId
        get() = sessionTokenGuard.getPendoSessionId()

    private fun ensureSessionToken(): String? = sessionTokenGuard.ensureSessionToken()

    fun setSessionTokenIfTokenRequest(request: BaseRequest<*>) {
        // Only TokenRequest gets a token, and any other request passes through unchanged.
        if (request is TokenRequest) {
            val sessionToken = ensureSessionToken()
            (request)
                .setSessionToken(sessionToken)
        }
    }

    fun consumeRequestBypassingResponseQueue(requestEventConsumer: RequestEventConsumer) {
        // Runs concurrently with both loops, bypassing the queues and the synchronizer.
        executor.execute {
            requestEventConsumer.consume(false)
        }
    }

    companion object {

        fun newInstance(
            endpoint: String,
            offSiteRequestProcessor: OffSiteRequestProcessor,
            requestQueue: LinkedBlockingDeque<EventConsumer> = LinkedBlockingDeque(),
            responseQueue: LinkedBlockingDeque<EventConsumer> = LinkedBlockingDeque(),
            tfaSynchronizer: EventSynchronizer = EventSynchronizer(),
            enableAsyncRequests: Boolean = false,
            logger: CoreLogger? = null,
            sessionTokenGuard: SessionTokenGuard = SessionTokenGuard()
        ) = run {
            logger?.i("New EventProcessor instance, enableAsyncRequests: $enableAsyncRequests")

            // The constructor is private, so every instance comes from here already started.
            // Calling start again would launch a second pair of loops.
            EventProcessor(
                endpoint,
                enableAsyncRequests,
                sessionTokenGuard,
                offSiteRequestProcessor,
                requestQueue,
                responseQueue,
                tfaSynchronizer,
                logger
            ).apply {
                start()
            }
        }
    }
}
