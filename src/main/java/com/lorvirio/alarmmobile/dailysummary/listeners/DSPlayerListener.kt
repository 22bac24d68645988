/*
 * Player notifications for pause, start and per-event playback progress.
 */
package com.lorvirio.alarmmobile.dailysummary.listeners

interface DSPlayerListener {
    fun onPause()

    fun onStart()

    fun onEventPlaybackStarted()

    fun onEventProgressUpdate(progress: Float)

    fun onEventPlaybackEnded()
}
