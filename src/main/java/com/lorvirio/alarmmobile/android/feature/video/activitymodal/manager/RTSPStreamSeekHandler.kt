/*
 * Seeks by stopping the player and signalling the start, then restarting through playAction or,
 * without resumePlayback, signalling the stop; the resume path never calls onSeekStopped.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer

class RTSPStreamSeekHandler(
   private val playAction: () -> Unit
) : StreamSeekHandler {
   override fun seekTo(
      persistentStreamPlayer: PersistentStreamPlayer,
      position: Long,
      resumePlayback: Boolean,
      onSeekStarted: () -> Unit,
      onSeekStopped: () -> Unit
   ) {
      persistentStreamPlayer.stop()

      onSeekStarted()

      if (resumePlayback) {
         playAction()
      } else {
         onSeekStopped()
      }
   }
}
