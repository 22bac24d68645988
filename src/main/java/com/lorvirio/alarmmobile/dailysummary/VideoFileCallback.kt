/*
 * Receives the outcome of a file prefetch and forwards the event to the manager. After release()
 * clears the manager, later outcomes are ignored.
 */
package com.lorvirio.alarmmobile.dailysummary

import android.util.Log
import com.lorvirio.alarmmobile.dailysummary.model.DSEvent
import com.lorvirio.alarmmobile.dailysummary.prefetcher.FileCallbacks
import java.io.File

class VideoFileCallback(
    val dsEvent: DSEvent,
    var autoPlay: Boolean,
    private var dsManager: DSManager?
) : FileCallbacks {

    override fun onFileReady(file: File) {
        Log.d(TAG, "onFileReady: ${file.absolutePath}")
        dsManager?.apply {
            // A shallow copy gets the local file path, so the stored event keeps its own mediaUrl.
            eventReady(dsEvent.shallowCopy().apply {
                mediaUrl = file.absolutePath
            }, autoPlay)
        }
    }

    override fun onFileError(throwable: Throwable) {
        Log.w(TAG, "onFileError: Prefetch failed", throwable)
        dsManager?.apply {
            // On failure the unchanged event is still delivered, so playback is not blocked.
            eventReady(dsEvent, autoPlay)
        }
    }

    fun release() {
        dsManager = null
    }

    companion object {
        private val TAG = "DS_${VideoFileCallback::class.java.simpleName}"
    }
}
