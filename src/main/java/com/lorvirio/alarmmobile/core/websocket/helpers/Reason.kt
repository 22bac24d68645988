package com.lorvirio.alarmmobile.core.websocket.helpers

/**
 * Why a web socket closed, with the close code and reason sent when closing for it.
 */
enum class Reason(val code: Int, val reason: String) {
    Normal(1000, "Normal closure"),
    Terminated(1001, "Terminated")
}
