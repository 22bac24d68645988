package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Queues requests for execution and holds the session token and Pendo session id used with them.
 */
interface IRequestProcessor {
    /**
     * Add a [BaseRequest] to the queue.
     *
     * @param request The [BaseRequest] to be queued
     */
    fun queueRequest(request: BaseRequest<*>)

    /**
     * Add a [BaseRequest] to the queue right after currently processing even consumer. [BaseRequest] will be executed as soon as current request or requests queued before current complete.
     *
     * @param request The [BaseRequest] to be queued as first
     */
    fun queueRequestAsFirst(request: BaseRequest<*>)


    /**
     * Pause event processor and subsequent request processing, use [restoreQueue] to feedback session and restore processing.
     *
     * [queueRequest] and [queueRequestAsFirst] will keep queuing requests and they will be processed automatically between and after [restoreQueue] call and until complete queue will be consumed.
     *
     */
    fun pauseQueue()

    /**
     * Reopens processing paused by pauseQueue; requests queued while paused are then processed in
     * order.
     */
    fun restoreQueue()

    /***
     * Processes [requests] one by one in the order they placed into vararg
     * and then clears queue and removes session token registering a new
     * [SessionTokenGuard]
     *
     * @param requests to process one by one bypassing queue synchronously
     */
    fun consumeRequestsAndClear(vararg requests: BaseRequest<*>)

    /**
     * Clears the queue and the session token; in debug builds logs the current stack trace first.
     */
    fun clearQueueAndSession()

    /**
     * Stops the current event processor and replaces it with a new one
     * that keeps the current session token.
     */
    fun clearQueue()

    /**
     * Set sessionToken returned by server request
     * and creates new sessionId.
     *
     * And thread-safe.
     *
     * @param sessionToken
     */
    fun setSessionToken(sessionToken: String?)

    /**
     * Returns last received from server [sessionToken] or null.
     *
     * And is thread-safe.
     *
     * @return current session token or null.
     */
    fun getSessionToken(): String?

    /**
     * Returns current pendo session id.
     *
     * Session id is set every time when new session token received from server.
     *
     * And is thread-safe.
     *
     * @return current session id string.
     */
    fun getPendoSessionId(): String?

}
