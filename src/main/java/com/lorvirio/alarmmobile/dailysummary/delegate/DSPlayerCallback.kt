/*
 * Callbacks a DS player raises for playback start, progress, end and errors.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate

import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener

interface DSPlayerCallback {

    fun onPlaybackStart()

    fun onProgress(progress: Float)

    fun onPlaybackEnd()

    fun onError(errorCode: DSErrorListener.ErrorCode)
}
