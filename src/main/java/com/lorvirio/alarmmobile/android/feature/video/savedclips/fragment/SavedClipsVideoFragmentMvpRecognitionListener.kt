/*
 * Forwards speech recognition results, partial results and error codes to the presenter, passing
 * the bundles unchanged and possibly null. The other recognizer callbacks are left empty, and
 * every event is dropped while the presenter is null.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.os.Bundle
import android.speech.RecognitionListener

/**
 * Notifies the presenter upon success and failure in using {@link android.speech.SpeechRecognizer}
 */
internal class SavedClipsVideoFragmentMvpRecognitionListener(
    private val mvp: SavedClipsVideoFragmentMvp
) : RecognitionListener {

    override fun onBeginningOfSpeech() {
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    override fun onReadyForSpeech(params: Bundle) {
    }

    override fun onResults(results: Bundle?) {
        mvp.presenter?.onRecognitionResults(results)
    }

    /**
     * Notifies presenter about any recognition errors
     */
    override fun onError(error: Int) {
        mvp.presenter?.onRecognitionError(error)
    }

    override fun onPartialResults(partialResults: Bundle?) {
        // Partial results arrive only when the recognition request asked for them through
        // EXTRA_PARTIAL_RESULTS.
        mvp.presenter?.onRecognitionPartialResults(partialResults)
    }

    override fun onRmsChanged(rmsdB: Float) {
    }
}
