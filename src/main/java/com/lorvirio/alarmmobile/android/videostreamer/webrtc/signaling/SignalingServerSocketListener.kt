package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

import java.io.IOException
import org.json.JSONException

/**
 * A listener for events occurring in [SocketWrapper].
 */
interface SignalingServerSocketListener {

    /**
     * New message received from the web-socket.
     *
     * @param message - text of the message received from the signaling server
     */
    @Throws(IOException::class, JSONException::class)
    fun onMessage(message: String)

    /**
     * Web-socket connection established.
     */
    fun onSocketConnectionOpened()

    /**
     * Web-socket connection failed.
     */
    fun onSocketConnectionFailed(exception: Exception)
}
