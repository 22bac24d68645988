package com.lorvirio.alarmmobile.core.websocket.helpers

/**
 * Whether the app has just gone to the background or come back to the foreground.
 */
enum class LifecycleStates {
    Foregrounded,
    Backgrounded
}
