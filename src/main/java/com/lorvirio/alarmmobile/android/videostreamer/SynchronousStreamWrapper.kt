/*
 * Runs each command for the wrapped stream as a task on an executor, so the stream is called off
 * the caller's thread and, with the default single-thread executor, one call at a time in
 * submission order. Every public method is @Synchronized, so submitting a task and checking the
 * shutdown flag happen under the instance lock. The first stop() is final: after its stop task is
 * queued, the flag is set and a background thread shuts the executor down, waiting up to five
 * seconds before forcing it. Any command issued after that is dropped with a warning.
 */
package com.lorvirio.alarmmobile.android.videostreamer

import androidx.annotation.VisibleForTesting
import com.lorvirio.alarmmobile.android.videostreamer.extensions.submitTask
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

  /**
   * Wraps the methods of VideoStreamerStream in calls to ExecutorService. This is used to ensure
   * that there are no concurrent calls to the VideoStreamerStream instance.
   */
class SynchronousStreamWrapper @VisibleForTesting @JvmOverloads constructor(
  private val videoStreamerStream: VideoStreamerStream,
  private val executorService: ExecutorService = Executors.newSingleThreadExecutor()
) {

  /**
   * Set only by the first stop() and never reset, so once true every later command, including
   * another stop, is discarded and the wrapper cannot be restarted.
   */
  private var isShuttingDown = false

  @Synchronized
  fun start() {
    AlarmVideoLogger.d("Calling VideoStreamerStream start in SynchronousStreamWrapper")
    submitTask { videoStreamerStream.start() }
  }

  @Synchronized
  fun stop() {
    AlarmVideoLogger.d("Calling VideoStreamerStream stop in SynchronousStreamWrapper")
    // The stop task is submitted while the flag is still false, so it gets queued; the flag is
    // raised only after it.
    submitTask { videoStreamerStream.stop() }
    // Once the stop command has been submitted, we call shutdown in another thread so that we can
    // guarantee the stop command will be executed
    if (!isShuttingDown) {
      isShuttingDown = true
      // The blocking wait in shutdown() runs on its own thread, so stop() returns at once and does
      // not hold the instance lock for up to SHUTDOWN_TIMEOUT_SECONDS.
      thread { shutdown() }
    }
  }

  @Synchronized
  fun pause() {
    AlarmVideoLogger.d("Calling VideoStreamerStream pause in SynchronousStreamWrapper")
    submitTask { videoStreamerStream.pause() }
  }

  @Synchronized
  fun resume() {
    AlarmVideoLogger.d("Calling VideoStreamerStream resume in SynchronousStreamWrapper")
    submitTask { videoStreamerStream.resume() }
  }

  @Synchronized
  fun setPlaybackRate(rate: Float, position: Long) {
    AlarmVideoLogger.d("Calling VideoStreamerStream setPlaybackRate in SynchronousStreamWrapper with rate: $rate and position: $position")
    submitTask { videoStreamerStream.setPlaybackRate(rate, position) }
  }

  @Synchronized
  fun setStartTime(date: Date?) {
    // Unlike the other commands this one is not logged; a null date is passed through to the
    // stream unchanged.
    submitTask { videoStreamerStream.setStartTime(date) }
  }

  @Synchronized
  fun setMicrophoneEnabled(enabled: Boolean) {
    AlarmVideoLogger.d("Calling VideoStreamerStream setMicrophoneEnabled in SynchronousStreamWrapper with enabled: $enabled")
    submitTask { videoStreamerStream.setMicrophoneEnabled(enabled) }
  }

  @Synchronized
  fun setMicrophoneVolume(volume: Float) {
    AlarmVideoLogger.d("Calling VideoStreamerStream setMicrophoneVolume in SynchronousStreamWrapper with volume: $volume")
    submitTask { videoStreamerStream.setMicrophoneVolume(volume) }
  }

  @Synchronized
  fun setSpeakerEnabled(enabled: Boolean) {
    AlarmVideoLogger.d("Calling VideoStreamerStream setSpeakerEnabled in SynchronousStreamWrapper with enabled: $enabled")
    submitTask { videoStreamerStream.setSpeakerEnabled(enabled) }
  }

  @Synchronized
  fun setOnlyAudioIn() {
    AlarmVideoLogger.d("Calling VideoStreamerStream setOnlyAudioIn in SynchronousStreamWrapper")
    submitTask { videoStreamerStream.setOnlyAudioIn() }
  }

  @Synchronized
  fun setOnlyAudioOut() {
    AlarmVideoLogger.d("Calling VideoStreamerStream setOnlyAudioOut in SynchronousStreamWrapper")
    submitTask { videoStreamerStream.setOnlyAudioOut() }
  }

  @Synchronized
  fun pauseAudioPipelines() {
    AlarmVideoLogger.d("Calling VideoStreamerStream pauseAudioPipelines in SynchronousStreamWrapper")
    submitTask { videoStreamerStream.pauseAudioPipelines() }
  }

  @Synchronized
  fun resumeAudioPipelines() {
    AlarmVideoLogger.d("Calling VideoStreamerStream resumeAudioPipelines in SynchronousStreamWrapper")
    submitTask { videoStreamerStream.resumeAudioPipelines() }
  }

  private fun submitTask(runnable: Runnable) {
    if (isShuttingDown) {
      AlarmVideoLogger.w("Attempted to submit task after shut down attempt")
      return
    }

    executorService.submitTask(runnable)
  }

  private fun shutdown() {
    try {
      AlarmVideoLogger.d("Calling ExecutorService shutdown...")
      // shutdown() lets tasks already queued, including the stop task, still run, but the executor
      // accepts no new ones.
      executorService.shutdown()

      // Blocks for at most 5 seconds; if tasks are still running after that, shutdownNow
      // interrupts them and discards whatever is still queued.
      val terminated = executorService.awaitTermination(SHUTDOWN_TIMEOUT_SECONDS, TimeUnit.SECONDS)
      if (!terminated) {
        AlarmVideoLogger.d("ExecutorService did not terminate before the timeout, calling shutdownNow")
        executorService.shutdownNow()
      }
    } catch (e: InterruptedException) {
      // If this thread is interrupted while waiting, the event is only logged and shutdownNow is
      // not called.
      AlarmVideoLogger.w(e, "InterruptedException thrown when calling awaitTermination")
    }
  }

  companion object {
    // The number of seconds to wait for all commands to be executed on the stream
    private const val SHUTDOWN_TIMEOUT_SECONDS = 5L
  }
}
