/*
 * Contract for a socket session: callers assign the nullable event callbacks, then use connect,
 * disconnect and isConnected to drive and poll it.
 */
package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.websocket.helpers.Reason
import okhttp3.WebSocket

interface ISocketSession {

    // Events
    var onOnMessageReceived: ((Any) -> Unit)?
    var onConnected: (() -> Unit)?
    var onDisconnected: ((Reason) -> Unit)?
    var onOnConnectionError: ((Throwable) -> Unit)?
    var onWebSocketCreated: ((WebSocket) -> Unit)?

    // Functions
    fun connect()
    fun disconnect()
    fun isConnected(): Boolean
}
