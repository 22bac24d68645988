/*
 * Lists the events a websocket listener reports: creation, connect, text or binary messages,
 * failure with a reason and throwable, and close. A when over them needs no else branch.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

import okhttp3.WebSocket

import okio.ByteString

sealed class SocketStateEvent {
    object OnConnected : SocketStateEvent()
    data class OnByteMessage(val message: ByteString) : SocketStateEvent()
    data class OnStringMessage(val message: String) : SocketStateEvent()
    data class OnFailure(private val reason: Reason, val throwable: Throwable) : SocketStateEvent()
    data class OnClosed(val reason: Reason) : SocketStateEvent()
    data class OnWebSocketCreated(val webSocket: WebSocket) : SocketStateEvent()
}
