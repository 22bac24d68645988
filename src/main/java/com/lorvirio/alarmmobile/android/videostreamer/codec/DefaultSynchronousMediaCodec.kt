/*
 * Feeds video byte buffers into a MediaCodec and renders its output to a Surface. Every codec call
 * runs as a task on one executor, single-thread by default, and configuration is the first task,
 * so later calls run after it in submission order. Frame-render callbacks arrive through the
 * main-thread handler and set isFirstFrameRendered. That flag decides how a failure is reported to
 * the listener and whether the codec is released. Release stops the codec and calls shutdownNow on
 * the executor, which discards queued work. Output format changes are reported as an aspect ratio
 * and can trigger a flush.
 */
package com.lorvirio.alarmmobile.android.videostreamer.codec

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger
import com.lorvirio.alarmmobile.android.videostreamer.codec.model.StreamResolution
import com.lorvirio.alarmmobile.android.videostreamer.codec.model.calculateAspectRatio
import com.lorvirio.alarmmobile.android.videostreamer.codec.model.isSwitchingToHigherResolution
import com.lorvirio.alarmmobile.android.videostreamer.codec.model.isValidResolution
import com.lorvirio.alarmmobile.android.videostreamer.extensions.submitTask
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
internal class DefaultSynchronousMediaCodec(
  private val mediaCodecListener: MediaCodecListener,
  private val mediaCodec: MediaCodec,
  mediaFormat: MediaFormat,
  surface: Surface?,
  private val executorService: ExecutorService = Executors.newSingleThreadExecutor(),
  private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())
) : SynchronousMediaCodec, MediaCodec.OnFrameRenderedListener {

  // Get the codecName of the [mediaCodec]
  private val codecName = mediaCodec.name
  /**
   * Atomic because onFrameRendered sets it on the main thread while the executor thread reads it
   * and resets it. It is reset to false when the output surface changes.
   */
  private val isFirstFrameRendered = AtomicBoolean(false)
  /**
   * Read and written only on the executor thread, inside handleResolutionChange.
   */
  private var currentResolution = StreamResolution()

  /**
   * Configuration is submitted during construction, so it is queued ahead of any start, buffer or
   * surface task. The render listener is registered with mainThreadHandler, so onFrameRendered
   * runs on the main thread.
   */
  init {
    executorService.submitTask {
      try {
        AlarmVideoLogger.d("Configuring MediaCodec")
        mediaCodec.configure(mediaFormat, surface, null, 0)
        mediaCodec.setOnFrameRenderedListener(this, mainThreadHandler)
      } catch (e: IllegalStateException) {
        handleMediaCodecExceptionSync()
        exceptionLogHelper(e, getIllegalStateExceptionAdditionalInfo(e), "configure")
      } catch (e: IllegalArgumentException) {
        handleMediaCodecExceptionSync()
        exceptionLogHelper(e, getIllegalArgumentExceptionAdditionalInfo(e), "configure")
      }
    }
  }

  override fun startMediaCodec() {
    // Only queues the start. Buffers submitted afterwards are processed after it because the
    // executor runs tasks in order.
    executorService.submitTask(::startMediaCodecSync)
  }

  private fun startMediaCodecSync() {
    try {
      AlarmVideoLogger.d("Starting MediaCodec")
      mediaCodec.start()
    } catch (e: IllegalStateException) {
      handleMediaCodecExceptionSync()
      exceptionLogHelper(e, getIllegalStateExceptionAdditionalInfo(e), "startMediaCodec")
    }
  }

  /**
   * Returns at once; videoByteBuffer is read later on the executor thread, and copying it advances
   * its position, so the caller should not reuse it before the task runs.
   */
  override fun queueBuffer(
    videoByteBuffer: ByteBuffer,
    isCodecConfig: Boolean,
    presentationTimeUs: Long
  ) {
    executorService.submitTask {
      queueBufferSync(videoByteBuffer, isCodecConfig, presentationTimeUs)
    }
  }

  override fun onFrameRendered(codec: MediaCodec, presentationTimeUs: Long, nanoTime: Long) {
    if (!isFirstFrameRendered.get()) {
      AlarmVideoLogger.d("Rendered first frame")
      isFirstFrameRendered.set(true)
    }
  }

  private fun queueBufferSync(
    videoByteBuffer: ByteBuffer,
    isCodecConfig: Boolean,
    presentationTimeUs: Long
  ) {
    try {
      // Each call queues at most one input sample and handles at most one output buffer. Each of
      // the two dequeues can wait up to 0.2 s.
      queueInputBufferSync(videoByteBuffer, isCodecConfig, presentationTimeUs)
      getAndReleaseOutputBufferSync()
    } catch (e: IllegalStateException) {
      // Here any IllegalStateException releases the codec, whether or not a frame has been
      // rendered.
      handleQueueBufferCodecExceptionSync()
      exceptionLogHelper(e, getIllegalStateExceptionAdditionalInfo(e), "queueBufferSync")
    }
  }

  private fun queueInputBufferSync(
    videoByteBuffer: ByteBuffer,
    isCodecConfig: Boolean,
    presentationTimeUs: Long
  ) {
    // Waits up to 200,000 µs (0.2 s). A negative index means no input buffer was free, and this
    // sample is skipped without a log.
    val inputBufferIndex = mediaCodec.dequeueInputBuffer(BUFFER_QUEUE_TIMEOUT_MICROSECONDS)
    if (inputBufferIndex >= VALID_BUFFER_INDEX) {
      val inputBuffer = mediaCodec.getInputBuffer(inputBufferIndex)
      if (inputBuffer == null) {
        AlarmVideoLogger.w("Input buffer is null in queueInputBufferSync")
        return
      }

      // Codec config data is flagged as such, everything else is queued as plain data
      val bufferFlag =
        if (isCodecConfig) MediaCodec.BUFFER_FLAG_CODEC_CONFIG else BUFFER_FLAG_DATA

      // clear() sets position 0 and limit to capacity; put then copies the source's remaining
      // bytes, so position() equals the bytes copied, e.g. a 1,200-byte sample gives sampleSize
      // 1200.
      inputBuffer.clear()
      inputBuffer.put(videoByteBuffer)

      // Submits the input buffer to Codec
      val sampleSize = inputBuffer.position()
      mediaCodec.queueInputBuffer(
        inputBufferIndex,
        0,
        sampleSize,
        presentationTimeUs,
        bufferFlag
      )
    }
  }

  private fun getAndReleaseOutputBufferSync() {
    // We don't listen for OUTPUT_BUFFERS_CHANGED, we only check for format changes
    val bufferInfo = MediaCodec.BufferInfo()
    // Negative results are MediaCodec status codes; of these only INFO_OUTPUT_FORMAT_CHANGED is
    // acted on, and the rest are ignored.
    val outputBufferIndex =
      mediaCodec.dequeueOutputBuffer(bufferInfo, BUFFER_QUEUE_TIMEOUT_MICROSECONDS)

    // The aspect ratio is reported to the listener directly on the executor thread, not posted to
    // the main thread. Only then is the resolution stored.
    if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
      val outputFormat = mediaCodec.outputFormat
      val streamResolution = getNewResolution(outputFormat)
      mediaCodecListener.onAspectRatioChanged(streamResolution.calculateAspectRatio())
      handleResolutionChange(streamResolution)
    }

    // Release the output buffer so the surface will be immediately populated with the next frame
    if (outputBufferIndex >= VALID_BUFFER_INDEX) {
      // render = true sends the decoded frame to the configured Surface as the buffer is returned
      // to the codec.
      mediaCodec.getOutputBuffer(outputBufferIndex)
      mediaCodec.releaseOutputBuffer(
        /* index */ outputBufferIndex,
        /* render */
        true
      )
    }
  }

  /**
   * Reads the height and width keys from the new output format and passes them in that order.
   */
  private fun getNewResolution(outputFormat: MediaFormat): StreamResolution {
    val height = outputFormat.getInteger(MediaFormat.KEY_HEIGHT)
    val width = outputFormat.getInteger(MediaFormat.KEY_WIDTH)
    return StreamResolution(height, width)
  }

  /**
   * The flush runs only when the stored resolution is valid and the new one counts as higher by
   * isSwitchingToHigherResolution. The new resolution is stored in every case.
   */
  private fun handleResolutionChange(streamResolution: StreamResolution) {
    // Flush the codec when switching from a valid resolution to a higher one
    if (currentResolution.isValidResolution() && streamResolution.isSwitchingToHigherResolution(
        currentResolution
      )
    ) {
      mediaCodec.flush()
    }

    currentResolution = streamResolution
  }

  override fun setOutputSurface(surface: Surface) {
    executorService.submitTask {
      setOutputSurfaceSync(surface)
    }
  }

  private fun setOutputSurfaceSync(surface: Surface) {
    try {
      AlarmVideoLogger.d("Setting output Surface for the MediaCodec")
      // Cleared before the switch, so a failure before the new surface shows a frame is handled as
      // a no-frames error and releases the codec.
      isFirstFrameRendered.set(false)
      mediaCodec.setOutputSurface(surface)
      // Called on the executor thread, only after setOutputSurface has succeeded.
      mediaCodecListener.onSurfaceChanged()
    } catch (e: IllegalStateException) {
      handleMediaCodecExceptionSync()
      exceptionLogHelper(e, getIllegalStateExceptionAdditionalInfo(e), "setOutputSurface")
    } catch (e: IllegalArgumentException) {
      handleMediaCodecExceptionSync()
      exceptionLogHelper(e, getIllegalArgumentExceptionAdditionalInfo(e), "setOutputSurface")
    }
  }

  @VisibleForTesting
  override fun getCodecName() = codecName

  /**
   * Stop and release run in one task, after every earlier task. The shutdownNow inside it discards
   * anything queued later.
   */
  override fun stopAndReleaseMediaCodec() {
    executorService.submitTask {
      stopMediaCodecSync()
      releaseMediaCodecAndShutdownExecutorSync()
    }
  }

  private fun stopMediaCodecSync() {
    try {
      AlarmVideoLogger.d("Stopping the MediaCodec")
      // A failure here is only logged, and the release that follows still runs.
      mediaCodec.stop()
    } catch (e: IllegalStateException) {
      // No need to handleMediaCodecException since we planned to stopAndReleaseMediaCodec
      exceptionLogHelper(e, getIllegalStateExceptionAdditionalInfo(e), "stopMediaCodec")
    }
  }

  /**
   * Also reached from the error handlers, so release can happen before stopAndReleaseMediaCodec is
   * called.
   */
  private fun releaseMediaCodecAndShutdownExecutorSync() {
    AlarmVideoLogger.d("Releasing the MediaCodec and shutting down the ExecutorService")
    // Release the Media Codec resources synchronously
    mediaCodec.release()

    // After releasing the MediaCodec, we can safely shutDownNow the executor to stop any other
    // enqueued tasks.
    executorService.shutdownNow()
  }

  /**
   * A failure before any frame has rendered is posted to the listener on the main thread, and the
   * codec is released. After frames have rendered it is only logged, and the codec is kept.
   */
  private fun handleMediaCodecExceptionSync() {
    if (!isFirstFrameRendered.get()) {
      AlarmVideoLogger.d("Got exception before frames have been rendered")
      mainThreadHandler.post { mediaCodecListener.onExceptionWithNoRenderedFrames() }
      releaseMediaCodecAndShutdownExecutorSync()
    } else {
      AlarmVideoLogger.w("MediaCodec Exception was thrown after rendering frames successfully, ignoring...")
    }
  }

  /**
   * The listener is told, on the main thread, whether frames had been rendered, and the codec is
   * released in both cases.
   */
  private fun handleQueueBufferCodecExceptionSync() {

    if (isFirstFrameRendered.get()) {
      AlarmVideoLogger.w("MediaCodec queueBuffer fatal Exception was thrown, first frame rendered: true")
      mainThreadHandler.post { mediaCodecListener.onExceptionWithFramesRendered() }
    } else {
      AlarmVideoLogger.w("MediaCodec queueBuffer fatal Exception was thrown, first frame rendered: false ")
      mainThreadHandler.post { mediaCodecListener.onExceptionWithNoRenderedFrames() }
    }
    releaseMediaCodecAndShutdownExecutorSync()

  }

  /**
   * Logs a warning in the form "Exception when calling <method> Additional Info: <info>".
   */
  private fun exceptionLogHelper(
    exception: Exception,
    additionalInformation: String,
    methodName: String
  ) {
    AlarmVideoLogger.w(
      exception,
      "Exception when calling $methodName Additional Info: $additionalInformation"
    )
  }

  private fun getIllegalStateExceptionAdditionalInfo(e: IllegalStateException) =
    "Message: ${e.message}"

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  private fun getCodecExceptionAdditionalInfo(e: MediaCodec.CodecException) =
    "Message: ${e.message} Error code: ${e.errorCode} Is Recoverable: ${e.isRecoverable} Is Transient: ${e.isTransient}"

  private fun getIllegalArgumentExceptionAdditionalInfo(e: IllegalArgumentException) =
    "Message: ${e.message}"

  companion object {
    /**
     * 200,000 µs is 0.2 s per dequeue wait. A valid buffer index is 0 or greater, and flag 0
     * queues a sample with no flags.
     */
    const val BUFFER_QUEUE_TIMEOUT_MICROSECONDS = 200000L
    const val VALID_BUFFER_INDEX = 0
    const val BUFFER_FLAG_DATA = 0
  }
}
