/*
 * Seeks a persistent stream player to a position in milliseconds and reports the result through
 * one of two callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer

/**
 * The outcome is reported through successCallBack or onConnectivityErrorCallBack.
 */
interface StreamSeekHandler {
    fun seekTo(
        player: PersistentStreamPlayer,
        positionMillis: Long,
        playFromRequestedPosition: Boolean,
        successCallBack: () -> Unit,
        onConnectivityErrorCallBack: () -> Unit
    )
}
