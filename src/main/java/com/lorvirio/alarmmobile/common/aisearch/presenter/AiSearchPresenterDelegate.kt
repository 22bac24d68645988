/*
 * Runs the AI search feature: a floating bubble that opens a chat dialog, takes typed or
 * speech-recognized queries, sends them through a client, and records the results or errors in the
 * shared presenter state. attachAiSearchView must run first, because the view, client and
 * coroutine scope it stores are what every action goes through, and without a scope no auto-send
 * or search is launched. Final speech results go through setRecognizedText and schedule a delayed
 * auto-send, which calls back into the view. A send click appends the query and starts
 * makeSearchRequest, which fetches activity filters from the handler, queries the client, then
 * either passes the response to the handler or appends an error. Two jobs, the pending auto-send
 * and the running request, are cancelled on new input, dismissal or reset.
 */
package com.lorvirio.alarmmobile.common.aisearch.presenter

import android.os.Bundle
import android.speech.SpeechRecognizer
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.common.aisearch.R
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsFeature
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsLlmMicButtonAction
import com.lorvirio.alarmmobile.common.aisearch.analytics.AiSearchAnalyticsLlmSearchAction
import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchView
import com.lorvirio.alarmmobile.common.aisearch.util.containsSuggestions
import com.lorvirio.alarmmobile.common.aisearch.util.removeSuggestions
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategory
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.aisearch.businessobject.QueryClassEnum
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchContext
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * State reads and updateState come from stateDelegate; msaManager is used only for the time zone
 * of the search timestamp.
 */
