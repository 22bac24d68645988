/*
 * Seeks by pausing the player, signalling the start and setting the start time from position. With
 * resumePlayback it then runs playAction or resumeAction; otherwise it signals the stop.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer

import java.util.Date

class OESPStreamSeekHandler(
   private val resumeAction: () -> Unit,
   private val playAction: () -> Unit
) : StreamSeekHandler {
   override fun seekTo(
      persistentStreamPlayer: PersistentStreamPlayer,
      position: Long,
      resumePlayback: Boolean,
      onSeekStarted: () -> Unit,
      onSeekStopped: () -> Unit
   ) {
      if (!persistentStreamPlayer.isNull()) persistentStreamPlayer.pause()

      onSeekStarted()

      if (resumePlayback) {
         persistentStreamPlayer.setStartTime(Date(position))
         // When isNull() is true there is nothing to resume, so playAction starts playback
         // instead.
         if (persistentStreamPlayer.isNull()) playAction() else resumeAction()
      } else {
         persistentStreamPlayer.setStartTime(Date(position))
         onSeekStopped()
      }
   }
}
