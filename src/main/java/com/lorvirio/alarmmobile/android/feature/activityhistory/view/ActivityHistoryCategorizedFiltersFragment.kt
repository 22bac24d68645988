/*
 * Hosts the activity-history filter screen in categorized form: a time-frame radio group with
 * start/end date and time pickers, a recycler list of filter rows and, once the presenter asks for
 * it, a quick-filter name field and timeframe spinner. User input goes to the presenter, which
 * drives the widgets back through the view-interface overrides. Creation arguments written by
 * newInstance are read lazily to pick fullscreen versus embedded presentation, the screen state
 * and the starting quick-filter model. Picker and discard-dialog results return through
 * onDialogFinished, keyed by request codes 0 to 4. The presenter must not push a filter list
 * before onViewCreated has built filtersAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryCategorizedFiltersFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategorizedActivityFiltersData
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategoryHeaderAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.OpenEyeAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterModel
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilterTimeframeEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryCategorizedFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryCategorizedFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryFiltersPresenterFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryFiltersFragment
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.datetime.FilterDateDialogModel
import com.lorvirio.alarmmobile.android.util.datetime.FilterTimeDialogModel
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.EventHistoryFragmentInterface
import java.util.Date
import java.util.TimeZone

/**
 * Acts as the view for the categorized filters presenter and as an event-history fragment. When
 * embedded (not fullscreen) it shows its own tablet toolbar, hides the back arrow and reports that
 * history should be shown.
 */
