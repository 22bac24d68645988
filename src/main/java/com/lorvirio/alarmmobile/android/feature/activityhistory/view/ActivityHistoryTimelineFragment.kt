/*
 * Shows the activity history list and sends each user action to the presenter, which calls back
 * into this fragment to change the list, the quick filters bar, the filter button and the AI
 * search views. Setup comes only from the arguments bundle. createPresenter reads it to decide
 * whether video settings exist, and onViewCreated reads the initial timestamp once. In video mode,
 * loads, clicks and drags go to the hosting activity when it implements
 * ITimelineHistoryEventListener. The scroll and touch listeners share totalDeltaScrollAmountY,
 * which is reset on each finger down and summed on each scroll. The speech recognizer lives from
 * the first startListening until onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.TimelineActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.businessobject.TimelineActionSheetParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoSettings
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CreateQuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryTimelinePresenterImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryTimelineFragment
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryView
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.AiDisclaimerActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.AiDisclaimerActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.actionsheet.AlarmRecapHelper
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmRecapInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.ITimelineHistoryEventListener
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.branding.util.shouldShowPoweredByFooter
import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchDialogUiState
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchBubble
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchDialog
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchSummary
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import java.util.Date

/**
 * The activity history timeline. It is the child of ActivityHistoryFragment (the Activity tab), and
 * of the video modal's root fragment, where it runs in video mode: there the list follows the
 * scrubber and the player, and its loads and clicks go to the hosting activity.
 *
 * The parent ActivityHistoryFragment passes EXTRA_INITIAL_TIMESTAMP; the video modal passes the
 * video arguments through newInstance.
 */
