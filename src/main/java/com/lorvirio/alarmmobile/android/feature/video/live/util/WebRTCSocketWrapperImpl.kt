/*
 * Bridges an OkHttp web socket to the signaling layer: it opens the connection, sends text frames
 * and passes the open, message and failure callbacks to the registered
 * SignalingServerSocketListener. The same instance is given to OkHttp as the WebSocketListener, so
 * OkHttp delivers its callbacks to this object. Call setSocketListener before establishConnection,
 * because the failure path and every callback read the lateinit listener and would throw if it
 * were still unset.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerSocketListener
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SocketWrapper
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONException

class WebRTCSocketWrapperImpl : WebSocketListener(), SocketWrapper {
    private lateinit var signalingServerSocketListener: SignalingServerSocketListener
    private val okHttpClient = OkHttpClient()
    /**
     * Stays null until establishConnection creates the socket, and while it is null, send and
     * closeConnection do nothing.
     */
    private var conn: WebSocket? = null

    override fun setSocketListener(signalingServerSocketListener: SignalingServerSocketListener) {
        this.signalingServerSocketListener = signalingServerSocketListener
    }

    override fun establishConnection(url: String) {
        try {
            val request = Request.Builder().url(url).build()
            conn = okHttpClient.newWebSocket(request, this)
        } catch (e: IllegalArgumentException) {
            signalingServerSocketListener.onSocketConnectionFailed(e)
        }
    }

    override fun closeConnection() {
        BaseLogger.d("[WebRTC] Closing socket connection for $signalingServerSocketListener")
        // 1000 is the WebSocket protocol's normal-closure status code.
        conn?.close(1000, "Normal closure")
    }

    override fun send(message: String) {
        conn?.send(message)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        signalingServerSocketListener.onSocketConnectionOpened()
    }

    @Throws(IOException::class, JSONException::class)
    override fun onMessage(webSocket: WebSocket, text: String) {
        signalingServerSocketListener.onMessage(text)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // A Throwable that is not an Exception, such as an Error, is wrapped so the listener
        // always receives an Exception.
        signalingServerSocketListener.onSocketConnectionFailed(t as? Exception ?: Exception(t))
    }

    companion object
}
