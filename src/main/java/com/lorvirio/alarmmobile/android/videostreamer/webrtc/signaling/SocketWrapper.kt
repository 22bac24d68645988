package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling

/**
 * Socket communication handler.
 */
interface SocketWrapper {
    /**
     * Setter for socket listener to be notified about socket events.
     *
     * @param socketListener - socket events listener
     */
    fun setSocketListener(socketListener: SignalingServerSocketListener)

    /**
     * Connects with the given URL.
     *
     * @param url - URL to connect to
     */
    fun establishConnection(url: String)

    /**
     * Closes the socket connection.
     */
    fun closeConnection()

    /**
     * Sending a message with text in it.
     *
     * @param message - text to be send
     */
    fun send(message: String)
}
