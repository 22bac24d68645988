/*
 * Keeps a WebSocket session alive, passes its state changes and wrapped messages on to observers,
 * and reconnects with capped exponential backoff. Session callbacks feed private subjects, which
 * setup() pipes into the public publishers. Listeners on statePublisher reset the retry count on
 * Connected and, after a delay, call retryConnection on Disconnected. Each reconnect tears
 * everything down with disconnect(), rebuilds the session, subjects and subscriptions through
 * setup(), then connects again, so the publisher fields point to new instances afterwards. App
 * lifecycle events and a background timer can drop the socket a set time after the app is
 * backgrounded and restore it on return.
 */
package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.AlarmLifeCycleHandler
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.ConnectionState
import com.lorvirio.alarmmobile.core.websocket.helpers.LifecycleStates
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketConfigs
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.pow

import okhttp3.WebSocket

import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

open class WebSocketClient(
    private val socketConfigs: SocketConfigs,
    private val webSocketClientListener: WebSocketClientListener,
    private val alarmLifeCycleHandler: AlarmLifeCycleHandler,
    shouldStopWhenBackgrounded: Boolean,
    private val socketAuthenticationBehavior: () -> Unit
) : IWebSocketClient {

    /**
     * Public streams that consumers observe; each is fed by its matching private subject and
     * replaced with a new instance on every setup().
     */
    override lateinit var messagePublisher: PublishSubject<SocketMessage>
    open lateinit var statePublisher: BehaviorSubject<ConnectionState>
    open lateinit var cxMessagePublisher: PublishSubject<Any>

    open lateinit var socketSession: ISocketSession
    /**
     * Session callbacks push into these subjects; an error on one triggers disconnect() before it
     * is passed on to its publisher.
     */
    private lateinit var stateSubject: BehaviorSubject<ConnectionState>
    private lateinit var msgSubject: PublishSubject<SocketMessage>
    private lateinit var cxMessageSubject: PublishSubject<Any>

    private lateinit var subscriptions: CompositeSubscription
    lateinit var lifecycleSubscription: Subscription
    /**
     * Counts retries since the last Connected state; it drives the backoff delay and is compared
     * against maxRetries.
     */
    private var numRetries = 0
    internal var backgroundTimerSubscription: Subscription? = null
        private set
    private var webSocket: WebSocket? = null

    /**
     * Kotlin assigns the constructor value straight to the backing field, so the setter runs only
     * on later assignments, not during construction.
     */
    override var shouldStopWhenBackgrounded: Boolean = shouldStopWhenBackgrounded
        set(value) {
            field = value
            if (value) {
                // Turning the flag on while already backgrounded starts the countdown at once,
                // since no Backgrounded event will arrive for it.
                if (!AlarmLifeCycleHandler.isApplicationInForeground())
                    beginBackgroundTimer()
            } else {
                // Turning it off cancels any pending background disconnect and brings a dropped
                // socket back.
                backgroundTimerSubscription?.unsubscribe()
                if (!socketSession.isConnected()) {
                    reconnect()
                }
            }
        }

    init {
        setup()
    }

    /**
     * Computes current delay based on socket configurations and the current number
     * of retries.
     */
    private fun getCurrentDelay(): Long {
        // Exponential backoff with up to one second of jitter, capped at maxRetryIntervalSeconds.
        // With a cap of 10: numRetries 0 gives 1000 to 1999 ms, 3 gives 8000 to 8999 ms, and 4
        // gives 10000 ms because 16 plus jitter exceeds the cap.
        return (
            min(
                2.0.pow(numRetries) + Math.random(),
                socketConfigs.maxRetryIntervalSeconds.toDouble()
            ) * 1000
            ).toLong()
    }

    /**
     * Instantiate any publishing subjects and subscriptions and set
     * callbacks for the socket client.
     */
    private fun setup() {
        statePublisher = BehaviorSubject.create<ConnectionState>()
        messagePublisher = PublishSubject.create<SocketMessage>()
        cxMessagePublisher = PublishSubject.create()
        // A fresh session is created on each call, so reconnect() never reuses the previous one.
        socketSession = SocketSession(socketConfigs, socketAuthenticationBehavior)
        stateSubject = BehaviorSubject.create<ConnectionState>()
        msgSubject = PublishSubject.create<SocketMessage>()
        cxMessageSubject = PublishSubject.create()
        subscriptions = CompositeSubscription()

        // Callbacks and bindings are set only after every field above exists, because the
        // listeners read them.
        setSessionCallbacks()
        subscribeToConnectionEvents()
        subscribeToCXMessageEvents()
    }

    /**
     * Final cleanup on deallocation
     */
    protected fun finalize() {
        // lifecycleSubscription is always initialized here, because setup() runs in init and
        // assigns it.
        subscriptions.clear()
        messagePublisher.onCompleted()
        cxMessagePublisher.onCompleted()
        lifecycleSubscription.unsubscribe()
    }

    /**
     * Setup callbacks for socket session.
     */
    private fun setSessionCallbacks() {
        socketSession.onConnected = {
            stateSubject.onNext(ConnectionState.Connected)
        }

        // Completing stateSubject also completes statePublisher, which is subscribed to it; a
        // later reconnect builds new subjects.
        socketSession.onDisconnected = {
            stateSubject.onNext(ConnectionState.Disconnected)
            stateSubject.onCompleted()
        }

        socketSession.onOnMessageReceived = {
            processMessage(it)
        }

        // Unlike onDisconnected, this does not complete the stream, so the disconnection listener
        // can still schedule a retry.
        socketSession.onOnConnectionError = {
            BaseLogger.pe("Socket connection error: ${it.message}")
            stateSubject.onNext(ConnectionState.Disconnected)
        }

        socketSession.onWebSocketCreated = {
            webSocket = it
        }
    }

    /**
     * Bind connection subjects and publishing subjects together.
     * This enables the binding subjects to dictate whether or not
     * the socket should connect, what messages to receive, etc.
     */
    private fun subscribeToConnectionEvents() {
        // Clearing first drops the listeners bound to the previous statePublisher before new ones
        // are attached.
        subscriptions.clear()

        listenForConnection()
        listenForDisconnection()
        listenForAppLifecycleEvents()

        subscriptions.add(
            stateSubject.doOnError { e ->
                BaseLogger.pe("Error subscribing statePublisher: ${e.message}")
                disconnect()
            }.subscribe(statePublisher)
        )

        subscriptions.add(
            msgSubject.doOnError { e ->
                BaseLogger.pe("Error subscribing messagePublisher: ${e.message}")
                disconnect()
            }.subscribe(messagePublisher)
        )
    }

    private fun subscribeToCXMessageEvents() {
        subscriptions.add(
            cxMessageSubject.doOnError { e ->
                BaseLogger.pe("Error subscribing CXMessagePublisher: ${e.message}")
                disconnect()
            }.subscribe(cxMessagePublisher)
        )
    }

    private fun listenForConnection() {
        // A successful connection restarts backoff from the shortest delay.
        subscriptions.add(
            statePublisher.filter { it == ConnectionState.Connected }
                .subscribe(
                    {
                        numRetries = 0
                    },
                    { e ->
                        BaseLogger.pe("Error connecting socket: ${e.message}")
                        disconnect()
                    }
                )
        )
    }

    private fun listenForDisconnection() {
        // The delay is computed once, when this subscription is made during setup(). The count
        // incremented in retryConnection therefore takes effect on the setup() that reconnect()
        // runs next.
        subscriptions.add(
            statePublisher
                .filter { it == ConnectionState.Disconnected }
                .delay(getCurrentDelay(), TimeUnit.MILLISECONDS)
                .subscribe(
                    {
                        retryConnection()
                    },
                    { e ->
                        BaseLogger.pe("Error disconnecting socket: ${e.message}")
                        disconnect()
                    }
                )
        )
    }

    /**
     * Retry logic to ensure a more robust connection.
     */
    fun retryConnection() {
        // Back in the foreground, a pending background disconnect is no longer wanted.
        if (AlarmLifeCycleHandler.isApplicationInForeground())
            backgroundTimerSubscription?.unsubscribe()
        // Once maxRetries attempts have run without reaching Connected, retrying stops and the
        // client stays disconnected.
        if (numRetries < socketConfigs.maxRetries) {
            BaseLogger.i("Reattempting socket connection")
            numRetries++
            reconnect()
        } else {
            BaseLogger.i("Max retries reached, closing socket connection")
            disconnect()
        }
    }

    /**
     * Performs a more complete reset to the socket connection by also
     * regenerating the subjects and publishers.
     */
    internal fun reconnect() {
        // disconnect() clears subscriptions and completes the publishers, so setup() must run
        // before connect() to rebuild them.
        disconnect()
        setup()
        connect(true)
    }

    private fun listenForAppLifecycleEvents() {
        // setup() runs on every reconnect; this guard keeps a single lifecycle subscription across
        // them and makes a new one only after the old one has been unsubscribed.
        if (this::lifecycleSubscription.isInitialized && !lifecycleSubscription.isUnsubscribed)
            return

        lifecycleSubscription = alarmLifeCycleHandler.listenForLifecycle(object : Subscriber<LifecycleStates>() {
            override fun onNext(state: LifecycleStates) {
                // Events are ignored unless the flag is set; each handled event first cancels the
                // running timer, so at most one is pending.
                if (shouldStopWhenBackgrounded) {
                    backgroundTimerSubscription?.unsubscribe()
                    when (state) {
                        LifecycleStates.Backgrounded -> {
                            beginBackgroundTimer()
                        }
                        LifecycleStates.Foregrounded -> {
                            if (!socketSession.isConnected()) {
                                // Returning to the foreground restarts backoff from the shortest
                                // delay.
                                numRetries = 0
                                reconnect()
                            }
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                backgroundTimerSubscription?.unsubscribe()
                disconnect()
            }

            override fun onCompleted() {
                backgroundTimerSubscription?.unsubscribe()
                disconnect()
            }
        })
    }

    /**
     * Main method called to activate the connection.
     */
    override fun connect(
        eagerExecution: Boolean
    ) {
        // Connecting goes straight to statePublisher, bypassing stateSubject and its doOnError,
        // and matches neither listener filter.
        statePublisher.onNext(ConnectionState.Connecting)
        doConnect(eagerExecution)
    }

    override fun disconnect(unsubscribeFromLifecycles: Boolean) {
        try {
            if (unsubscribeFromLifecycles)
                lifecycleSubscription.unsubscribe()
            // Emitted before the subscriptions are cleared, so observers still receive it.
            stateSubject.onNext(ConnectionState.Disconnecting)
            socketSession.disconnect()
            // Clearing after the session disconnects also cancels a retry still waiting in the
            // disconnection listener's delay.
            subscriptions.clear()
            messagePublisher.onCompleted()
            cxMessagePublisher.onCompleted()
        } catch (e: Exception) {
            BaseLogger.pe("Failed to disconnect from the WebSocket service. ${e.message}")
        }
    }

    private fun doConnect(
        eagerExecution: Boolean
    ) {
        try {
            socketSession.connect()
            if (eagerExecution)
                // The listener is notified right after connect() returns; reconnect() always
                // requests this.
                webSocketClientListener.onWebSocketReconnected()
        } catch (e: Exception) {
            // Failed matches neither the Connected nor the Disconnected filter, so a throwing
            // connect() schedules no automatic retry.
            stateSubject.onNext(ConnectionState.Failed)
            BaseLogger.pe("Failed to connect to the WebSocket service. ${e.message}")
        }
    }

    /**
     * Wraps a raw websocket message in a SocketMessage and publishes it to the
     * message subject.
     */
    private fun processMessage(message: Any?) {
        BaseLogger.pd("Processing socket message: $message")
        try {
            val socketMessage = SocketMessage(message)
            // Failures are caught and logged, so one bad message does not end the message stream.
            msgSubject.onNext(socketMessage)
        } catch (e: Throwable) {
            BaseLogger.pe("Failed to process WebSocket message. ${e.message}")
        }
    }

    /**
     * If app is set to stop when backgrounded, this maintains the socket connection for
     * a predetermined amount of time before disconnecting.
     */
    internal fun beginBackgroundTimer() {
        // Any running countdown is replaced. With maxBackgroundSeconds 30, the socket disconnects
        // 30 seconds after the last call unless a foreground event, a foreground retry or clearing
        // the flag cancels the timer first.
        backgroundTimerSubscription?.unsubscribe()
        backgroundTimerSubscription = Observable.timer(
            socketConfigs.maxBackgroundSeconds.toLong(),
            TimeUnit.SECONDS
        )
            .subscribe(
                {
                    disconnect()
                },
                { e -> BaseLogger.pe("Error disconnecting socket after app is backgrounded: ${e.message}") }
            )
    }
}