class ActivityHistoryTimelineFragment :
    BaseActivityHistoryTimelineFragment<ActivityHistoryClient, ActivityHistoryTimelineView, ActivityHistoryTimelinePresenter>(),
    ActivityHistoryTimelineView {

    /**
     * Made by the first startListening and reused after that; onDestroyView destroys it and sets
     * it to null, so the next view makes a new one.
     */
    private var speechRecognizer: SpeechRecognizer? = null

    /**
     * Sum of the vertical scroll deltas since the finger went down; the presenter compares its
     * sign when the finger goes up to hide or show the quick filters bar.
     */
    private var totalDeltaScrollAmountY = 0

    /**
     * Only newInstance puts this key. A fragment with no arguments, or without the key, runs
     * outside video mode.
     */
    private val isInVideoScreen: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_IN_VIDEO_SCREEN, false) ?: false

    /**
     * The properties given by newInstance; without them the selected system in the device's time
     * zone, as the parent activity screen does.
     */
    private val extraProperties: ActivityHistoryExtraProperties
        get() = arguments?.let {
            // BundleCompat picks the typed getParcelable call that suits the platform. A missing
            // key gives null and falls through to the default below. The getter rebuilds its value
            // on each read.
            BundleCompat.getParcelable(it, EXTRA_PROPERTIES, ActivityHistoryExtraProperties::class.java)
        } ?: ActivityHistoryExtraProperties(
            selectedCustomerId,
            false,
            true,
            true,
            AlarmDateUtils.getTimeZone().id
        )

    /**
     * addScrollAndTouchListeners and removeScrollAndTouchListeners add and remove this listener
     * together with timelineTouchListener.
     */
    private val timelineScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only a LinearLayoutManager can report the first visible position, so with any other
            // manager the listener does nothing.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // Positive dy means the content moved up. For example, drags of +30, +20 and -10 give
            // 40, so the gesture moved down overall.
            totalDeltaScrollAmountY += dy
            presenter?.onVerticalScrollDetected(totalDeltaScrollAmountY)
            // childCount counts the item views now attached, not all items in the adapter.
            presenter?.onScrolled(
                layoutManager.findFirstVisibleItemPosition(),
                recyclerView.computeVerticalScrollOffset(),
                layoutManager.childCount
            )
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The player and scrubber of the video modal follow the list once the user drags it.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                (activity as? ITimelineHistoryEventListener)?.onTimelineHistoryListScrolled()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private val timelineTouchListener = View.OnTouchListener { _, event ->
        when (event.actionMasked) {
            // Each gesture starts its sum at zero. An ACTION_CANCEL matches neither branch.
            MotionEvent.ACTION_DOWN -> totalDeltaScrollAmountY = 0
            MotionEvent.ACTION_UP -> presenter?.onTouchEventActionUpDetected()
        }
        false
    }

    /**
     * The same filtersProvider goes to the video interval and to the presenter, so both read the
     * same stored filters.
     */
    override fun createPresenter(): ActivityHistoryTimelinePresenter {
        val dependencyProvider = ActivityHistoryPresenterDependencyProvider(isInVideoScreen = isInVideoScreen)
        val filtersProvider = dependencyProvider.provideFiltersPreferencesAdapter()
        // Outside the video modal there are no video settings, and the presenter loads the
        // activity events.
        val videoSettings = arguments?.takeIf { isInVideoScreen }?.let {
            // getLong and getInt give 0 for missing keys, so a video-mode bundle that newInstance
            // did not build yields zero times and device id 0.
            ActivityHistoryVideoSettings(
                isInVideoScreen = true,
                eventsSpan = ActivityHistoryVideoTimeInterval(
                    it.getLong(EXTRA_VIDEO_START_TIME),
                    it.getLong(EXTRA_VIDEO_END_TIME),
                    filtersProvider
                ),
                videoDeviceId = it.getInt(EXTRA_VIDEO_DEVICE_ID)
            )
        }
        // extraProperties is read here, through its getter, from the arguments or the default.
        return ActivityHistoryTimelinePresenterImpl(
            alarmApplication,
            videoSettings,
            filtersProvider,
            dependencyProvider,
            extraProperties = extraProperties
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once: a later recreation shows the timeline where the user left it.
        val initialTimestamp = arguments?.getLong(EXTRA_INITIAL_TIMESTAMP) ?: 0
        // getLong gives 0 when the key is missing, and 0 or a negative value is ignored. For
        // example, a timestamp of 5000 is handled once; after the key is removed, a recreated view
        // reads 0.
        if (initialTimestamp > 0) {
            // Fragment arguments survive recreation, so the key is removed before the presenter
            // acts, or the jump would happen again.
            arguments?.remove(EXTRA_INITIAL_TIMESTAMP)
            presenter?.onIntentTimestampProvided(initialTimestamp)
        }
    }

    /**
     * The recognizer is released before super.onDestroyView. The presenter gets the scroll state
     * while viewBinding is still set, because the lines after it clear viewBinding.
     */
    override fun onDestroyView() {
        speechRecognizer?.destroy()
        speechRecognizer = null
        super.onDestroyView()
        presenter?.onDestroyView(isFirstItemCompletelyVisible(), getScrollPosition())
        // Detaching the adapter breaks the RecyclerView's link to it before the fragment drops its
        // own references.
        viewBinding?.activityHistoryTimelineRecyclerView?.adapter = null
        viewBinding = null
        timelineAdapter = null
    }

    override fun getTitleResource(): Int = R.string.activity_history_timeline

    /**
     * An open AI search dialog takes the back press first.
     */
    override fun handleBackButton(): Boolean {
        // The base handler runs first. The presenter gets its answer and decides the result; with
        // no presenter, the base answer stands.
        val isHandled = super.handleBackButton()
        return presenter?.handleBackButton(isHandled) ?: isHandled
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Told by the parent screen before its filters screen opens; an open AI search dialog closes.
     */
    fun onFiltersIconClicked() {
        presenter?.onAiSearchDialogDismissed()
    }

    // region video modal

    fun onUpdateVideoDeviceId(videoDeviceId: Int) {
        presenter?.onUpdateVideoDeviceId(videoDeviceId)
    }

    fun onVideoDateSelected(selectedDate: Date) {
        presenter?.onVideoDateSelected(selectedDate)
    }

    /**
     * The scrubber moved: the list scrolls to the closest event.
     */
    fun scrollHistoryToTime(time: Long) {
        // false: the list scrolls but no group opens, unlike onActivityHistoryProgress.
        presenter?.scrollActivityHistoryTimeline(time, false)
    }

    /**
     * The player reached this time: the list scrolls to the closest event and opens its group.
     */
    fun onActivityHistoryProgress(time: Long) {
        presenter?.scrollActivityHistoryTimeline(time, true)
    }

    /**
     * These calls do nothing when the hosting activity does not implement
     * ITimelineHistoryEventListener.
     */
    override fun onTimelineHistoryEventsLoaded(dayItems: List<EventHistoryDayItemPresentable>) {
        (activity as? ITimelineHistoryEventListener)?.onTimelineHistoryEventsLoaded(dayItems)
    }

    override fun onTimelineHistoryAdditionalEventsLoaded(dayItems: List<EventHistoryDayItemPresentable>) {
        (activity as? ITimelineHistoryEventListener)?.onTimelineHistoryAdditionalEventsLoaded(dayItems)
    }

    override fun onTimelineHistoryEventClicked(item: EventHistoryItemPresentable) {
        (activity as? ITimelineHistoryEventListener)?.onTimelineHistoryEventClicked(item)
    }

    override fun recreateScrubberHistoryLink() {
        (activity as? ITimelineHistoryEventListener)?.recreateScrubberHistoryLink()
    }

    override fun hideVideoFilterButton() {
        // GONE, not INVISIBLE, so the button takes no space until showVideoFilterButton shows it
        // again.
        viewBinding?.timelineFilterStandaloneButton?.visibility = View.GONE
    }

    /**
     * The presenter passes the filter glyph that matches the selected filters.
     */
    override fun showVideoFilterButton(eventCount: Int) {
        viewBinding?.timelineFilterStandaloneButton?.apply {
            // The Int goes to setImageResource, so it is read as a drawable resource id.
            setImageResource(eventCount)
            visibility = View.VISIBLE
        }
    }

    // endregion

    // region filters

    override fun onFilterButtonClicked() {
        // A parent that implements BaseActivityHistoryView opens its own filters screen. Otherwise
        // this fragment pushes a fullscreen filters view and passes isInVideoScreen on.
        val parent = parentFragment
        if (parent is BaseActivityHistoryView) {
            parent.launchSelectFiltersFragment(false)
        } else {
            startNewFragment(
                ActivityFiltersFactory.createFiltersView(
                    isFullscreen = true,
                    isInVideoScreen = isInVideoScreen,
                    extraProperties = extraProperties
                ),
                true
            )
        }
    }

    /**
     * Unlike onFilterButtonClicked, the pushed view opens in the categorized state and gets no
     * isInVideoScreen argument.
     */
    override fun showActivityHistoryCategorizedFiltersFragment() {
        val parent = parentFragment
        if (parent is BaseActivityHistoryView) {
            parent.launchSelectFiltersFragment(false)
        } else {
            startNewFragment(
                ActivityFiltersFactory.createFiltersView(
                    state = ActivityFiltersState.CATEGORIZED_FILTERS,
                    isFullscreen = true,
                    extraProperties = extraProperties
                ),
                true
            )
        }
    }

    /**
     * The parent rebuilds its options menu, which sets the filter icon for the current filters.
     */
    override fun refreshFilterToolbarButtonState() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * The categorized filters screen leaves EXTRA_FILTERS_APPLIED behind when its filters were
     * applied.
     */
    override fun processFragmentResults() {
        // == true treats missing results as not applied. The results are cleared first, so a later
        // call doesn't handle the same result twice.
        if (getFragmentResults()?.getBoolean(EXTRA_FILTERS_APPLIED, false) == true) {
            clearFragmentResults()
            refreshFilterToolbarButtonState()
        }
    }

    override fun showManageQuickFiltersFragment() {
        startNewFragment(ActivityHistoryManageQuickFiltersFragment.newInstance(), true)
    }

    /**
     * The dialog's result comes back to the presenter through onDialogFinished with this request
     * code.
     */
    override fun openCreateQuickFilterView(model: CreateQuickFilterModel) {
        // This fragment and the request code go to the dialog, which uses them to route its result
        // back.
        showFragmentDialog(
            CreateQuickFilterDialog.newInstance(
                model,
                this,
                CREATE_QUICK_FILTER_REQUEST_CODE,
                AlarmBrandingManager().shouldShowPoweredByFooter()
            )
        )
    }

    override fun showNoPermissionDialog() {
        showGenericFragmentDialog(R.string.activity_history_quick_filter_no_permission_message)
    }

    // endregion

    // region quick filters bar

    override fun setupQuickFiltersBar() {
        // setOnClickListener replaces any earlier listener, so calling this again doesn't stack
        // duplicate handlers.
        viewBinding?.quickFiltersBar?.apply {
            root.visibility = View.VISIBLE
            manageQuickFiltersButton.setOnClickListener { presenter?.onManageQuickFiltersClicked() }
            createQuickFilterButton.setOnClickListener { presenter?.onCreateQuickFilterClicked() }
            clearFiltersButton.setOnClickListener { presenter?.onClearQuickFilterClicked() }
            appliedFiltersCount.setOnClickListener { presenter?.onAppliedFiltersCountTextClicked() }
        }
    }

    override fun showCreateQuickFilterBarView() {
        // Shows exactly one of the two inner layouts: the create prompt, not the list.
        viewBinding?.quickFiltersBar?.apply {
            root.visibility = View.VISIBLE
            quickFiltersLayout.visibility = View.GONE
            createQuickFilterLayout.visibility = View.VISIBLE
        }
    }

    override fun showQuickFilterListBarView() {
        // The reverse of showCreateQuickFilterBarView: the chip list shows and the create prompt
        // is hidden.
        viewBinding?.quickFiltersBar?.apply {
            root.visibility = View.VISIBLE
            createQuickFilterLayout.visibility = View.GONE
            quickFiltersLayout.visibility = View.VISIBLE
        }
    }

    /**
     * One chip per quick filter, in list order; null entries get no chip. A tap reports the
     * checked filter ids (at most one) to the presenter.
     */
    override fun setQuickFilterItems(quickFilterList: List<QuickFilterModel?>) {
        // Does nothing without a binding. The group is emptied first, so each call rebuilds the
        // chips instead of adding to them. For example, [A checked, null, B] gives two chips, and
        // A starts checked.
        val chipGroup = viewBinding?.quickFiltersBar?.chipGroup ?: return
        chipGroup.removeAllViews()
        quickFilterList.filterNotNull().forEach { model ->
            chipGroup.addView(
                Chip(chipGroup.context).apply {
                    // A unique view id for each chip. Lookups use the tag instead: scrollToChip
                    // finds a chip by its quick filter id.
                    id = View.generateViewId()
                    tag = model.quickFilter.id
                    text = model.quickFilter.description
                    isCheckable = true
                    isChecked = model.isChecked
                    // Chip is a CompoundButton, which toggles its checked state before the click
                    // listener runs, so isChecked here is the state after the tap.
                    setOnClickListener {
                        presenter?.onQuickFiltersStateChanged(
                            if (isChecked) listOf(model.quickFilter.id) else emptyList()
                        )
                    }
                }
            )
        }
    }

    override fun scrollToChip(position: Int, quickFilterList: List<QuickFilterModel?>) {
        // An out-of-range position or a null entry returns early, as does a filter that has no
        // chip.
        val quickFilterId = quickFilterList.getOrNull(position)?.quickFilter?.id ?: return
        viewBinding?.quickFiltersBar?.apply {
            val chip = chipGroup.findViewWithTag<Chip>(quickFilterId) ?: return
            // Setting isChecked directly doesn't run the chip's click listener, so the presenter
            // isn't notified again.
            chip.isChecked = true
            // The post runs after pending layout, so chip.left holds the chip's laid-out position
            // inside the scroll view.
            chipGroupScrollView.post { chipGroupScrollView.smoothScrollTo(chip.left, 0) }
        }
    }

    /**
     * The count text shows how many categorized filters are applied; it is hidden when none are.
     */
    override fun onFilterApplied(appliedFiltersCount: Int, isAiSearchSummaryAvailable: Boolean) {
        viewBinding?.quickFiltersBar?.appliedFiltersCount?.apply {
            // For example, a count of 3 picks the plural form for 3 and puts 3 into it; a count of
            // 0 still sets the text, but the view is then hidden.
            text = resources.getQuantityString(
                R.plurals.activity_history_filters_applied,
                appliedFiltersCount,
                appliedFiltersCount
            )
            visibility = if (appliedFiltersCount > 0) View.VISIBLE else View.GONE
        }
    }

    override fun hideQuickFiltersBar() {
        viewBinding?.quickFiltersBar?.root?.visibility = View.GONE
    }

    /**
     * Slides the bar up out of view; the presenter hides it when the animation ends.
     */
    override fun animateQuickFiltersBarUp() {
        val bar = viewBinding?.quickFiltersBar?.root ?: return
        // Moves the bar up by its own height, so a 120 px bar ends at -120 and is fully off its
        // slot.
        bar.animate()
            .translationY(-bar.height.toFloat())
            .withEndAction { presenter?.animateUpQuickFiltersBarEnded() }
            .start()
    }

    /**
     * Slides the bar back into place.
     */
    override fun animateQuickFiltersBarDown() {
        val bar = viewBinding?.quickFiltersBar?.root ?: return
        // Made visible first, so a bar that hideQuickFiltersBar set to GONE can be seen sliding
        // back.
        bar.visibility = View.VISIBLE
        bar.animate()
            .translationY(0f)
            .withEndAction { presenter?.animateDownQuickFiltersBarEnded() }
            .start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun addScrollAndTouchListeners() {
        viewBinding?.activityHistoryTimelineRecyclerView?.apply {
            addOnScrollListener(timelineScrollListener)
            // A view holds only one touch listener, so this replaces any earlier one; the remove
            // method clears it with null.
            setOnTouchListener(timelineTouchListener)
        }
    }

    override fun removeScrollAndTouchListeners() {
        viewBinding?.activityHistoryTimelineRecyclerView?.apply {
            removeOnScrollListener(timelineScrollListener)
            setOnTouchListener(null)
        }
    }

    override fun scrollRecyclerToPosition(position: Int) {
        // Scrolls smoothly to the adapter position, so the list animates instead of jumping.
        viewBinding?.activityHistoryTimelineRecyclerView?.smoothScrollToPosition(position)
    }

    // endregion

    override fun initDailySummaryHelper(helper: ActivityDailySummaryHelper) {
        // The helper gets the RecyclerView, which is null when there is no binding, together with
        // this fragment.
        helper.initialize(viewBinding?.activityHistoryTimelineRecyclerView, this)
    }

    /**
     * Inside the Activity tab the parent screen shows the sheet, as for its own events.
     */
    override fun showActionSheet(params: TimelineActionSheetParams) {
        // Outside an ActivityHistoryView parent, the fragment builds the sheet itself with new
        // access and request objects.
        val parent = parentFragment
        if (parent is ActivityHistoryView) {
            parent.showActionSheet(params)
        } else {
            showFragmentDialog(
                TimelineActionSheetFactory(alarmApplication).getActionSheetDialog(
                    TimelineActionSheetPresenter(
                        alarmApplication,
                        MultiSystemAccessManager(),
                        RequestProcessor(),
                        params
                    )
                )
            )
        }
    }

    override fun showAlarmRecapActionSheet(params: GetAlarmRecapInfoResponse, helper: AlarmRecapHelper) {
        // The helper gets this fragment so it can show the recap from here.
        helper.handleAlarmRecapResponse(params, this)
    }

    // region AI search

    /**
     * The container shows the presenter's AI search state: the bubble, or the dialog once the
     * bubble was tapped.
     */
    override fun initAiSearchButton(aiSearchPanelBubbleHeight: Float) {
        // Kept as a non-null local, so every composable callback below talks to this one
        // presenter. With no presenter, the container is left as it is.
        val presenter = presenter ?: return
        viewBinding?.aiSearchBubbleContainer?.apply {
            visibility = View.VISIBLE
            // Starting vertical offset; updateAiSearchBubblePosition and
            // animateAiSearchBubblePosition move it later.
            translationY = aiSearchPanelBubbleHeight
            setContentAndTheme {
                // collectAsStateWithLifecycle collects only while the lifecycle is at least
                // STARTED, and each new state recomposes the content.
                val state by presenter.state.collectAsStateWithLifecycle()
                // Only DIALOG shows the dialog; every other type shows the bubble.
                if (state.aiSearchType == AiSearchType.DIALOG) {
                    // Send passes the typed text, with null sent as an empty string, and false for
                    // the flag that autoPerformSearch sets to true. The presenter passes itself as
                    // the last argument.
                    AiSearchDialog(
                        uiState = AiSearchDialogUiState(
                            messages = state.messages,
                            processingMessage = state.processingMessage,
                            currentInputText = state.text,
                            inputPlaceholderText = stringResource(R.string.ai_search_ask_about_activity),
                            isListening = state.isListening,
                            isInputEnabled = state.isInputEnabled,
                        ),
                        onLearnMoreClick = presenter::onAiSearchLearnMoreClick,
                        onInputTextChange = presenter::onAiSearchDialogTextChanged,
                        onSendClick = { presenter.onAiSearchSendClick(state.text.orEmpty(), false, presenter) },
                        onSuggestionClick = { presenter.onAiSearchSendClick(it, false, presenter) },
                        onMicrophoneClick = presenter::onAiSearchMicrophoneClick,
                        onDismissRequest = presenter::onAiSearchDialogDismissed,
                    )
                } else {
                    AiSearchBubble(
                        placeholderText = stringResource(R.string.ai_search_ask_about_activity),
                        onQueryClick = presenter::onAiSearchBubbleClick,
                        onClearClick = presenter::onAiSearchBubbleClearClicked,
                        query = state.activeUserQuery?.getString(),
                    )
                }
            }
        }
    }

    /**
     * Results, partial results and errors of the speech recognizer go to the presenter.
     */
    override fun startListening() {
        // No context, as when the fragment is detached, means no recognizer is made and listening
        // doesn't start.
        val context = context ?: return
        // The listener is set only when the recognizer is made; later calls reuse the same
        // recognizer and listener.
        val recognizer = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(object : RecognitionListener {
                // The callbacks for readiness, audio level, buffers, end of speech and events are
                // ignored.
                override fun onReadyForSpeech(params: Bundle?) = Unit
                override fun onBeginningOfSpeech() = Unit
                override fun onRmsChanged(rmsdB: Float) = Unit
                override fun onBufferReceived(buffer: ByteArray?) = Unit
                override fun onEndOfSpeech() = Unit
                override fun onEvent(eventType: Int, params: Bundle?) = Unit

                // The recognizer's numeric error code goes to the presenter unchanged.
                override fun onError(error: Int) {
                    presenter?.onRecognitionError(error)
                }

                override fun onResults(results: Bundle?) {
                    presenter?.onRecognitionResults(results)
                }

                override fun onPartialResults(partialResults: Bundle?) {
                    presenter?.onRecognitionPartialResults(partialResults)
                }
            })
            speechRecognizer = it
        }
        // Free-form language model. Partial results are requested, so onPartialResults fires while
        // the user is still speaking.
        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        )
    }

    override fun stopListening() {
        // Does nothing if listening never started. Otherwise the recognizer can still report
        // onResults or onError after this call.
        speechRecognizer?.stopListening()
    }

    override fun clearSearchResults() {
        // Hides only the standalone summary view; the presenter holds the rest of the search
        // state.
        viewBinding?.activityHistoryStandaloneAiSearchSummary?.root?.visibility = View.GONE
    }

    /**
     * While the AI search dialog is open the list can't be scrolled, refreshed or filtered.
     */
    override fun disableUnderlyingInteraction() {
        viewBinding?.apply {
            activityHistoryTimelineSwipeRefreshLayout.isEnabled = false
            // suppressLayout(true) holds back layout requests and scrolling until it is called
            // with false.
            activityHistoryTimelineRecyclerView.suppressLayout(true)
            quickFiltersBar.root.isEnabled = false
        }
    }

    override fun enableUnderlyingInteraction() {
        viewBinding?.apply {
            // Refresh comes back only when canRefresh() allows it, not simply turned on.
            activityHistoryTimelineSwipeRefreshLayout.isEnabled = canRefresh()
            activityHistoryTimelineRecyclerView.suppressLayout(false)
            quickFiltersBar.root.isEnabled = true
        }
    }

    override fun updateAiSearchBubblePosition(positionX: Float) {
        // The value is applied as translationY, the container's vertical offset, with no
        // animation.
        viewBinding?.aiSearchBubbleContainer?.translationY = positionX
    }

    override fun animateAiSearchBubblePosition(positionX: Float) {
        // Animates to the same kind of vertical offset that updateAiSearchBubblePosition sets at
        // once.
        viewBinding?.aiSearchBubbleContainer?.animate()?.translationY(positionX)?.start()
    }

    /**
     * Shown when the search found no events; a tap opens the AI search again.
     */
    override fun showStandaloneAiSearchSummary(aiSummary: String) {
        viewBinding?.activityHistoryStandaloneAiSearchSummary?.root?.apply {
            visibility = View.VISIBLE
            setContentAndTheme {
                // A tap on the summary reopens the AI search, just as a tap on the bubble does.
                AiSearchSummary(aiSummary, { presenter?.onAiSearchBubbleClick() })
            }
        }
    }

    override fun showAiDisclaimer() {
        // The disclaimer sheet is built here with its own presenter.
        showFragmentDialog(
            AiDisclaimerActionSheetFactory(alarmApplication).getActionSheetDialog(
                AiDisclaimerActionSheetPresenter(alarmApplication)
            )
        )
    }

    override fun autoPerformSearch(query: String) {
        // true marks the search as started by the app rather than typed by the user. The presenter
        // is passed itself, as in the send callback.
        presenter?.let { it.onAiSearchSendClick(query, true, it) }
    }

    // endregion

    companion object {
        private const val EXTRA_INITIAL_TIMESTAMP = "EXTRA_INITIAL_TIMESTAMP"
        private const val EXTRA_PROPERTIES = "EXTRA_PROPERTIES"
        private const val EXTRA_IS_IN_VIDEO_SCREEN = "EXTRA_IS_IN_VIDEO_SCREEN"
        private const val EXTRA_VIDEO_START_TIME = "EXTRA_VIDEO_START_TIME"
        private const val EXTRA_VIDEO_END_TIME = "EXTRA_VIDEO_END_TIME"
        private const val EXTRA_VIDEO_DEVICE_ID = "EXTRA_VIDEO_DEVICE_ID"
        /**
         * Read from the fragment results, not from the arguments.
         */
        private const val EXTRA_FILTERS_APPLIED = "EXTRA_FILTERS_APPLIED"

        /**
         * Matched by the presenter's onDialogFinished.
         */
        private const val CREATE_QUICK_FILTER_REQUEST_CODE = 1242

        /**
         * The timeline of the video modal: its events span the given interval and follow the
         * given video device.
         */
        fun newInstance(
            isInVideoScreen: Boolean,
            timelineSpan: ActivityHistoryVideoTimeInterval,
            videoDeviceId: Int,
            extraProperties: ActivityHistoryExtraProperties
        ): ActivityHistoryTimelineFragment {
            // EXTRA_INITIAL_TIMESTAMP is not set here, so a fragment made this way skips the
            // timestamp jump in onViewCreated.
            return ActivityHistoryTimelineFragment().apply {
                arguments = Bundle().apply {
                    // With false, the times and device id are stored but never read, since
                    // createPresenter builds video settings only in video mode.
                    putBoolean(EXTRA_IS_IN_VIDEO_SCREEN, isInVideoScreen)
                    putLong(EXTRA_VIDEO_START_TIME, timelineSpan.startTime)
                    putLong(EXTRA_VIDEO_END_TIME, timelineSpan.endTime)
                    putInt(EXTRA_VIDEO_DEVICE_ID, videoDeviceId)
                    // Read back through BundleCompat in the extraProperties getter.
                    putParcelable(EXTRA_PROPERTIES, extraProperties)
                }
            }
        }
    }
}
