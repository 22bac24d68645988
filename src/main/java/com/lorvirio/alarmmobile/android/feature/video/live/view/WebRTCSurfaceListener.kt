/*
 * Callbacks for surface creation, surface destruction and the first rendered frame.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

interface WebRTCSurfaceListener {

    fun onWebRTCSurfaceCreated()

    fun onWebRTCSurfaceDestroyed()

    fun onWebRTCSurfaceFirstFrameRendered()
}
