/*
 * Encodes a profile photo on one background thread and hands the result back on the main thread.
 * Each encodeImage call queues a job that runs utils.getEncodedImage and then posts the path and
 * encoded string to the callback through the main-looper handler. dispose stops the worker, so it
 * must come after the last encodeImage call.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import android.os.Handler
import android.os.Looper

import com.lorvirio.alarmmobile.api.AlarmApplication

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Handles background processing of profile images with callback to UI thread when complete
 */
class ProfileImageProcessor {

    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread runs queued encodes one at a time, in the order they were submitted;
     * it is created on first use.
     */
    private val executorService: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val utils = AmbientCareGiverUtils()

    /**
     * Interface to get callback when image processing is complete
     */
    interface ProfileImageProcessorCallback {
        fun imageProcessed(path: String, encodedImage: String)
    }

    fun encodeImage(alarmApplication: AlarmApplication, profilePhotoPath: String, callback: ProfileImageProcessorCallback) {

        executorService.execute {
            val base64String = utils.getEncodedImage(alarmApplication, profilePhotoPath)

            // The result is posted rather than called directly so the callback always runs on the
            // main thread, not the worker.
            uiHandler.post{
                callback.imageProcessed(profilePhotoPath, base64String)
            }
        }
    }

    /**
     * Blocks the calling thread for up to 3 seconds while queued encodes finish, then interrupts
     * whatever is still running; later encodeImage calls are rejected by the stopped executor.
     */
    fun dispose() {
        executorService.shutdown()
        if (!executorService.awaitTermination(3, TimeUnit.SECONDS)) {
            executorService.shutdownNow()
        }
    }

    companion object
}
