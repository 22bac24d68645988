/*
 * Keeps one shared websocket session for the app: it builds a client from a token, token version
 * and endpoint, runs incoming messages through the enabled message handlers, and can restart
 * itself with new credentials. The companion's init must run before any setup, because setup needs
 * the customer ID and application it stores. initAndStart then calls updateAuthTokenAndEndpoint,
 * which runs stop, setupSocketClient and start in that order. A non-null socketConfigs marks a
 * client that was set up successfully and has not been stopped since.
 */
package com.lorvirio.alarmmobile.android.websocket

import com.lorvirio.alarmmobile.android.websocket.messagehandlers.MessageTypes
import com.lorvirio.alarmmobile.android.websocket.webservice.listener.GetWebsocketAuthTokenRequestListener
import com.lorvirio.alarmmobile.android.websocket.webservice.request.GetWebsocketAuthTokenRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.IWebSocketClient
import com.lorvirio.alarmmobile.core.websocket.WebSocketClient
import com.lorvirio.alarmmobile.core.websocket.WebSocketClientListener
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.core.websocket.helpers.Failure
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketConfigs
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.AccountSetupUrlGuard
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.websocket.messagehandler.MessageHandler
import com.lorvirio.alarmmobile.util.guardable.Guardable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SocketSessionInitializer : WebSocketClientListener {

    /**
     * Desired flag for the client. It is kept here so a client built later starts with the current
     * value.
     */
    private var shouldStopWhenBackgrounded = true
    /**
     * Number of callers that asked the socket to keep running in the background and have not
     * released that request yet.
     */
    private var interestedServiceCount = 0

    /**
     * -1 means init has not run. setupSocketClient refuses to build a client while it holds this
     * value.
     */
    private var customerId: Int = -1

    private lateinit var alarmApplication: AlarmApplication

    /**
     * used to set shouldStopWhenBackgrounded on the [socketClient]
     */
    @Synchronized
    fun setShouldStopWhenBackgrounded(shouldStopWhenBackgrounded: Boolean) {
        // Requests are counted, so the socket may stop in the background only after every
        // keep-running request is released. For example, false, false, true leaves the count at 1
        // and the flag false. A second true brings the count to 0 and applies true. A true while
        // the count is already 0 keeps it at 0 and still applies.
        if (!shouldStopWhenBackgrounded) {
            interestedServiceCount++
        } else if (interestedServiceCount > 0) {
            interestedServiceCount--
        }

        if (!shouldStopWhenBackgrounded || interestedServiceCount == 0) {
            this.shouldStopWhenBackgrounded = shouldStopWhenBackgrounded
            // The client may not exist yet, and reading a lateinit before it is set throws.
            if (::socketClient.isInitialized) {
                socketClient.shouldStopWhenBackgrounded = shouldStopWhenBackgrounded
            }
        }
    }

    private fun setupMessageSubscription() {
        // Handlers do their processing on the publisher's thread, before the hand-off to the main
        // thread. The subscriber itself does nothing. Up to 4096 messages are buffered if the
        // chain falls behind.
        messageSubscription = socketClient.messagePublisher
                .onBackpressureBuffer(4096)
                .filter { message ->
                    // First, filter out any messages for which there isn't an enabled handler. There's no need to perform progress updates on these
                    // We should never receive these though.
                    enabledHandlers.any { it.validEventTypes.contains(message.msgJson.eventType) }
                }
                .map { message ->
                    // Convert from a Message to a Pair<Result, MessageHandler> for each enabled handler so we don't have to
                    // worry about the result not saying which ui progress should be updated.
                    val handlerPairs =
                        mutableListOf<Pair<ActionResult<Any, Throwable>,MessageHandler<*, *>>>()
                    // A message can match several handlers, and each matching handler gets its own
                    // result.
                    enabledHandlers.forEach { handler ->
                        if (handler.validEventTypes.contains(message.msgJson.eventType)) {
                            val result = handler.processMessage(message)
                            handlerPairs.add(Pair(result, handler))
                        }
                    }
                    handlerPairs
                }
                .filter { results ->
                    // If we have no results or all our results were a failure, notify the handlers of the failure
                    // and filter out the message
                    if (results.isEmpty() || results.all { result -> result.first is Failure<*> }) {
                        // If some handlers succeeded and others failed, no failure is reported. An
                        // empty list only reaches here if the handler list changed after the first
                        // filter.
                        this.onMessageFailure(results.map { result -> result.second })
                        false
                    }
                    else {
                        true
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Results have already been handled by the message handlers
                        },
                        { error ->
                            BaseLogger.e("Error when attempting to process message: ${error.message}")
                        }
                )
    }

    private fun onMessageFailure(handlers: List<MessageHandler<*, *>>) {
        handlers.forEach { messageHandler ->
            messageHandler.onMessageFailure()
        }
    }

    /**
     * Returns early without building a client if the customer ID is unset or the endpoint is
     * empty. In that case socketConfigs stays null, so updateAuthTokenAndEndpoint will not call
     * start.
     */
    @Synchronized
    fun setupSocketClient(authToken: String, authTokenVersion: String, endpoint: String) {
        // Make sure the SocketFactoryInitializer is setup with valid customer id
        if (customerId == -1) {
            BaseLogger.w("SocketFactory has not been initialized with a valid customer ID (current ID is -1)")
            return
        }

        // Make sure the Endpoint is valid.
        webSocketEndPoint = endpoint

        if (webSocketEndPoint.isEmpty()) {
            BaseLogger.w("WebSocketEndPoint is empty. Real-time updates will not be used.")
            return
        }

        val configs = SocketConfigs(
            url = webSocketEndPoint,
            token = authToken,
            tokenVersion = authTokenVersion
        )

        // Set the socketClient
        socketClient = WebSocketClient(
            socketConfigs = configs,
            webSocketClientListener = this,
            alarmLifeCycleHandler = alarmApplication.alarmLifeCycleHandler,
            shouldStopWhenBackgrounded = shouldStopWhenBackgrounded,
            socketAuthenticationBehavior = {
                AccountSetupUrlGuard.runGuardable(object : Guardable<String?> {
                    // A new token is requested only when the guarded string is null or empty.
                    // Otherwise the callback does nothing.
                    override fun onGuard(wsshUrl: String?) {
                        if (!wsshUrl.isNullOrEmpty()) return@onGuard
                        requestNewSocketAuthToken()
                    }
                })
            }
        )
        // Recorded only after the client is built, so it also shows that this setup succeeded.
        socketConfigs = configs

        // Handlers are chosen for this customer again on each setup, before the subscription that
        // filters on them is created.
        enabledHandlers = MessageTypes.getHandlers(alarmApplication, customerId)
        setupMessageSubscription()
    }

    @Synchronized
    fun start() {
        // Does nothing if no client has ever been built.
        if (!::socketClient.isInitialized) return
        socketClient.connect()
    }

    @Synchronized
    fun receiveFakeDroneMessage() {
            // Pushes a fixed message with event type 399 into the client's publisher. It then goes
            // through the same filtering and handler pipeline as a received message.
            socketClient.messagePublisher.onNext(
                SocketMessage(
                "{\"EventDateUtc\":\"2024-05-13T11:10:52Z\", \"UnitId\":100030705, \"DeviceId\":2049, " +
                        "\"EventType\":399, \"EventValue\":0.0, \"CorrelatedId\":null, \"QstringForExtraData\":" +
                        "\"deviceId=2050&status=take_off&batteryLevel=69&x=15&y=40&yaw=25\"}"))
    }

    @Synchronized
    fun stop() {
        if (!::socketClient.isInitialized) return
        // The old subscription is dropped before the client disconnects, so handlers no longer
        // react to this client.
        messageSubscription?.unsubscribe()
        socketClient.disconnect(unsubscribeFromLifecycles = true)
        socketConfigs = null
    }

    @Synchronized
    fun updateAuthTokenAndEndpoint(authToken: String, authTokenVersion: String, endpoint: String) {
        // The old client is always torn down first. A failed setup therefore leaves the session
        // stopped instead of still running on the old credentials.
        stop()
        setupSocketClient(authToken, authTokenVersion, endpoint)
        if (socketConfigs != null) {
            start()
        }
    }

    /**
     * Rather than waiting for a socket to be unauthorized before requesting a new token, request a
     * new one whenever this is called.
     */
    @Synchronized
    fun requestNewSocketAuthToken() {
        // Uses the stored customer ID, so init must have run. The request runs through a queue,
        // and this method returns without waiting for the token.
        val getTokenRequest = GetWebsocketAuthTokenRequest(customerId)
        getTokenRequest.listener = GetWebsocketAuthTokenRequestListener(alarmApplication, getTokenRequest)
        RequestProcessor().queueRequest(getTokenRequest)
    }

    companion object {
        /**
         * The single instance that all companion functions act on and that getInstance returns.
         */
        private val sessionInitializer = SocketSessionInitializer()
        private var hasBeenInitialized: Boolean = false

        @Synchronized
        fun init(customerId: Int) {
            sessionInitializer.apply {
                // The application is set before the customer ID. So a customer ID other than -1
                // also means alarmApplication is ready for setupSocketClient.
                alarmApplication = AppInstanceHolder().appInstance
                this.customerId = customerId
                // Inside apply, this name refers to the companion's flag, because the class has no
                // property with that name.
                hasBeenInitialized = true
            }
        }

        /**
         * Runs init and then does a full restart, so calling it again replaces any running client
         * with one built from the new arguments.
         */
        @JvmStatic
        fun initAndStart(
            customerId: Int,
            webSocketEndpoint: String,
            token: String,
            tokenVersion: String,
        ) {
            init(customerId)
            sessionInitializer.updateAuthTokenAndEndpoint(
                authToken = token,
                endpoint = webSocketEndpoint,
                authTokenVersion = tokenVersion,
            )
        }

        fun getInstance(): SocketSessionInitializer {
            return sessionInitializer
        }

        /**
         * Returns the earlier value and can set the flag at the same time. For example, the first
         * call with true returns false and every later call returns true.
         */
        @Synchronized
        fun hasBeenInitialized(
            updateInitialization: Boolean,
        ): Boolean {
            val initialized = hasBeenInitialized
            if (updateInitialization) {
                hasBeenInitialized = true
            }
            return initialized
        }
    }

    /* WebSocket Client Listener Overrides */

    override fun onWebSocketReconnected() {
        // A subscription is set up on the client's publisher again before reconnecting.
        setupMessageSubscription()
        start()
    }

    /**
     * Only set by setupSocketClient. Every caller except the subscription setup and
     * receiveFakeDroneMessage checks isInitialized first.
     */
    private lateinit var socketClient: IWebSocketClient
    private var socketConfigs: SocketConfigs? = null
    private var webSocketEndPoint: String = ""
    private var enabledHandlers: List<MessageHandler<*, *>> = listOf()
    private var messageSubscription: Subscription? = null
}
