/*
 * A filter screen for saved video clips, run as an MVP fragment in which the presenter drives the
 * view. After the view is created, the presenter calls the init and hide methods to build each
 * section: cameras, time frame, specified date range, dynamic filter option groups, description
 * and protected-only. User input in those sections is forwarded to presenter callbacks, and date
 * or time picker results come back through onDialogFinished, keyed by request code. Each
 * collapsible section gets its own SlideUpDownAnimationHelper, wired through initAnimation. On
 * finishing, a boolean fragment result tells the caller whether a filter was applied.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.content.Intent
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.databinding.SavedClipsFilterOptionsHeaderBinding
import com.lorvirio.alarmmobile.android.databinding.SavedClipsFilterOptionsRadioButtonLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.SavedClipsVideoFilterFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipFilterOption
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipFilterOptionGroup
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SavedClipsFiltersView
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.android.util.datetime.FilterDateDialogModel
import com.lorvirio.alarmmobile.android.util.datetime.FilterTimeDialogModel
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import java.util.Date

/**
 * Implements SavedClipsFiltersView, so the presenter sees only that interface and never touches
 * the bindings directly.
 */
@Suppress("TooManyFunctions", "MagicNumber")
class SavedClipsFiltersFragment :
    AlarmMvpFragment<
        AlarmNoClient,
        SavedClipsFiltersView,
        SavedClipsFiltersPresenter
        >(R.layout.saved_clips_video_filter_fragment),
    SavedClipsFiltersView {

    // Bound to the fragment's view, so it is usable only between onViewCreated and view
    // destruction.
    private val viewBinding by viewBinding(SavedClipsVideoFilterFragmentBinding::bind)

    // Built in initDateRange. The specified date range radio button itself serves as its header,
    // and it has no glyph.
    internal lateinit var dateAnimationHelper: SlideUpDownAnimationHelper
    // The camera, show, description and protected helpers are assigned only by their matching init
    // calls, so they stay uninitialized if the presenter skips that section.
    private lateinit var cameraAnimationHelper: SlideUpDownAnimationHelper
    private lateinit var showAnimationHelper: SlideUpDownAnimationHelper
    private lateinit var descriptionAnimationHelper: SlideUpDownAnimationHelper
    private lateinit var protectedAnimationHelper: SlideUpDownAnimationHelper
    // Keyed by option group id. Filled in initFilterOptions and read when expanded states are
    // saved.
    private val dynamicFilterAnimationHelpers = mutableMapOf<Int, SlideUpDownAnimationHelper>()
    // For each group id, this holds the group's buttons in the same order as its
    // savedClipFilterOptions. setDefaultFilters addresses buttons by that index, and isInitialized
    // doubles as the "options already built" flag.
    private lateinit var filterOptionButtons: SparseArray<MutableList<CompoundButton>>

    // If there are no arguments, or the enum lookup yields null, the presenter falls back to
    // ALL_DEVICES.
    override fun createPresenter(): SavedClipsFiltersPresenter {
        val videoEventTypeFilter =
            arguments?.getInt(EXTRA_CLIP_FILTER_TYPE)?.let { VideoEventTypeFilterEnum.fromInt(it) }

        return SavedClipsFiltersPresenterImpl(
            application = alarmApplication,
            clipTypeFilter = videoEventTypeFilter ?: VideoEventTypeFilterEnum.ALL_DEVICES
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved bundle goes to the presenter here, before any view exists, so it can restore
        // its state before it drives the view.
        presenter?.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A click always leaves the box checked: the user cannot clear it by tapping. Only
        // unCheckRecommendedDefaults clears it, when the presenter decides to.
        viewBinding.recommendedDefaults.setOnClickListener {
            viewBinding.recommendedDefaults.isChecked = true
            presenter?.onRecommendedCheckClicked()
        }

        // Keeps the soft keyboard hidden on entry, so the description field does not pop it up.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        // Called last, after the recommended-defaults listener is in place, because the
        // presenter's response is to call the init and hide methods below.
        presenter?.onFragmentViewCreated()
    }

    // The "All" option is added first, at child index 0 with an empty MAC address;
    // setDefaultFilters relies on that position. Cameras follow in list order, with a null MAC
    // address or description turned into an empty string.
    override fun initCameras(cameras: List<CameraListItem>, selectedMacAddress: String, expanded: Boolean) {
        addAllRadioButton(selectedMacAddress)

        cameras.forEach {
            val macAddress = it.macAddress ?: ""
            val cameraDescription = it.cameraDescription ?: ""
            addCameraRadioButton(selectedMacAddress, macAddress, cameraDescription)
        }

        // saveFilterHeaderExpandedStates reads this helper without a guard, so initCameras must
        // have run before state is saved.
        cameraAnimationHelper = SlideUpDownAnimationHelper(
            viewBinding.clipsFilterCamerasLayout,
            viewBinding.clipsFilterCamerasHeader,
            viewBinding.clipsFilterCamerasLayoutButtonGlyph,
            viewLifecycleOwner
        ).apply { setExpanded(expanded) }

        initAnimation(
            viewBinding.clipsFilterCamerasLayout,
            viewBinding.clipsFilterCamerasHeader,
            cameraAnimationHelper
        )
    }

    private fun addAllRadioButton(selectedMacAddress: String) {
        addCameraRadioButton(
            selectedMacAddress,
            macAddress = "",
            cameraDescription = getString(R.string.event_filter_cameras_all)
        )
    }

    // Inflates without attaching and then adds the view explicitly, so the layout params of the
    // parent camera layout apply.
    private fun addCameraRadioButton(
        selectedMacAddress: String,
        macAddress: String,
        cameraDescription: String
    ): BrandedRadioButton {
        val binding = SavedClipsFilterOptionsRadioButtonLayoutBinding.inflate(
            layoutInflater,
            viewBinding.clipsFilterCamerasLayout,
            false
        )

        val radioButton = binding.root

        viewBinding.clipsFilterCamerasLayout.addView(radioButton)

        radioButton.text = cameraDescription
        // This is a match on the MAC string. For example, when selectedMacAddress is "", the "All"
        // button (MAC "") is checked.
        radioButton.isChecked =
            (macAddress == selectedMacAddress) ||
                (macAddress.isEmpty() && selectedMacAddress.isEmpty())
        // The listener is attached after the initial check, so building the list does not call the
        // presenter.
        radioButton.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onCameraRadioCheckedChange(isChecked, macAddress)
        }

        return radioButton
    }

    // Builds the time frame group. Each plain option reports checks to the presenter, the date
    // range section is set up, and then the option matching timeFrameType is checked.
    override fun initShow(
        timeFrameType: TimeFrameFilterEnum,
        startDate: Date?,
        endDate: Date?,
        expanded: Boolean
    ) {
        // The trailing FORCE_LAYOUT_ADDITIONS_SIZE children are excluded. For example, a group
        // with 7 children gets listeners on indices 0 to 4 only.
        val showGroupItemsCount =
            viewBinding.savedClipsFiltersGroup.childCount - FORCE_LAYOUT_ADDITIONS_SIZE
        (0 until showGroupItemsCount).forEach {
            val radioGroupItem = viewBinding.savedClipsFiltersGroup.getChildAt(it) as
                RadioButton
            // Child 0 maps to LAST_20_EVENTS. Every other index i maps to
            // TimeFrameFilterEnum.fromInt(i), so the child order must follow the enum values.
            val timeFrameEnum = when (it) {
                0 -> TimeFrameFilterEnum.LAST_20_EVENTS
                else -> TimeFrameFilterEnum.fromInt(it)
            }
            // These listeners are attached before the selection below is applied. Checking a
            // button there therefore already reports onTimeFrameCheckChanged to the presenter.
            radioGroupItem.setOnCheckedChangeListener { _, isChecked ->
                presenter?.onTimeFrameCheckChanged(timeFrameEnum, isChecked)
            }
        }

        // Runs before the selection so the date range helper, its listener and the displayed dates
        // all exist by the time a button is checked.
        initDateRange(timeFrameType, startDate, endDate)

        when {
            // A specified range with neither date falls back to child 0, the same first option
            // that setDefaultFilters selects.
            timeFrameType == TimeFrameFilterEnum.SPECIFIED_DATE_RANGE &&
                startDate == null &&
                endDate == null -> {
                (viewBinding.savedClipsFiltersGroup.getChildAt(0) as RadioButton).isChecked = true
            }
            else -> {
                // LAST_20_EVENTS is checked at the position given by LAST_25_EVENTS
                val filterEnum =
                    if (timeFrameType == TimeFrameFilterEnum.LAST_20_EVENTS) {
                        // LAST_20_EVENTS is checked at the child index given by
                        // LAST_25_EVENTS.value. Every other type uses its own value as the child
                        // index.
                        TimeFrameFilterEnum.LAST_25_EVENTS
                    } else {
                        timeFrameType
                    }

                (viewBinding.savedClipsFiltersGroup.getChildAt(filterEnum.value) as RadioButton)
                    .isChecked = true
            }
        }

        // The show helper animates the whole time frame group under the show header.
        showAnimationHelper = SlideUpDownAnimationHelper(
            viewBinding.savedClipsFiltersGroup,
            viewBinding.clipsFilterShowHeader,
            viewBinding.clipsFilterShowLayoutButtonGlyph,
            viewLifecycleOwner
        ).apply { setExpanded(expanded) }

        initAnimation(
            viewBinding.savedClipsFiltersGroup,
            viewBinding.clipsFilterShowHeader,
            showAnimationHelper
        )
    }

    @Suppress("CyclomaticComplexMethod")
    private fun initDateRange(timeFrameType: TimeFrameFilterEnum, startDate: Date?, endDate: Date?) {
        val specifiedDateRangeButton = viewBinding.clipsFilterSpecifiedDateRange
        val dateRangeRoot = viewBinding.specifiedDateRangeLayout.root
        dateAnimationHelper = SlideUpDownAnimationHelper(dateRangeRoot, specifiedDateRangeButton, null, viewLifecycleOwner)
        // A one-shot listener: once the panel has been measured with a nonzero height, its
        // visibility is set to match the helper's expanded flag, and the listener removes itself.
        dateRangeRoot.getViewTreeObserver().addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (dateRangeRoot.getHeight() > 0) {
                        dateRangeRoot.setVisibility(if (dateAnimationHelper.isExpanded()) View.VISIBLE else View.GONE)
                        dateRangeRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    }
                }
            }
        )
        val dateRangeLayout = viewBinding.specifiedDateRangeLayout
        // Each label only asks the presenter. The presenter answers with one of the open dialog
        // methods, whose result returns through onDialogFinished.
        dateRangeLayout.specifiedDateRangeStart.setOnClickListener { presenter?.onStartDateClicked() }
        dateRangeLayout.specifiedTimeRangeStart.setOnClickListener { presenter?.onStartTimeClicked() }
        dateRangeLayout.specifiedDateRangeEnd.setOnClickListener { presenter?.onEndDateClicked() }
        dateRangeLayout.specifiedTimeRangeEnd.setOnClickListener { presenter?.onEndTimeClicked() }
        // Checked only for SPECIFIED_DATE_RANGE with at least one date present; the no-date case
        // is handled by initShow choosing child 0. This is set before the listener below, so it
        // does not notify the presenter.
        specifiedDateRangeButton.isChecked =
            timeFrameType == TimeFrameFilterEnum.SPECIFIED_DATE_RANGE && (startDate != null || endDate != null)
        if (specifiedDateRangeButton.isChecked) {
            // When the panel opens already checked, the setup call passes 0.0f. A user toggle
            // later calls performAnimation with no argument.
            dateAnimationHelper.performAnimation(0.0f)
        }

        // The expanded flag follows the button, so the layout listener above shows or hides the
        // panel to match.
        dateAnimationHelper.setExpanded(specifiedDateRangeButton.isChecked)
        // The enum is taken from the button's index within the time frame group, so that index
        // must equal the SPECIFIED_DATE_RANGE value for the presenter to get the right type.
        specifiedDateRangeButton.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onTimeFrameCheckChanged(
                TimeFrameFilterEnum.fromInt(viewBinding.savedClipsFiltersGroup.indexOfChild(specifiedDateRangeButton)),
                isChecked
            )
            dateAnimationHelper.performAnimation()
        }
        // Both dates are needed to show a stored range. Otherwise the labels, and the presenter's
        // dates through setDates, are reset to BaseDateUtils.getDateFromDaysBack(1) and the
        // current time, even when the range button is not checked.
        if (timeFrameType == TimeFrameFilterEnum.SPECIFIED_DATE_RANGE && startDate != null && endDate != null) {
            this.setDates(startDate, endDate)
        } else {
            this.setDates(BaseDateUtils.getDateFromDaysBack(1), Date())
        }
    }

    // Only hides the four fixed options; their check listeners from initShow stay attached.
    override fun hideDateFilters() {
        viewBinding.last50Filter.visibility = View.GONE
        viewBinding.todayFilter.visibility = View.GONE
        viewBinding.yesterdayFilter.visibility = View.GONE
        viewBinding.lastSevenDaysFilter.visibility = View.GONE
    }

    // Writes both dates to the presenter as well as to the four labels. The presenter's startDate
    // and endDate are what onDialogFinished later edits.
    private fun setDates(startDate: Date, endDate: Date) {
        val dateRangeLayout = viewBinding.specifiedDateRangeLayout

        presenter?.startDate = startDate
        dateRangeLayout.specifiedDateRangeStart.text = SavedClipDateUtils.getSavedClipFilterDateFormatted(dateRangeLayout.specifiedDateRangeStart.context, startDate.time)
        dateRangeLayout.specifiedTimeRangeStart.text = SavedClipDateUtils.getSavedClipFilterTimeFormatted(dateRangeLayout.specifiedTimeRangeStart.context, startDate.time)

        presenter?.endDate = endDate
        dateRangeLayout.specifiedDateRangeEnd.text = SavedClipDateUtils.getSavedClipFilterDateFormatted(dateRangeLayout.specifiedDateRangeEnd.context, endDate.time)
        dateRangeLayout.specifiedTimeRangeEnd.text = SavedClipDateUtils.getSavedClipFilterTimeFormatted(dateRangeLayout.specifiedTimeRangeEnd.context, endDate.time)
    }

    override fun hideFilterOptions() {
        viewBinding.clipsFilterFilterOptionsWrapper.visibility = View.GONE
    }

    // Builds the dynamic option groups at most once. If filterOptionButtons is already
    // initialized, or the wrapper already has children, nothing is done, so a repeated call cannot
    // add duplicate groups.
    override fun initFilterOptions(
        filterOptionGroups: List<SavedClipFilterOptionGroup>,
        selectedFilterOptions: Set<Long>,
        dynamicFilterExpandedStates: Bundle
    ) {
        if (!::filterOptionButtons.isInitialized) {
            val filterOptionsWrapper = viewBinding.clipsFilterFilterOptionsWrapper
            if (filterOptionsWrapper.childCount <= 0) {
                filterOptionButtons = SparseArray()

                // An empty group list hides the wrapper. filterOptionButtons is still created, so
                // areNonNestFiltersHidden can return false.
                filterOptionsWrapper.visibility = if (filterOptionGroups.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                for (optionGroup in filterOptionGroups) {
                    // The empty list has to exist before initFilterOptionGroup, which appends each
                    // created button to this group's entry.
                    filterOptionButtons.put(optionGroup.groupId, ArrayList())
                    val filterOptionsHeaderBinding =
                        SavedClipsFilterOptionsHeaderBinding.inflate(
                            layoutInflater,
                            filterOptionsWrapper,
                            false
                        )
                    val header = filterOptionsHeaderBinding.clipsFilterOptionsHeader
                    val description = filterOptionsHeaderBinding.clipsFilterOptionsDescription
                    val buttonGlyph = filterOptionsHeaderBinding.clipsFilterOptionsButtonGlyph
                    val radioGroup = filterOptionsHeaderBinding.clipsFilterOptionsRadioGroup
                    description.text = optionGroup.groupDescription
                    filterOptionsWrapper.addView(filterOptionsHeaderBinding.root)
                    // The group's buttons are added inside the header layout's radio group, which
                    // is also the view the group's helper animates.
                    initFilterOptionGroup(
                        radioGroup,
                        optionGroup,
                        selectedFilterOptions
                    )
                    val dynamicFilterAnimationHelper = SlideUpDownAnimationHelper(
                        radioGroup,
                        header,
                        buttonGlyph,
                        viewLifecycleOwner
                    ).apply {
                        // Bundle.getBoolean returns false for a group id missing from the bundle,
                        // so a new group starts with isExpanded false.
                        isExpanded =
                            dynamicFilterExpandedStates.getBoolean(optionGroup.groupId.toString())
                    }
                    dynamicFilterAnimationHelpers[optionGroup.groupId] =
                        dynamicFilterAnimationHelper

                    initAnimation(
                        radioGroup,
                        header,
                        dynamicFilterAnimationHelper
                    )
                }
            }
        }
    }

    // Creates one checkbox or radio button per option, in list order, and records each in
    // filterOptionButtons under the group id.
    private fun initFilterOptionGroup(
        layout: LinearLayout,
        group: SavedClipFilterOptionGroup,
        selectedFilterOptions: Set<Long>
    ) {
        group.savedClipFilterOptions.forEach {
            val layoutId =
                if (group.isCheckbox) {
                    R.layout.saved_clips_filter_options_checkbox_layout
                } else {
                    R.layout.saved_clips_filter_options_radio_button_layout
                }

            val inflate = layoutInflater.inflate(layoutId, layout, false)

            val compoundButton = inflate as CompoundButton

            layout.addView(compoundButton)

            // Attached before the initial check below, so every option that starts selected
            // immediately reports onCheckChanged to the presenter. A null sub id is sent as 0.
            compoundButton.setOnCheckedChangeListener { _, isChecked ->
                presenter?.onCheckChanged(
                    isChecked,
                    it.filterOptionId,
                    it.filterOptionSubId ?: 0
                )
            }

            compoundButton.text = it.filterDescription

            // Selection matches on the sub id when one is set and nonzero, otherwise on the option
            // id. For example, option 5 with sub id 12 is checked only if 12 is in
            // selectedFilterOptions, and option 5 with sub id 0 is checked only if 5 is.
            val filterOptionId = if (it.filterOptionSubId == null || it.filterOptionSubId == 0) {
                it.filterOptionId
            } else {
                it.filterOptionSubId
            }

            compoundButton.isChecked = selectedFilterOptions.any { it == filterOptionId }

            filterOptionButtons.get(group.groupId).add(compoundButton)
        }
    }

    // Hides the header and the text field but keeps descriptionAnimationHelper uninitialized,
    // which makes saveFilterHeaderExpandedStates skip the optional sections.
    override fun hideDescription() {
        viewBinding.clipsFilterDescriptionHeader.visibility = View.GONE
        viewBinding.clipsFilterDescription.visibility = View.GONE
    }

    override fun initDescription(description: String, expanded: Boolean) {
        // The watcher is added before the initial text is set, so the initial text already reaches
        // the presenter through afterTextChanged.
        viewBinding.clipsFilterDescription.addTextChangedListener(
            descriptionTextWatcher
        )

        setDescriptionText(description)

        descriptionAnimationHelper = SlideUpDownAnimationHelper(
            viewBinding.clipsFilterDescription,
            viewBinding.clipsFilterDescriptionHeader,
            viewBinding.clipsFilterDescriptionLayoutButtonGlyph,
            viewLifecycleOwner
        ).apply { setExpanded(expanded) }

        initAnimation(
            viewBinding.clipsFilterDescription,
            viewBinding.clipsFilterDescriptionHeader,
            descriptionAnimationHelper
        )
    }

    override fun hideProtected() {
        viewBinding.clipsFilterProtectedHeader.visibility = View.GONE
        viewBinding.clipsFilterOnlyProtected.visibility = View.GONE
    }

    // The listener is attached before setting the value. setChecked only fires on an actual
    // change, so the presenter is notified only when onlyProtected is true.
    override fun initProtected(onlyProtected: Boolean, expanded: Boolean) {
        viewBinding.clipsFilterOnlyProtected.setOnCheckedChangeListener { _, isChecked ->
            presenter?.onProtectCheckedChanged(isChecked)
        }
        viewBinding.clipsFilterOnlyProtected.isChecked = onlyProtected

        protectedAnimationHelper = SlideUpDownAnimationHelper(
            viewBinding.clipsFilterOnlyProtected,
            viewBinding.clipsFilterProtectedHeader,
            viewBinding.clipsFilterProtectedLayoutButtonGlyph,
            viewLifecycleOwner
        ).apply { setExpanded(expanded) }

        initAnimation(
            viewBinding.clipsFilterOnlyProtected,
            viewBinding.clipsFilterProtectedHeader,
            protectedAnimationHelper
        )
    }

    // Shared wiring for collapsible sections. A one-shot layout listener makes the content visible
    // once it has a nonzero height, the helper is run once with 0f, and each header click toggles
    // it.
    private fun initAnimation(
        layout: View,
        header: View,
        helper: SlideUpDownAnimationHelper
    ) {
        layout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (layout.height > 0) {
                    layout.visibility = View.VISIBLE
                    layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        helper.performAnimation(0f)

        header.setOnClickListener {
            helper.performAnimation()
        }
    }

    @SuppressLint("FindViewByIdDetector")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val clipsFilterCamerasLayout = viewBinding.clipsFilterCamerasLayout
        outState.putInt(
            SAVED_CLIP_MAC_ADDRESS_ID,
            clipsFilterCamerasLayout.indexOfChild(
                clipsFilterCamerasLayout
                    .findViewById(clipsFilterCamerasLayout.checkedRadioButtonId)
            )
        )

        val savedClipsFiltersGroup = viewBinding.savedClipsFiltersGroup
        outState.putInt(
            SAVED_CLIP_HISTORY_TIME_FRAME,
            savedClipsFiltersGroup.indexOfChild(
                savedClipsFiltersGroup.findViewById(savedClipsFiltersGroup.checkedRadioButtonId)
            )
        )

        saveFilterHeaderExpandedStates(outState)

        // The presenter writes its own state into the same bundle last, after the view-derived
        // entries.
        presenter?.onSaveInstanceState(outState)
    }

    // Each stored flag is the opposite of the helper's current isExpanded. Camera and show are
    // always written; the rest are written only when their sections were built.
    private fun saveFilterHeaderExpandedStates(outState: Bundle) {
        outState.putBoolean(HEADER_CAMERA_EXPANDED, !cameraAnimationHelper.isExpanded)
        outState.putBoolean(HEADER_SHOW_EXPANDED, !showAnimationHelper.isExpanded)

        // When any optional section was never initialized, the description, protected and dynamic
        // group flags are all omitted, so their readers get Bundle defaults.
        if (areNonNestFiltersHidden()) return

        outState.putBoolean(
            HEADER_DESCRIPTION_EXPANDED,
            !descriptionAnimationHelper.isExpanded
        )
        outState.putBoolean(HEADER_PROTECTED_EXPANDED, !protectedAnimationHelper.isExpanded)

        // A nested bundle keyed by group id as a string, the same form initFilterOptions reads
        // with getBoolean.
        val dynamicFilterExpandedStatuses = Bundle()

        dynamicFilterAnimationHelpers.forEach {
            dynamicFilterExpandedStatuses.putBoolean(it.key.toString(), !it.value.isExpanded)
        }

        outState.putBundle(HEADER_DYNAMIC_FILTERS_EXPANDED_STATES, dynamicFilterExpandedStatuses)
    }

    // True if any of the description, protected or filter option sections was never set up.
    private fun areNonNestFiltersHidden(): Boolean {
        return !::descriptionAnimationHelper.isInitialized ||
            !::protectedAnimationHelper.isInitialized ||
            !::filterOptionButtons.isInitialized
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)

        // Adds an Apply item at position 0. Its action view's click goes to the presenter; if the
        // item has no action view, no listener is set.
        var addStringMenuItem = addStringMenuItem(menu, 0, R.string.filters_apply)
        val actionView = addStringMenuItem.actionView
        actionView?.setOnClickListener { presenter?.onApplyClicked() }
    }

    // Reports that a filter was applied without closing the screen.
    override fun updateFragmentResults() {
        applySavedFilterResult(true)
    }

    // The result is set before analytics logging and before the fragment finishes, so the caller
    // sees true.
    override fun finishWithResult(savedClipsFilter: SavedClipsFilter) {
        applySavedFilterResult(true)
        logSavedClips(
            savedClipsFilter.includeOnlyProtectedClips,
            savedClipsFilter.startDate,
            savedClipsFilter.endDate
        )
        hideKeyboard()
        finishFragment()
    }

    // Reports false, so the caller knows nothing changed, then closes the screen like
    // finishWithResult but without logging.
    override fun finishNoFilterChange() {
        applySavedFilterResult(false)

        hideKeyboard()
        finishFragment()
    }

    // The only writer of RESULT_SAVED_CLIP_FILTER; the boolean is the entire result payload.
    private fun applySavedFilterResult(applied: Boolean) {
        setFragmentResults(
            Bundle().apply { putBoolean(RESULT_SAVED_CLIP_FILTER, applied) }
        )
    }

    // Sends the protected-only flag and the date range along with fixed label strings to the
    // analytics helper.
    private fun logSavedClips(isProtectedOnly: Boolean, startDate: Date?, endDate: Date?) {
        ADCAnalyticsUtilsActions.applyFilterSavedClips(
            isProtectedOnly,
            "saved_clips_history_time_frame",
            startDate,
            endDate,
            "Video",
            "Protected Clips Only",
            alarmActivity
        )
    }

    override fun openStartDateDialog(startDate: Date) {
        openDateDialog(startDate, R.string.event_filter_set_start_date, START_DATE_REQUEST_CODE)
    }

    override fun openStartTimeDialog(startTime: Date) {
        openTimeDialog(startTime, R.string.event_filter_set_start_time, START_TIME_REQUEST_CODE)
    }

    override fun openEndDateDialog(endDate: Date) {
        openDateDialog(endDate, R.string.event_filter_set_end_date, END_DATE_REQUEST_CODE)
    }

    override fun openEndTimeDialog(endTime: Date) {
        openTimeDialog(endTime, R.string.event_filter_set_end_time, END_TIME_REQUEST_CODE)
    }

    // Dates range from epoch 0 to the moment the dialog opens, so a future day cannot be picked.
    // listenerTag plus the request code route the pick back to onDialogFinished.
    private fun openDateDialog(date: Date, @StringRes titleResId: Int, requestCode: Int) {
        val model = FilterDateDialogModel(
            selectedDate = date,
            minDate = 0L,
            maxDate = Date().time,
            titleId = titleResId,
            tag = listenerTag,
            requestCode = requestCode,
            timeZone = MultiSystemAccessManager().timeZone
        )

        showFragmentDialog(DialogFactory.buildFilterDateDialog(model))
    }

    // The time picker has no bounds and uses the same time zone source as the date picker.
    private fun openTimeDialog(date: Date, @StringRes title: Int, requestCode: Int) {
        val model = FilterTimeDialogModel(
            selectedTime = date,
            titleId = title,
            tag = listenerTag,
            requestCode = requestCode,
            timeZone = MultiSystemAccessManager().timeZone
        )

        showFragmentDialog(DialogFactory.buildFilterTimeDialog(model))
    }

    // Resets the screen to defaults. Child 0 of the camera layout is "All" and child 0 of the time
    // frame group is LAST_20_EVENTS, as initCameras and initShow build them. These checks fire the
    // presenter listeners attached there.
    override fun setDefaultFilters(
        description: String,
        onlyProtected: Boolean,
        filterOptionGroups: List<SavedClipFilterOptionGroup>
    ) {
        (viewBinding.clipsFilterCamerasLayout.getChildAt(0) as CompoundButton).isChecked = true
        (viewBinding.savedClipsFiltersGroup.getChildAt(0) as CompoundButton).isChecked = true

        // Buttons are addressed by index, so filterOptionGroups must list each group's options in
        // the same order and number used when the buttons were built. Skipped entirely if the
        // options were never built.
        if (::filterOptionButtons.isInitialized) {
            filterOptionGroups.forEach {
                it.savedClipFilterOptions.forEachIndexed { index, filter ->
                    this.filterOptionButtons.get(it.groupId).get(index).isChecked =
                        filter.isDefaultFilter
                }
            }
        }
        setDescriptionText(description)
        viewBinding.clipsFilterOnlyProtected.isChecked = onlyProtected
    }

    override fun hideRecommendedCheckBox() {
        viewBinding.recommendedDefaults.visibility = View.GONE
    }

    // Sets the box only when the value differs, so no listener runs needlessly.
    override fun checkRecommendedDefaults() {
        if (!viewBinding.recommendedDefaults.isChecked) {
            viewBinding.recommendedDefaults.isChecked = true
        }
    }

    override fun unCheckRecommendedDefaults() {
        if (viewBinding.recommendedDefaults.isChecked) {
            viewBinding.recommendedDefaults.isChecked = false
        }
    }

    // After the text is replaced, the keyboard is hidden and focus cleared, so a programmatic
    // reset leaves the field inactive.
    private fun setDescriptionText(description: String) {
        viewBinding.clipsFilterDescription.setText(description)

        hideKeyboard()
        viewBinding.clipsFilterDescription.clearFocus()
    }

    // Applies a picker result to the presenter's start or end date and its label. Cancelled
    // results and results without an "extra_args" bundle are ignored, and missing keys read as 0.
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        val args = data.getBundleExtra("extra_args")
        if (args != null && resultCode != Activity.RESULT_CANCELED) {
            val month = args.getInt("DATE_PICKER_MONTH", 0)
            val year = args.getInt("DATE_PICKER_YEAR", 0)
            val day = args.getInt("DATE_PICKER_DAY", 0)
            val hour = args.getInt("TIME_PICKER_HOUR", 0)
            val minute = args.getInt("TIME_PICKER_MINUTE", 0)

            val dateRangeLayout = viewBinding.specifiedDateRangeLayout

            // Date codes replace the year, month and day while keeping the existing time. Time
            // codes replace the hour and minute and zero the seconds, keeping the day. For
            // example, a start of 10 March 14:30 with a picked time of 09:15 becomes 10 March
            // 09:15:00.
            when (requestCode) {
                START_DATE_REQUEST_CODE -> {
                    val startDate = AlarmDateUtils.setDateOnTime(
                        presenter?.startDate,
                        year,
                        month,
                        day
                    )
                    presenter?.startDate = startDate
                    setDateLabelText(
                        dateRangeLayout.specifiedDateRangeStart,
                        startDate,
                        R.string.start_date
                    )
                }
                START_TIME_REQUEST_CODE -> {
                    val startTime = AlarmDateUtils.setTimeOnDate(
                        presenter?.startDate,
                        hour,
                        minute,
                        0
                    )
                    presenter?.startDate = startTime
                    setTimeLabelText(
                        dateRangeLayout.specifiedTimeRangeStart,
                        startTime,
                        R.string.start_time
                    )
                }
                END_DATE_REQUEST_CODE -> {
                    val endDate = AlarmDateUtils.setDateOnTime(
                        presenter?.endDate,
                        year,
                        month,
                        day
                    )
                    presenter?.endDate = endDate
                    setDateLabelText(
                        dateRangeLayout.specifiedDateRangeEnd,
                        endDate,
                        R.string.end_date
                    )
                }
                END_TIME_REQUEST_CODE -> {
                    val endTime = AlarmDateUtils.setTimeOnDate(
                        presenter?.endDate,
                        hour,
                        minute,
                        0
                    )
                    presenter?.endDate = endTime
                    setTimeLabelText(
                        dateRangeLayout.specifiedTimeRangeEnd,
                        endTime,
                        R.string.end_time
                    )
                }
            }
        }
    }

    override fun hasTitle(): Boolean {
        return true
    }

    // Without arguments the title is the video one. DOORBELL_ONLY passed to newInstance gives the
    // doorbell title, and every other type gives the video title.
    override fun getTitleResource(): Int {
        val typeFilter = arguments ?: return R.string.menu_video

        return if (typeFilter.getInt(EXTRA_CLIP_FILTER_TYPE) == VideoEventTypeFilterEnum.DOORBELL_ONLY.value) {
            R.string.doorbell
        } else {
            R.string.menu_video
        }
    }

    override fun showBackArrow(): Boolean {
        return true
    }
    override fun showHistory(): Boolean {
        return false
    }

    // Falls back to the resource string when the date is null or the formatter returns null.
    // setTimeLabelText below follows the same rule for times.
    private fun setDateLabelText(view: TextView, date: Date?, @StringRes resId: Int) {
        val text =
            if (date != null) {
                SavedClipDateUtils.getSavedClipFilterDateFormatted(view.context, date.time)
                    ?: getString(resId)
            } else {
                getString(resId)
            }
        view.text = text
    }

    private fun setTimeLabelText(view: TextView, date: Date?, @StringRes resId: Int) {
        val text =
            if (date != null) {
                SavedClipDateUtils.getSavedClipFilterTimeFormatted(view.context, date.time) ?: getString(resId)
            } else {
                getString(resId)
            }
        view.text = text
    }

    // Only afterTextChanged acts, passing the whole current text to the presenter on every edit.
    private val descriptionTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            presenter?.afterTextChanged(editable.toString())
        }
    }

    companion object {

        private const val EXTRA_CLIP_FILTER_TYPE = "EXTRA_CLIP_FILTER_TYPE"
        /**
         * These two keys hold child indices, not MAC addresses or enum values.
         */
        private const val SAVED_CLIP_MAC_ADDRESS_ID = "SAVED_CLIP_MAC_ADDRESS_ID"
        private const val SAVED_CLIP_HISTORY_TIME_FRAME = "SAVED_CLIP_HISTORY_TIME_FRAME"
        /**
         * The header keys hold the negated expanded flags written by
         * saveFilterHeaderExpandedStates.
         */
        private const val HEADER_CAMERA_EXPANDED = "HEADER_CAMERA_EXPANDED"
        private const val HEADER_SHOW_EXPANDED = "HEADER_SHOW_EXPANDED"
        private const val HEADER_DESCRIPTION_EXPANDED = "HEADER_DESCRIPTION_EXPANDED"
        private const val HEADER_PROTECTED_EXPANDED = "HEADER_PROTECTED_EXPANDED"
        private const val HEADER_DYNAMIC_FILTERS_EXPANDED_STATES = "HEADER_DYNAMIC_FILTERS_EXPANDED_STATES"
        private const val RESULT_SAVED_CLIP_FILTER = "RESULT_SAVED_CLIP_FILTER"

        /**
         * These codes tell the four pickers apart in onDialogFinished and must stay distinct.
         */
        private const val START_DATE_REQUEST_CODE = 1
        private const val START_TIME_REQUEST_CODE = 2
        private const val END_DATE_REQUEST_CODE = 3
        private const val END_TIME_REQUEST_CODE = 4

        // The last two children of the time frame group are not plain time frame options
        private const val FORCE_LAYOUT_ADDITIONS_SIZE = 2

        /**
         * Stores the enum's int value, which createPresenter and getTitleResource read back from
         * the arguments.
         */
        fun newInstance(clipFilterType: VideoEventTypeFilterEnum): SavedClipsFiltersFragment {
            val fragment = SavedClipsFiltersFragment()

            val args = Bundle()
            args.putInt(EXTRA_CLIP_FILTER_TYPE, clipFilterType.value)
            fragment.arguments = args

            return fragment
        }
    }
}
