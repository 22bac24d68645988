/*
 * Wraps a socket event stream in RxJava and turns its state events into the ISocketSession
 * callbacks. The stream comes from WebSocketOnSubscribe, built with the given configs, a new
 * OkHttpClient and the authentication callback. connect subscribes the one shared subscriber,
 * whose onNext updates the connected flag and calls the matching callback on computation threads.
 * disconnect clears both flags and unsubscribes.
 */
package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.Reason
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketConfigs
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketStateEvent
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

class SocketSession(socketConfigs: SocketConfigs, authenticationBehavior: () -> Unit) : ISocketSession {

    override var onOnMessageReceived: ((Any) -> Unit)? = null
    override var onConnected: (() -> Unit)? = null
    override var onDisconnected: ((Reason) -> Unit)? = null
    override var onOnConnectionError: ((Throwable) -> Unit)? = null
    override var onWebSocketCreated: ((WebSocket) -> Unit)? = null

    /**
     * Only an OnConnected event sets this; close, failure, completion, error and disconnect clear
     * it.
     */
    private val isConnected = AtomicBoolean(false)
    private val isSubscribed = AtomicBoolean(false)
    /**
     * Events are produced on the io scheduler and delivered on computation; any that arrive while
     * the subscriber cannot take more are dropped.
     */
    private var socketObservable: Observable<SocketStateEvent> = Observable.create(
                WebSocketOnSubscribe(socketConfigs, OkHttpClient(), authenticationBehavior))
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
    private val subscriber: Subscriber<SocketStateEvent> = object: Subscriber<SocketStateEvent>() {
        override fun onCompleted() {
            isConnected.set(false)
        }

        // Stream errors only clear the flag and log; the doOnError in connect is what reaches
        // onOnConnectionError.
        override fun onError(e: Throwable) {
            isConnected.set(false)
            BaseLogger.e("Web socket error: " + e.message)
        }

        override fun onNext(socketStateEvent: SocketStateEvent) {
            when(socketStateEvent) {
                is SocketStateEvent.OnConnected -> {
                    isConnected.set(true)
                    onConnected?.invoke()
                }
                is SocketStateEvent.OnStringMessage -> {
                    // String and byte messages share one callback, so the listener receives Any
                    // and must check its type.
                    onOnMessageReceived?.invoke(socketStateEvent.message)
                }
                is SocketStateEvent.OnByteMessage -> {
                    onOnMessageReceived?.invoke(socketStateEvent.message)
                }
                is SocketStateEvent.OnClosed -> {
                    isConnected.set(false)
                    onDisconnected?.invoke(socketStateEvent.reason)
                }
                is SocketStateEvent.OnFailure -> {
                    isConnected.set(false)
                    onOnConnectionError?.invoke(socketStateEvent.throwable)
                }
                is SocketStateEvent.OnWebSocketCreated -> {
                    onWebSocketCreated?.invoke(socketStateEvent.webSocket)
                }
            }
        }
    }

    override fun connect() {
        // compareAndSet lets only the first of repeated or concurrent calls subscribe.
        if (isSubscribed.compareAndSet(false, true)) {
            socketObservable
                    .doOnError {
                        // This runs before the error reaches onError. It sends an OnFailure with
                        // Reason.Terminated and this fixed throwable, not the original one, so
                        // onOnConnectionError fires.
                        subscriber.onNext(SocketStateEvent.OnFailure(Reason.Terminated, Throwable("Error when subscribing during SocketSession.connect")))
                    }
                    .subscribe(subscriber)
        }
    }

    override fun disconnect() {
        isSubscribed.set(false)
        isConnected.set(false)
        // Unsubscribing stops further events from reaching the callbacks; onDisconnected is not
        // called here.
        subscriber.unsubscribe()
    }

    override fun isConnected(): Boolean {
        return isConnected.get()
    }
}
