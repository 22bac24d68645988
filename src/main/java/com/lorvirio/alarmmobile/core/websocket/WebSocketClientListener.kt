package com.lorvirio.alarmmobile.core.websocket

/**
 * Told by the web socket client when it has connected again after a reconnect.
 */
interface WebSocketClientListener {
    fun onWebSocketReconnected()
}
