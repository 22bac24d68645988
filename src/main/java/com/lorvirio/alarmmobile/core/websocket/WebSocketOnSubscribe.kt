/*
 * Wraps one OkHttp WebSocket per subscription as an Rx stream of SocketStateEvent values. call
 * builds the URL from SocketConfigs, opens the socket and emits the socket itself first. The
 * listener callbacks then forward connection, messages, close and failure as events under a shared
 * lock, and unsubscribing closes the socket. A 401 failure goes to the onFailure callback instead
 * of the stream.
 */
package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.websocket.helpers.Reason
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketConfigs
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketStateEvent
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import rx.Observable
import rx.Subscriber
import rx.Subscription

public class WebSocketOnSubscribe(
    private val socketConfigs: SocketConfigs,
    private val client: OkHttpClient,
    private val onFailure: () -> Unit
) : Observable.OnSubscribe<SocketStateEvent> {

    /**
     * Runs on every subscription, so each subscriber opens its own socket.
     */
    override fun call(subscriber: Subscriber<in SocketStateEvent>) {
        initWebSocket(subscriber)
    }

    private fun initWebSocket(subscriber: Subscriber<in SocketStateEvent>) {
        val request = Request.Builder()
            .url(getRequestUrl())
            .build()

        // The lock is held from before the socket exists until OnWebSocketCreated is emitted, so
        // no callback from OkHttp's threads can reach the subscriber before that event. The same
        // lock keeps the later onNext calls from overlapping.
        val lock = ReentrantLock()
        lock.lock()
        val socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                lock.withLock {
                    if (!subscriber.isUnsubscribed) {
                        subscriber.onNext(SocketStateEvent.OnConnected)
                    }
                }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                lock.withLock {
                    if (!subscriber.isUnsubscribed) {
                        subscriber.onNext(SocketStateEvent.OnStringMessage(text))
                    }
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                lock.withLock {
                    if (!subscriber.isUnsubscribed) {
                        subscriber.onNext(SocketStateEvent.OnByteMessage(bytes))
                    }
                }
            }

            // Answers the peer's close with the code and text of Reason.Normal, whatever the peer
            // sent; nothing is emitted until onClosed.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                val closeReason = Reason.Normal
                webSocket.close(closeReason.code, closeReason.reason)
            }

            // Emits Reason.Normal regardless of the received code and reason, then completes the
            // stream.
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                lock.withLock {
                    if (!subscriber.isUnsubscribed) {
                        subscriber.onNext(SocketStateEvent.OnClosed(Reason.Normal))
                        subscriber.onCompleted()
                    }
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // On a 401 response the stream gets no event and is not terminated; only the
                // onFailure callback runs, outside the lock.
                if (response?.code == 401) {
                    onFailure.invoke()
                } else {
                    lock.withLock {
                        if (!subscriber.isUnsubscribed) {
                            subscriber.onNext(SocketStateEvent.OnFailure(Reason.Terminated, t))
                            subscriber.onError(t)
                        }
                    }
                }
            }
        })

        // Unsubscribing closes the socket normally; isUnsubscribed defers to the subscriber's own
        // state.
        subscriber.add(object : Subscription {
            override fun unsubscribe() {
                val reason = Reason.Normal
                socket.close(reason.code, reason.reason)
            }

            override fun isUnsubscribed(): Boolean {
                return subscriber.isUnsubscribed
            }
        })

        // The finally releases the lock even if the subscriber throws; otherwise every listener
        // callback would block on it.
        try {
            subscriber.onNext(SocketStateEvent.OnWebSocketCreated(socket))
        } finally {
            lock.unlock()
        }
    }

    @Synchronized
    private fun getRequestUrl(): String {
        return this.socketConfigs.url.substringAfter("wss")
            .let { "https$it".toHttpUrlOrNull() }
            ?.newBuilder()
            ?.apply {
                addEncodedQueryParameter("auth", socketConfigs.token)
                addEncodedQueryParameter("ver", socketConfigs.tokenVersion)
                build()
            }
            .toString()
    }
}