open class ActivityHistoryCategorizedFiltersFragment :
    BaseActivityHistoryFiltersFragment<ActivityHistoryCategorizedFiltersClientImpl, ActivityHistoryCategorizedFiltersView, ActivityHistoryCategorizedFiltersPresenter>(R.layout.activity_history_categorized_filters_fragment),
    ActivityHistoryCategorizedFiltersView,
    EventHistoryFragmentInterface {

    private val binding by viewBinding(ActivityHistoryCategorizedFiltersFragmentBinding::bind)

    /**
     * Falls back to true both when there are no arguments and when the key is absent, so a
     * fragment built without newInstance behaves as fullscreen.
     */
    private val isFullscreenFragment by lazy {
        arguments?.getBoolean("EXTRA_IS_FULLSCREEN", true) ?: true
    }

    /**
     * Resolved once; a missing bundle or key yields CATEGORIZED_FILTERS. It selects the title and
     * is appended to the presenter key.
     */
    private val activityState: ActivityFiltersState by lazy {
        arguments?.let {
            BundleCompat.getSerializable(
                it,
                "EXTRA_FILTER_SCREEN_STATE",
                ActivityFiltersState::class.java,
            )
        } ?: ActivityFiltersState.CATEGORIZED_FILTERS
    }

    /**
     * Without an argument, an empty QuickFilterModel() is handed to the presenter through
     * CategorizedActivityFiltersData.
     */
    private val initialEditQuickFilterModel by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "EXTRA_EDIT_QUICK_FILTER_MODEL", QuickFilterModel::class.java) }
            ?: QuickFilterModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Colours the tablet toolbar even when it is about to be hidden, so it is already branded
        // if it becomes visible.
        refreshFilterButtonBranding()

        with(binding) {
            // Toolbar and its shadow appear only in the embedded layout; fullscreen relies on the
            // host's title bar and back arrow.
            activityHistoryFiltersTabletToolbar.isVisible = !isFullscreenFragment
            activityHistoryFiltersTabletToolbarShadow.isVisible = !isFullscreenFragment

            activityHistoryFiltersApplyButton.setOnClickListener {
                presenter.onApplyButtonClicked()
            }

            activityHistoryFiltersClearButton.setOnClickListener {
                presenter.onClearButtonClicked()
                // After the presenter resets its state, every row is rebound so switches and
                // checkboxes redraw from the cleared data.
                filtersAdapter.notifyItemRangeChanged(0, filtersAdapter.itemCount)
            }

            timeFrameContent.filtersRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                setTimeFrameRadioButtonChecked(checkedId)
            }

            // The change listener fires only on later changes, so the group's current checked id
            // is applied once by hand to sync the initial state.
            setTimeFrameRadioButtonChecked(timeFrameContent.filtersRadioGroup.checkedRadioButtonId)

            timeFrameContent.filtersSelectedDateRange.apply {
                specifiedDateRangeStart.setOnClickListener {
                    presenter.startDateClicked()
                }

                specifiedTimeRangeStart.setOnClickListener {
                    presenter.startTimeClicked()
                }

                specifiedDateRangeEnd.setOnClickListener {
                    presenter.endDateClicked()
                }

                specifiedTimeRangeEnd.setOnClickListener {
                    presenter.endTimeClicked()
                }
            }

            // Each row type has its own delegate: filter rows report check changes and the
            // hide-other-clips switch, the open-eye row reports its switch, and headers are
            // display-only. This must run before updateFiltersList, because filtersAdapter is
            // lateinit.
            filtersAdapter = CompositeAdapter.Builder()
                .add(
                    ActivityFilterAdapterDelegate(
                        { typedPresenter.onCheckedChangedListener() },
                        { isChecked ->
                            typedPresenter.onCheckedHideOtherVideoClipsSwitch(
                                isChecked
                            )
                        },
                    ),
                )
                .add(OpenEyeAdapterDelegate { typedPresenter.onCheckedOnlyShowOpenEyeEventsSwitch(it) })
                .add(CategoryHeaderAdapterDelegate())
                .build()
            featureRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = filtersAdapter
                // Turns off item animations, so the full-range notifyItemRangeChanged calls
                // elsewhere rebind rows in place without change animations.
                itemAnimator = null
            }
        }
    }

    /**
     * The when is exhaustive over both options; checking a different id also fires the group's
     * checked-change listener set in onViewCreated.
     */
    override fun updateSelectedTimeFrameFilter(timeFrameFilter: TimeFrameFilterOptionEnum) {
        val checkedId = when (timeFrameFilter) {
            TimeFrameFilterOptionEnum.RecentActivity -> R.id.recent_activity
            TimeFrameFilterOptionEnum.SpecifiedDateRange -> R.id.specified_date_range
        }
        binding.timeFrameContent.filtersRadioGroup.check(checkedId)
    }

    override fun showSpecifiedDateRangeSelector(shouldShow: Boolean) {
        with(binding.timeFrameContent.filtersSelectedDateRange) {
            specifiedDateRangeWrapper.isVisible = shouldShow
        }
    }

    override fun setDateText(date: String, isStartDate: Boolean) {
        with(binding.timeFrameContent.filtersSelectedDateRange) {
            if (isStartDate) {
                specifiedDateRangeStart.text = date
            } else {
                specifiedDateRangeEnd.text = date
            }
        }
    }

    override fun setTimeText(time: String, isStartTime: Boolean) {
        with(binding.timeFrameContent.filtersSelectedDateRange) {
            if (isStartTime) {
                specifiedTimeRangeStart.text = time
            } else {
                specifiedTimeRangeEnd.text = time
            }
        }
    }

    /**
     * Request code 0 marks the start date and 1 the end date; onDialogFinished uses the same codes
     * to route the chosen date. listenerTag lets the dialog result find this fragment.
     */
    override fun showDatePickerDialog(
        date: Date,
        minDate: Long,
        maxDate: Long,
        isStart: Boolean,
        timeZone: TimeZone,
    ) {
        val titleId = if (isStart) {
            R.string.event_filter_set_start_date
        } else {
            R.string.event_filter_set_end_date
        }

        showFragmentDialog(
            DialogFactory.buildFilterDateDialog(
                FilterDateDialogModel(
                    selectedDate = date,
                    minDate = minDate,
                    maxDate = maxDate,
                    titleId = titleId,
                    tag = listenerTag,
                    requestCode = if (isStart) 0 else 1,
                    timeZone = timeZone,
                ),
            ),
        )
    }

    /**
     * Uses request codes 2 (start) and 3 (end); the optional constraint is passed through
     * unchanged to the time dialog model.
     */
    override fun showTimePickerDialog(
        time: Date,
        isStart: Boolean,
        timeConstraint: TimeConstraint?,
        timeZone: TimeZone,
    ) {
        val titleId = if (isStart) {
            R.string.event_filter_set_start_time
        } else {
            R.string.event_filter_set_end_time
        }

        showFragmentDialog(
            DialogFactory.buildFilterTimeDialog(
                FilterTimeDialogModel(
                    selectedTime = time,
                    titleId = titleId,
                    tag = listenerTag,
                    requestCode = if (isStart) 2 else 3,
                    constraint = timeConstraint,
                    timeZone = timeZone,
                ),
            ),
        )
    }

    override fun showEventFiltersLoadingSpinner(shouldShow: Boolean) {
        binding.activityHistoryFiltersSpinner.isVisible = shouldShow
    }

    override fun showOverlay(shouldShow: Boolean) {
        binding.activityHistoryFiltersViewOverlay.isVisible = shouldShow
    }

    override fun refreshFilterButtonBranding() {
        binding.activityHistoryFiltersTabletToolbar.setBackgroundColor(brandingToolbarColor)
    }

    /**
     * The animate flag is ignored; this fragment always closes itself.
     */
    override fun hideHistoryFilters(animate: Boolean) {
        finishFragment()
    }

    override fun onFiltersChanged() {
        presenter.filtersChangedFromDifferentContext()
    }

    /**
     * Negative or cancelled results end here without calling the presenter or super.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            return
        }

        // Request 4 is the discard-changes dialog; 0..3 are the date and time pickers
        if (requestCode == 4) {
            typedPresenter.onDiscardChangesClicked()
        } else {
            // A positive picker result that lacks the extra_args bundle returns here, skipping
            // both the presenter and the super call.
            val bundle = data?.getBundleExtra("extra_args") ?: return

            // All five values are read for every picker. Bundle.getInt gives 0 for absent keys,
            // and each branch uses only its own fields. For example, request code 2 passes only
            // hour and minute to startTimeSelected.
            val month = bundle.getInt("DATE_PICKER_MONTH")
            val year = bundle.getInt("DATE_PICKER_YEAR")
            val day = bundle.getInt("DATE_PICKER_DAY")
            val hour = bundle.getInt("TIME_PICKER_HOUR")
            val minute = bundle.getInt("TIME_PICKER_MINUTE")

            when (requestCode) {
                0 -> {
                    presenter.startDateSelected(year, month, day)
                }

                1 -> {
                    presenter.endDateSelected(year, month, day)
                }

                2 -> {
                    presenter.startTimeSelected(hour, minute)
                }

                3 -> {
                    presenter.endTimeSelected(hour, minute)
                }
            }
        }

        // Reached only for positive results, after the presenter has been notified.
        super.onDialogFinished(requestCode, resultCode, data)
    }

    override fun setClearButtonEnabled(isEnabled: Boolean) {
        binding.activityHistoryFiltersClearButton.setEnabledAndAlpha(isEnabled)
    }

    /**
     * Assigned in onViewCreated; any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var filtersAdapter: CompositeAdapter

    override fun toggleEnabled(enabled: Boolean) {
        // Intentionally empty
    }

    /**
     * The list is handed to the adapter, and the recycler is hidden whenever the adapter's current
     * list is empty.
     */
    override fun updateFiltersList(list: List<Any>) {
        filtersAdapter.submitList(list)
        binding.featureRecyclerView.isVisible =
            filtersAdapter.currentList.isNotEmpty()
    }

    /**
     * Swaps the regular time-frame section for the quick-filter editor. `selection` is the spinner
     * position applied after its adapter is attached.
     */
    override fun initEditQuickFilterTimeframeView(selection: Int) {
        with(binding.editQuickFilterTimeFrame) {
            root.visibility = View.VISIBLE

            val timeFrameView = binding.timeFrameContent
            timeFrameView.root.visibility = View.GONE

            editTextQuickFilterName.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        string: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        string: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    // Sends the trimmed name together with whether an error is currently shown, so
                    // the presenter can decide whether to clear the empty-name error.
                    override fun afterTextChanged(string: Editable?) {
                        typedPresenter.onQuickFilterNameChanged(
                            string.toString().trim(),
                            layoutQuickFilterName.isErrorEnabled,
                        )
                    }
                },
            )

            // With no attached context the spinner gets no adapter or listener, and the initial
            // selection is not applied.
            context?.let {
                val adapter = ArrayAdapter(
                    it,
                    R.layout.activity_create_quick_filter_timeframe_spinner_item,
                    QuickFilterTimeframeEnum.getStringValues(it),
                )

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinnerTimeframe.adapter = adapter
                spinnerTimeframe.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long,
                        ) {
                            // The spinner position is mapped to a QuickFilterTimeframeEnum by
                            // ordinal, and only its daysBack value reaches the presenter.
                            typedPresenter.onQuickFilterTimeFrameChanged(
                                QuickFilterTimeframeEnum.fromOrdinal(
                                    position,
                                ).daysBack,
                            )
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }

                spinnerTimeframe.setSelection(selection)
            }
        }
    }

    override fun showDiscardQuickFilterChangesDialog() {
        // Code 4 matches the branch in onDialogFinished that calls onDiscardChangesClicked.
        DialogFactory.buildUnsavedChangesDialog(this, 4).let(::showFragmentDialog)
    }

    override fun setApplyButtonText() {
        binding.activityHistoryFiltersApplyButton.text = getString(R.string.filters_apply)
    }

    override fun setSaveButtonText() {
        binding.activityHistoryFiltersApplyButton.text = getString(R.string.save)
    }

    /**
     * Fills the name field, reports the stored timeframe to the presenter, then rebinds all rows
     * so they show the loaded quick filter.
     */
    override fun updateEditQuickFilterUiData(description: String, timeFrameOrdinal: Int) {
        with(binding.editQuickFilterTimeFrame) {
            editTextQuickFilterName.setText(description)
            typedPresenter.onQuickFilterTimeFrameChanged(timeFrameOrdinal)
            filtersAdapter.notifyItemRangeChanged(0, filtersAdapter.itemCount)
        }
    }

    /**
     * Shows the empty-name message, focuses the field and scrolls the nested scroll view to the
     * field's top-left corner.
     */
    override fun showQuickFilterEmptyNameError() {
        with(binding.editQuickFilterTimeFrame) {
            layoutQuickFilterName.isErrorEnabled = true
            layoutQuickFilterName.error =
                getString(R.string.activity_history_quick_filter_empty_message)
            layoutQuickFilterName.requestFocus()
            // Scroll so that the error is visible.
            binding.nestedScrollView.scrollTo(
                layoutQuickFilterName.left,
                layoutQuickFilterName.top,
            )
        }
    }

    override fun clearQuickFilterNameFieldError() {
        binding.editQuickFilterTimeFrame.layoutQuickFilterName.isErrorEnabled = false
    }

    /**
     * Sends a result bundle with EXTRA_FILTERS_APPLIED set to true through the base fragment's
     * setFragmentResults.
     */
    override fun setFiltersAppliedFragmentResult() {
        setFragmentResults(
            bundleOf(
                "EXTRA_FILTERS_APPLIED" to true,
            ),
        )
    }

    override fun clearAndDisplayLoadingSpinner() {
        // Intentionally empty
    }

    override fun displayNoHistory() {
        // Intentionally empty
    }

    override fun doRefresh(isReload: Boolean) {
        // Intentionally empty
    }

    /**
     * Detaches the adapter and every click and check listener attached in onViewCreated; the
     * TextWatcher and spinner listener from initEditQuickFilterTimeframeView are not removed here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        with(binding) {
            featureRecyclerView.adapter = null
            activityHistoryFiltersApplyButton.setOnClickListener(null)
            activityHistoryFiltersClearButton.setOnClickListener(null)
            timeFrameContent.filtersRadioGroup.setOnCheckedChangeListener(null)
            timeFrameContent.filtersSelectedDateRange.apply {
                specifiedDateRangeStart.setOnClickListener(null)
                specifiedTimeRangeStart.setOnClickListener(null)
                specifiedDateRangeEnd.setOnClickListener(null)
                specifiedTimeRangeEnd.setOnClickListener(null)
            }
        }
    }

    /**
     * Back arrow, property updates and hiding history all follow the fullscreen flag; embedded
     * mode inverts showHistory.
     */
    override fun showBackArrow() = isFullscreenFragment

    /**
     * Arrow and hardware back both go through the same presenter method, for example to offer the
     * discard-changes dialog.
     */
    override fun handleBackArrow() = presenter.handleBackNavigationBehaviour()

    override fun handleBackButton() = presenter.handleBackNavigationBehaviour()

    override fun hasTitle(): Boolean = true

    /**
     * Create and edit states get their own titles; any other state, including the default, uses
     * the generic filters title.
     */
    override fun getTitleResource(): Int =
        when (activityState) {
            ActivityFiltersState.CATEGORIZED_FILTERS_CREATE -> R.string.activity_history_create_quick_filter
            ActivityFiltersState.CATEGORIZED_FILTERS_EDIT -> R.string.activity_history_edit_quick_filter
            else -> R.string.activity_history_filters
        }

    override fun showBottomNavigationView() = false

    override fun shouldUpdateForProperties() = isFullscreenFragment

    override fun showHistory() = isFullscreenFragment.not()

    /**
     * Appending the state keeps separate presenter instances for the plain, create and edit
     * variants of this screen.
     */
    override fun getPresenterKey(): String = super.getPresenterKey() + activityState

    /**
     * The factory is always given CATEGORIZED_FILTERS; the actual screen state and starting model
     * travel inside categorizedFiltersData. The time zone comes from AlarmDateUtils and the cache
     * is not skipped.
     */
    override fun createPresenter(): BaseActivityHistoryFiltersPresenter =
        ActivityHistoryFiltersPresenterFactory.createPresenter(
            alarmApplication = alarmApplication,
            state = ActivityFiltersState.CATEGORIZED_FILTERS,
            properties = ActivityHistoryExtraProperties(
                customerId = selectedCustomerId,
                shouldSkipCache = false,
                shouldDisplayCameraSettings = true,
                supportsGotoLive = true,
                unitTimeZoneId = AlarmDateUtils.getTimeZone().id,
            ),
            categorizedFiltersData = CategorizedActivityFiltersData(activityState, initialEditQuickFilterModel),
        )

    companion object {

        // Writes exactly the three keys that the lazy properties read, so every argument set here
        // reaches the fragment and its presenter.
        fun newInstance(
            isFullscreen: Boolean,
            filterScreenState: ActivityFiltersState,
            model: QuickFilterModel,
        ): ActivityHistoryCategorizedFiltersFragment {
            val fragment = ActivityHistoryCategorizedFiltersFragment()
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_IS_FULLSCREEN", isFullscreen)
            bundle.putSerializable("EXTRA_FILTER_SCREEN_STATE", filterScreenState)
            bundle.putParcelable("EXTRA_EDIT_QUICK_FILTER_MODEL", model)
            fragment.arguments = bundle
            return fragment
        }
    }
}
