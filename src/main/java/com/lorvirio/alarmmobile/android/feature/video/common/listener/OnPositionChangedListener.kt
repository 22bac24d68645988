package com.lorvirio.alarmmobile.android.feature.video.common.listener

/**
 * Told when a zoomed video view has been panned to a new position.
 */
interface OnPositionChangedListener {
    fun onPositionChanged()
}
