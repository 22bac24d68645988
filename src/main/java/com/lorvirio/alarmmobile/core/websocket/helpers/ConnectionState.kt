package com.lorvirio.alarmmobile.core.websocket.helpers

/**
 * States of the web socket connection published by the web socket client.
 */
enum class ConnectionState {
    Connecting,
    Connected,
    Disconnecting,
    Disconnected,
    Failed
}
