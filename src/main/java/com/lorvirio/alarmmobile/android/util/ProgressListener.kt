package com.lorvirio.alarmmobile.android.util

/**
 * Told when a timed progress starts, how far it has got (a fraction from 0 to 1), and whether it
 * ended or was cancelled.
 */
interface ProgressListener {
    fun onStart()
    fun onProgress(progress: Float)
    fun onEnd()
    fun onCancel()
}