class AiSearchPresenterDelegate(
    stateDelegate: PresenterStateDelegate<AiSearchPresenterState>,
    private val msaManager: IMultiSystemAccessManager
) : AiSearchPresenter, PresenterState<AiSearchPresenterState> by stateDelegate {
    /**
     * These three are set by attachAiSearchView and nulled by detachAiSearchView; every use goes
     * through a safe call, so calls made while detached do nothing.
     */
    private var view: AiSearchView? = null
    internal var client: AiSearchDialogClient? = null
    private var presenterScope: CoroutineScope? = null
    /**
     * Holds the delayed send started by a final speech result; typing, sending, the mic button, a
     * recognition error and a reset all cancel it.
     */
    private var autoSendJob: Job? = null
    /**
     * Kept within 0 and the maxScroll given by the latest scroll callback, and overwritten with
     * the final value when the snap animation ends.
     */
    override var aiSearchBubbleOffset: Float = 0f

    /**
     * At most one request is tracked: starting a new one cancels the previous, and a job clears
     * this field only if it still owns it.
     */
    internal var searchRequestJob: Job? = null

    private var hasVideoAnalyticsPermission: Boolean = false

    /**
     * Lazy, so the list is built once, from hasVideoAnalyticsPermission as it is at first access;
     * a later attach with a different permission does not change it.
     */
    private val suggestions: List<AiSearchChatMessage.Suggestion> by lazy {
        val suggestionMessage = if (hasVideoAnalyticsPermission) {
            R.string.ai_search_suggestion_video
        } else {
            R.string.ai_search_suggestion_non_video
        }
        listOf(
            AiSearchChatMessage.Suggestion(
                UiText.Resource(suggestionMessage)
            ),
            AiSearchChatMessage.Suggestion(
                UiText.Resource(R.string.ai_search_suggestion_generic)
            )
        )
    }

    override fun attachAiSearchView(
        view: AiSearchView?,
        hasVideoAnalyticsPermission: Boolean,
        client: AiSearchDialogClient?,
        presenterScope: CoroutineScope
    ) {
        this.view = view
        this.client = client
        this.presenterScope = presenterScope
        this.hasVideoAnalyticsPermission = hasVideoAnalyticsPermission
    }

    override fun detachAiSearchView() {
        clearPendingAutoSendJob()
        view = null
        client = null
        presenterScope = null
        hasVideoAnalyticsPermission = false
    }

    /**
     * The bubble click chooses among three message lists. If shouldHideSuggestions is set,
     * suggestions are stripped. Otherwise an existing list with suggestions is kept as is, and a
     * list without them gets the two suggestions prepended, so [query] becomes [suggestion,
     * suggestion, query].
     */
    override fun onAiSearchBubbleClick() {
        view?.disableUnderlyingInteraction()
        updateState {
            it.copy(
                aiSearchType = AiSearchType.DIALOG,
                messages = if (it.shouldHideSuggestions) it.messages.removeSuggestions()
                    .toPersistentList() else
                    if (it.messages.containsSuggestions()) it.messages else (suggestions + it.messages).toPersistentList()
            )
        }
    }

    override fun onAiSearchBubbleClearClicked() {
        clearAiSearchState()
        view?.clearSearchResults()
    }

    /**
     * Ignored while input is disabled. Typing also cancels a pending auto-send, so a spoken query
     * the user starts editing is not sent on its own.
     */
    override fun onAiSearchDialogTextChanged(text: String?) {
        if (!state.value.isInputEnabled) {
            return
        }
        clearPendingAutoSendJob()
        updateState {
            it.copy(
                text = text,
                messages = it.messages.removeSuggestions().toPersistentList(),
                isSendEnabled = true
            )
        }
    }

    /**
     * The state is updated before any request: the input is cleared, suggestions are dropped, the
     * query is appended and the processing message is shown. With a null handler only this state
     * change happens.
     */
    override fun onAiSearchSendClick(
        text: String,
        isSendEnabled: Boolean,
        handler: SearchResponseHandler?
    ) {
        clearPendingAutoSendJob()
        updateState {
            it.copy(
                text = null,
                messages = (it.messages.removeSuggestions() +
                        AiSearchChatMessage.UserQuery(
                            text = UiText.Text(text)
                        )).toPersistentList(),
                processingMessage = UiText.Resource(R.string.ai_search_processing_message),
                isSendEnabled = isSendEnabled,
                isReset = false
            )
        }
        handler?.let { makeSearchRequest(text, it) }
    }

    override fun onAiSearchMicrophoneClick() {
        clearPendingAutoSendJob()
        toggleListening()
    }

    /**
     * Only the first recognition match is used, and it is auto-sent. The listening flag is reset
     * in both the atomic and the state, even when the bundle has no matches.
     */
    override fun onRecognitionResults(bundle: Bundle?) {
        val matches = bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        matches?.firstOrNull()?.let { setRecognizedText(it, true) }
        isListening.set(false)
        updateState {
            it.copy(isListening = false)
        }
    }

    override fun onRecognitionError(error: Int) {
        isListening.set(false)
        clearPendingAutoSendJob()

        // Timeout and no-match only stop listening; any other error code also appends a speech
        // error message to the chat.
        if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT || error == SpeechRecognizer.ERROR_NO_MATCH) {
            updateState {
                it.copy(isListening = false)
            }
        } else {
            updateState {
                it.copy(
                    messages = (it.messages +
                            AiSearchChatMessage.ErrorMessage(
                                UiText.Resource(R.string.ai_search_speech_recognition_error)
                            )).toPersistentList(),
                    isListening = false
                )
            }
        }
    }

    override fun onRecognitionPartialResults(bundle: Bundle?) {
        val matches = bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // Partial results fill the text without auto-send. Once a partial passes 200 characters
        // while still listening, toggleListening stops the recognizer; the text itself is already
        // cut to 200 by setRecognizedText.
        matches?.firstOrNull()?.let { partial ->
            setRecognizedText(partial, false)
            if (partial.length > 200 && isListening.get()) {
                toggleListening()
            }
        }
    }

    override fun handleMicrophonePermissionResult(granted: Boolean) {
        if (granted) toggleListening()
    }

    private fun toggleListening() {
        view?.let { view ->
            val wasListening = isListening.getAndSet(!isListening.get())
            if (wasListening) {
                view.stopListening()
            } else {
                view.startListening()
                // The mic analytics event is logged only when listening starts, not when it stops.
                ADCAnalyticsUtils.logFeatureEvent(
                    AiSearchAnalyticsFeature,
                    AiSearchAnalyticsLlmMicButtonAction.eventName
                )
            }
            updateState { it.copy(isListening = isListening.get()) }
        }
    }

    /**
     * Switches back to the bubble, then resetDialogState cancels both jobs so nothing pending acts
     * on the closed dialog.
     */
    override fun onAiSearchDialogDismissed() {
        view?.enableUnderlyingInteraction()
        updateState {
            it.copy(aiSearchType = AiSearchType.BUBBLE)
        }
        resetDialogState()
    }

    private fun setRecognizedText(text: String, autoSend: Boolean = false) {
        // Caps the text at 200 characters, then title-cases a lowercase first character in the
        // default locale: "show doors" becomes "Show doors". Empty text stays empty.
        val safe = text.take(200)
        val normalized = if (safe.isNotEmpty()) {
            val first = safe[0]
            val newFirst = if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString()
            newFirst + safe.substring(1)
        } else {
            safe
        }
        updateState {
            it.copy(text = normalized, messages = it.messages.removeSuggestions().toPersistentList())
        }

        if (autoSend) {
            scheduleAutoSend(normalized)
        }
    }

    private fun scheduleAutoSend(text: String) {
        // Cancel any existing job
        autoSendJob?.cancel()

        // Launch new job
        autoSendJob = presenterScope?.launch {
            // After 5000 ms the search is sent only if the state text is unchanged and not empty;
            // the send goes through view.autoPerformSearch rather than directly.
            delay(5000) // Wait 5 seconds

            // Only send if the text is still the same after the delay
            if (state.value.text?.isNotEmpty() == true && state.value.text == text) {
                view?.autoPerformSearch(text)
            }
        }
    }

    override fun handleBackButton(isHandled: Boolean): Boolean {
        // Returns true only when the back press is consumed, which happens when no one handled it
        // and the dialog is open.
        if (!isHandled && state.value.aiSearchType == AiSearchType.DIALOG) {
            onAiSearchDialogDismissed()
            return true
        }
        return false
    }

    override fun onAiSearchBubbleScrolled(scrollDelta: Int, maxScroll: Float) {
        // Example: an offset of 100 with delta 50 and maxScroll 120 gives 150, clamped to 120; a
        // negative sum becomes 0.
        aiSearchBubbleOffset += scrollDelta

        // Keep the offset within bounds
        aiSearchBubbleOffset = aiSearchBubbleOffset.coerceIn(
            0f,
            maxScroll
        )

        view?.updateAiSearchBubblePosition(
            aiSearchBubbleOffset
        )
    }

    override fun onAiSearchBubbleScrollStopped(
        maxScroll: Float,
        scrollOffset: Int
    ) {
        // Snaps to maxScroll only when the bubble is past halfway and the list is scrolled more
        // than half of maxScroll. For example, with maxScroll 800 and scrollOffset 1920, a bubble
        // offset of 500 goes to 800 and a bubble offset of 300 goes to 0.
        val targetOffset = if (aiSearchBubbleOffset >
            maxScroll / 2 && scrollOffset.toFloat() >
            maxScroll / 2
        ) {
            maxScroll
        } else {
            0f
        }

        // The target is not stored here; the view reports the end position through
        // onAiSearchBubbleAnimationEnded.
        view?.animateAiSearchBubblePosition(targetOffset)
    }

    override fun onAiSearchBubbleAnimationEnded(offset: Float) {
        aiSearchBubbleOffset = offset
    }

    override fun onRequestSuccessful() {
        // Auto dismiss dialog if there is search summary
        if (state.value.searchSummary?.isNotEmpty() == true) {
            onAiSearchDialogDismissed()
        }
    }

    /** Sends the user's query and receives a response through the [handler] */
    private fun makeSearchRequest(query: String, handler: SearchResponseHandler) {
        // An empty query launches no request.
        if (query.isNotEmpty()) {
            searchRequestJob?.cancel()
            searchRequestJob = presenterScope?.launch {
                try {
                    val activityFiltersResponse = handler.getCategorizedActivityFiltersResponse()
                    // A null filters response means the filter fetch failed, and only the default
                    // error message is shown.
                    if (activityFiltersResponse != null) {
                        ADCAnalyticsUtils.logFeatureEvent(AiSearchAnalyticsFeature, AiSearchAnalyticsLlmSearchAction.eventName)
                        client?.doSearchRequest(buildSearchModel(query, activityFiltersResponse.catalog))?.let { response ->
                            when (QueryClassEnum.fromValue(response.queryClass)) {
                                QueryClassEnum.OKAY -> {
                                    handleSearchResponse(response, activityFiltersResponse, handler)
                                }

                                QueryClassEnum.NOT_SET,
                                QueryClassEnum.UNREASONABLE,
                                QueryClassEnum.SOS -> {
                                    onRequestError(response.activityFilterDescription)
                                }
                            }
                        }
                    } else {
                        // If categorized activity filter request fails, just show the default error message
                        onRequestError()
                    }
                } finally {
                    // The identity check stops an older cancelled job, finishing after a newer one
                    // started, from clearing the newer job's reference.
                    if (searchRequestJob === coroutineContext[Job]) searchRequestJob = null
                }
            }
        }
    }

    /**
     * The summary is written to the state before the handler gets the response.
     */
    internal fun handleSearchResponse(response: SearchResponse, activityFilterResponse: GetCategorizedActivityFiltersResponse, handler: SearchResponseHandler) {
        updateState {
            it.copy(
                searchSummary = response.activityFilterDescription
            )
        }

        handler.handleSearchResponse(response, activityFilterResponse)
    }

    /**
     * Falls back to the generic failure text when the description is null or empty, and also
     * clears the processing message and the summary and sets isReset.
     */
    internal fun onRequestError(activityFilterDescription: String? = null) {
        updateState {
            it.copy(
                messages = (it.messages + AiSearchChatMessage.ErrorMessage(
                    activityFilterDescription?.takeIf { desc -> desc.isNotEmpty() }?.let { desc ->
                        UiText.Text(desc)
                    } ?: UiText.Resource(R.string.ai_search_request_failed)
                )).toPersistentList(),
                processingMessage = null,
                isReset = true,
                searchSummary = null
            )
        }
    }

    /**
     * Builds an activity-context request with the query, the current time formatted in the
     * system's time zone from msaManager, an empty list and the filter catalog.
     */
    internal fun buildSearchModel(query: String, catalog: List<ActivityFilterCategory>): SearchModel {
        return SearchModel(
            SearchContext.ACTIVITY,
            query,
            AlarmDateUtils.formatDateAsIsoStringWithTimezone(Date(), msaManager.timeZone),
            emptyList(),
            catalog
        )
    }

    override fun clearAiSearchState() {
        updateState {
            it.copy(
                searchSummary = null
            )
        }
    }

    override fun clearPendingAutoSendJob() {
        autoSendJob?.cancel()
        autoSendJob = null
    }

    private fun cancelRunningSearchRequest() {
        searchRequestJob?.cancel()
        searchRequestJob = null
    }

    /** Clear status, send state, and restart suggestions */
    override fun resetDialogState() {
        // Both jobs are cancelled so that neither a delayed auto-send nor a late search response
        // acts after the reset.
        clearPendingAutoSendJob()
        cancelRunningSearchRequest()
        updateState {
            it.copy(
                processingMessage = null,
                isReset = true
            )
        }
    }

    override fun onAiSearchLearnMoreClick() {
        view?.showAiDisclaimer()
    }

    /**
     * Read by toggleListening and by the partial-results length check; state.isListening is
     * updated from it after each change.
     */
    val isListening = AtomicBoolean(false)

    companion object
}
