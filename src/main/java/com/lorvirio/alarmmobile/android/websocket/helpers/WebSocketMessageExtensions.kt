package com.lorvirio.alarmmobile.android.websocket.helpers

import com.lorvirio.alarmmobile.android.util.splitQueryString
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

/**
 * Gets a string map of the Query String Fields, for use in splitting extra data.
 *
 * @return the string map.
 */
fun SocketMessage.WebSocketMessage.qStringMap(): MutableMap<String, String> {
    // A null qStringForExtraData is split as an empty string, so callers always get a map.
    return (qStringForExtraData ?: "").splitQueryString().toMutableMap()
}
