/*
 * Callback with one method, called to show the maximum-streams-reached action sheet.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

interface MaximumPlayingStreamsListener {
    fun onShowMaximumStreamsReachedActionSheet()
}
