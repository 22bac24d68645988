/*
 * Lifecycle of a preload: NOT_STARTED until preload(), IN_PROGRESS while signaling, then COMPLETE,
 * INTERRUPTED or FAILED.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

enum class PreloadingState {
    NOT_STARTED,
    IN_PROGRESS,
    INTERRUPTED,
    COMPLETE,
    FAILED,
}
