package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

/**
 * The interface between the [CurrentlyPlayingStreamsManager] and the stream holders.
 * Handles sending play stream continuation and stop stream messages between
 * the manager and the holders.
 */
interface CurrentlyPlayingStreamsListener {
    /**
     * A listener function that continues the stream once the Maximum Streams Reached
     * ActionSheet has been dismissed.
     */
    fun onContinuePlayingStream()

    /**
     * A listener function that stops the stream.
     */
    fun onStopStream()
}
