package com.lorvirio.alarmmobile.common.aisearch.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchView
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Presenter interface for the AI Search feature.
 */
interface AiSearchPresenter {
    /** Offset of the AI Search bubble, kept while the content scrolls. */
    val aiSearchBubbleOffset: Float

    /** Attaches the AI Search view, its client and the presenter's scope. */
    fun attachAiSearchView(
        view: AiSearchView?,
        hasVideoAnalyticsPermission: Boolean,
        client: AiSearchDialogClient?,
        presenterScope: CoroutineScope
    )

    /** Detaches the AI Search view and drops the view-tied state. */
    fun detachAiSearchView()

    /** Called after a search response was handled. */
    fun onRequestSuccessful()

    /** Cancels a pending automatic send. */
    fun clearPendingAutoSendJob()

    /** Resets the AI Search dialog to its initial state. */
    fun resetDialogState()

    /** Called when the user taps the AI Search bubble trigger. */
    fun onAiSearchBubbleClick()

    /** Called when the user taps the AI Search learn more action. */
    fun onAiSearchLearnMoreClick()

    /** Called when the user taps the microphone icon in the bubble to start SpeechRecognition. */
    fun onAiSearchMicrophoneClick()

    /** Called when the user taps the clear chat history icon in the bubble. */
    fun onAiSearchBubbleClearClicked()

    /** Called when the bubble panel animation ends. */
    fun onAiSearchBubbleAnimationEnded(offset: Float)

    /** Called while the bubble content is scrolled. */
    fun onAiSearchBubbleScrolled(scrollDelta: Int, maxScroll: Float)

    /** Called when the bubble content scroll comes to a stop. */
    fun onAiSearchBubbleScrollStopped(maxScroll: Float, scrollOffset: Int)

    /** Called when the user types in the AI Search dialog. */
    fun onAiSearchDialogTextChanged(text: String?)

    /**
     * Called when the user confirms the AI Search query.
     *
     * @param query The query string from the input field.
     * @param isVoiceQuery Whether this query originated from speech recognition.
     * @param responseHandler Handler for the search response.
     */
    fun onAiSearchSendClick(
        query: String,
        isVoiceQuery: Boolean,
        responseHandler: SearchResponseHandler?
    )

    /** Called when the AI Search dialog is dismissed. */
    fun onAiSearchDialogDismissed()

    /** Called when the user taps the back button while AI Search is visible. Returns true if consumed. */
    fun handleBackButton(isHandled: Boolean): Boolean

    /** Called when microphone permission is granted or denied. */
    fun handleMicrophonePermissionResult(wasGranted: Boolean)

    /** Called to clear the AI Search state. */
    fun clearAiSearchState()

    /**
     * Called when SpeechRecognizer returns full recognition results via [RecognitionListener.onResults].
     */
    fun onRecognitionResults(data: Bundle?)

    /**
     * Called when SpeechRecognizer returns partial results via [RecognitionListener.onPartialResults].
     */
    fun onRecognitionPartialResults(data: Bundle?)

    /**
     * Called when SpeechRecognizer encounters an error via [RecognitionListener.onError].
     */
    fun onRecognitionError(error: Int)
}
