/*
 * Adapts an OkHttp WebSocket to the SocketWrapper used for signaling. establishConnection opens
 * the socket with this object as its own listener, and OkHttp's open, message and failure
 * callbacks are forwarded to the SignalingServerSocketListener. setSocketListener must be called
 * before connecting, because the callbacks and the URL error path all read that lateinit field.
 * send and closeConnection act on the last socket created and do nothing before one exists.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.util

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerSocketListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SocketWrapper

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * An extension of websocket client using the okhttp library
 */
class WebRTCSocketWrapperImpl : WebSocketListener(), SocketWrapper {
    private val okHttpClient = OkHttpClient()
    private lateinit var signalingServerSocketListener: SignalingServerSocketListener
    private var conn: WebSocket? = null

    override fun setSocketListener(signalingServerSocketListener: SignalingServerSocketListener) {
        this.signalingServerSocketListener = signalingServerSocketListener
    }

    override fun establishConnection(url: String) {
        try {
            val socketUrl = Request.Builder()
                .url(url)
                .build()

            conn = okHttpClient.newWebSocket(socketUrl, this)
        } catch (e: IllegalArgumentException) {
            // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse, and
            // that is reported to the listener as a connection failure instead of being thrown to
            // the caller.
            signalingServerSocketListener.onSocketConnectionFailed(e)
        }
    }

    override fun send(message: String) {
        conn?.send(message)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        signalingServerSocketListener.onSocketConnectionOpened()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        signalingServerSocketListener.onMessage(text)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Throwables that are not Exceptions, such as Errors, are wrapped so the listener always
        // receives an Exception.
        signalingServerSocketListener.onSocketConnectionFailed(t as? Exception ?: Exception(t))
    }

    override fun closeConnection() {
        conn?.close(CLOSE_CODE_NORMAL, CLOSE_REASON_NORMAL)
    }

    companion object {
        /**
         * 1000 is the WebSocket status code for a normal closure.
         */
        private const val CLOSE_CODE_NORMAL = 1000
        private const val CLOSE_REASON_NORMAL = "Normal closure"
    }
}
