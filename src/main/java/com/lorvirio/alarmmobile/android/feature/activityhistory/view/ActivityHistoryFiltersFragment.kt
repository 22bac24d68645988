/*
 * Shows the activity history filter screen and passes each user action to the presenter, which
 * calls back through the ActivityHistoryFiltersView methods to update the radio group, date and
 * time labels, event filter list, spinner and overlay. Date and time pickers open as dialogs with
 * request codes 0 to 3, and onDialogFinished reads the picked values from the result bundle and
 * routes them back to the presenter by that code. Launch arguments written by newInstance decide
 * the fullscreen or embedded layout, the video-screen mode and the properties the presenter is
 * built with. Listeners are attached in onViewCreated and cleared in onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener
import com.lorvirio.alarmmobile.android.adapter.CheckBoxRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.databinding.ActivityHistoryFiltersFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.EventFilterAdapterItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryFiltersPresenterFactory
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryFiltersFragment
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.datetime.FilterDateDialogModel
import com.lorvirio.alarmmobile.android.util.datetime.FilterTimeDialogModel
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.presentation.feature.activityhistory.EventHistoryFragmentInterface
import java.util.Date
import java.util.TimeZone

class ActivityHistoryFiltersFragment :
    BaseActivityHistoryFiltersFragment<ActivityHistoryClient, ActivityHistoryFiltersView, ActivityHistoryFiltersPresenter>(
        R.layout.activity_history_filters_fragment
    ),
    ActivityHistoryFiltersView,
    EventHistoryFragmentInterface {

    private val viewBinding by viewBinding(ActivityHistoryFiltersFragmentBinding::bind)
    private lateinit var recyclerViewAdapter: CheckBoxRecyclerViewAdapter<EventFilterAdapterItem>

    /**
     * Defaults to true when there are no arguments or the key is missing, so a bare instance
     * behaves as fullscreen: it shows the back arrow, hides the tablet toolbar and shows no
     * history.
     */
    private val isFullscreenFragment: Boolean
        get() = arguments?.getBoolean("EXTRA_IS_FULLSCREEN", true) ?: true

    override fun getTitleResource(): Int = R.string.activity_history_filters

    private val isInVideoScreen: Boolean
        get() = arguments?.getBoolean("EXTRA_IS_IN_VIDEO_SCREEN", false) ?: false

    /**
     * Read again on each access; when no parcel was passed, it falls back to properties for the
     * selected customer, with camera settings and go-live support on and the time zone id taken
     * from AlarmDateUtils.
     */
    private val extraProperties: ActivityHistoryExtraProperties
        get() = arguments?.let { BundleCompat.getParcelable(it, "EXTRA_PROPERTIES", ActivityHistoryExtraProperties::class.java) }
            ?: ActivityHistoryExtraProperties(selectedCustomerId, false, shouldDisplayCameraSettings = true, supportsGotoLive = true, unitTimeZoneId = AlarmDateUtils.getTimeZone().id)

    /**
     * Embedded mode shows history beside the filters, so this value is always the opposite of
     * showBackArrow.
     */
    override fun showHistory(): Boolean = !isFullscreenFragment

    override fun showBackArrow(): Boolean = isFullscreenFragment

    override fun showBottomNavigationView(): Boolean = false

    override fun hasTitle(): Boolean = true

    override fun shouldUpdateForProperties(): Boolean = isFullscreenFragment

    /**
     * These base callbacks have no work to do on this screen, so they are left empty.
     */
    override fun doRefresh(oAuthRefreshed: Boolean) {}
    override fun toggleEnabled(isEnabled: Boolean) {}
    override fun clearAndDisplayLoadingSpinner() {}
    override fun displayNoHistory() {}
    // This screen's button always reads "apply"; only the categorized filters screen switches it.
    override fun setSaveButtonText() {}
    override fun setApplyButtonText() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the branding color to the tablet toolbar, which is visible only in embedded
        // mode.
        refreshFilterButtonBranding()
        viewBinding.apply {
            activityHistoryFiltersTabletToolbar.isVisible = !isFullscreenFragment
            activityHistoryFiltersTabletToolbarShadow.isVisible = !isFullscreenFragment
            activityHistoryFiltersApplyButton.setOnClickListener { presenter.onApplyButtonClicked() }
            activityHistoryFiltersClearButton.setOnClickListener { presenter.onClearButtonClicked() }
            // Each radio change goes through setTimeFrameRadioButtonChecked, and the direct call
            // below applies the same logic once for the button checked at creation, because
            // setting a listener does not fire it.
            filtersRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                setTimeFrameRadioButtonChecked(
                    checkedId
                )
            }
            setTimeFrameRadioButtonChecked(filtersRadioGroup.checkedRadioButtonId)
            with(filtersSelectedDateRange) {
                specifiedDateRangeStart.setOnClickListener { presenter.startDateClicked() }
                specifiedTimeRangeStart.setOnClickListener { presenter.startTimeClicked() }
                specifiedDateRangeEnd.setOnClickListener { presenter.endDateClicked() }
                specifiedTimeRangeEnd.setOnClickListener { presenter.endTimeClicked() }
            }

            // Checkbox taps send only the item id to typedPresenter; a redraw of the changed row
            // comes back through updateEventFilterItem by index.
            recyclerViewAdapter = CheckBoxRecyclerViewAdapter(OnRecyclerViewClickListener { typedPresenter.eventFilterChecked(it.id) })
            activityHistoryFiltersRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = recyclerViewAdapter
            }
        }
    }

    /**
     * Drops the adapter and every listener so the destroyed views keep no lambdas that capture
     * this fragment or its presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding.apply {
            activityHistoryFiltersRecyclerView.adapter = null
            activityHistoryFiltersApplyButton.setOnClickListener(null)
            activityHistoryFiltersClearButton.setOnClickListener(null)
            filtersRadioGroup.setOnCheckedChangeListener(null)
            with(filtersSelectedDateRange) {
                specifiedDateRangeStart.setOnClickListener(null)
                specifiedTimeRangeStart.setOnClickListener(null)
                specifiedDateRangeEnd.setOnClickListener(null)
                specifiedTimeRangeEnd.setOnClickListener(null)
            }
        }
    }

    /**
     * If the selection changes, RadioGroup.check fires the listener set in onViewCreated, so this
     * also runs setTimeFrameRadioButtonChecked.
     */
    override fun updateSelectedTimeFrameFilter(timeFrameFilter: TimeFrameFilterOptionEnum) {
        viewBinding.filtersRadioGroup.check(
            when (timeFrameFilter) {
                TimeFrameFilterOptionEnum.RecentActivity -> R.id.recent_activity
                TimeFrameFilterOptionEnum.SpecifiedDateRange -> R.id.specified_date_range
            }
        )
    }

    override fun showSpecifiedDateRangeSelector(show: Boolean) {
        viewBinding.filtersSelectedDateRange.root.isVisible = show
    }

    override fun setDateText(date: String, isStartDateString: Boolean) {
        with(viewBinding.filtersSelectedDateRange) {
            if (isStartDateString) {
                specifiedDateRangeStart.text = date
            } else {
                specifiedDateRangeEnd.text = date
            }
        }
    }

    override fun setTimeText(time: String, isStartTimeString: Boolean) {
        with(viewBinding.filtersSelectedDateRange) {
            if (isStartTimeString) {
                specifiedTimeRangeStart.text = time
            } else {
                specifiedTimeRangeEnd.text = time
            }
        }
    }

    /**
     * A true leastRecentDate means the start of the range, the min and max values bound the
     * pickable days in milliseconds, and listenerTag routes the result back to onDialogFinished.
     */
    override fun showDatePickerDialog(date: Date, minDateInMillis: Long, maxDateInMillis: Long, leastRecentDate: Boolean, timeZone: TimeZone) {
        showFragmentDialog(
            DialogFactory.buildFilterDateDialog(
                FilterDateDialogModel(
                    date,
                    minDateInMillis,
                    maxDateInMillis,
                    if (leastRecentDate) R.string.event_filter_set_start_date else R.string.event_filter_set_end_date,
                    listenerTag,
                    // request code: 0 = start date, 1 = end date
                    if (leastRecentDate) 0 else 1,
                    timeZone
                )
            )
        )
    }

    /**
     * Time pickers use codes 2 and 3, so they never collide with the date codes; a null
     * timeConstraint is passed to the dialog model as it is.
     */
    override fun showTimePickerDialog(time: Date, leastRecentTime: Boolean, timeConstraint: TimeConstraint?, timeZone: TimeZone) {
        showFragmentDialog(
            DialogFactory.buildFilterTimeDialog(
                FilterTimeDialogModel(
                    time,
                    if (leastRecentTime) R.string.event_filter_set_start_time else R.string.event_filter_set_end_time,
                    listenerTag,
                    // request code: 2 = start time, 3 = end time
                    if (leastRecentTime) 2 else 3,
                    constraint = timeConstraint,
                    timeZone = timeZone
                )
            )
        )
    }

    override fun showEventFiltersLoadingSpinner(show: Boolean) {
        viewBinding.activityHistoryFiltersSpinner.isVisible = show
    }

    override fun initializeEventFilters(eventFilters: ArrayList<EventFilterAdapterItem>) {
        recyclerViewAdapter.setItems(eventFilters)
    }

    /**
     * Skips the notify while the RecyclerView is computing a layout, because RecyclerView throws
     * if an adapter change is signalled mid-layout; the row keeps its old drawing until it is next
     * bound.
     */
    override fun updateEventFilterItem(updatedIndex: Int) {
        viewBinding.activityHistoryFiltersRecyclerView.let {
            if (!it.isComputingLayout) {
                recyclerViewAdapter.notifyItemChanged(updatedIndex)
            }
        }
    }

    override fun showOverlay(show: Boolean) {
        viewBinding.activityHistoryFiltersViewOverlay.isVisible = show
    }

    override fun setClearButtonEnabled(enabled: Boolean) {
        viewBinding.activityHistoryFiltersClearButton.setEnabledAndAlpha(enabled)
    }

    override fun refreshFilterButtonBranding() {
        viewBinding.activityHistoryFiltersTabletToolbar.setBackgroundColor(brandingToolbarColor)
    }

    /**
     * Closes the screen by finishing the fragment.
     */
    override fun hideHistoryFilters(refreshEvents: Boolean) {
        finishFragment()
    }

    /**
     * Forwards a filter change made from another screen to the presenter.
     */
    override fun onFiltersChanged() {
        presenter.filtersChangedFromDifferentContext()
    }

    /**
     * Only a positive result with an extra_args bundle is handled; cancelled dialogs and missing
     * data do nothing at all, and they skip the super call too.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        (data?.getBundleExtra("extra_args"))?.let { bundle ->
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                // All date and time keys are read whatever the dialog was, each defaulting to 0;
                // only those that match the request code are used, so code 2 passes the hour and
                // minute and ignores year, month and day.
                val month = bundle.getInt("DATE_PICKER_MONTH", 0)
                val year = bundle.getInt("DATE_PICKER_YEAR", 0)
                val day = bundle.getInt("DATE_PICKER_DAY", 0)
                val hour = bundle.getInt("TIME_PICKER_HOUR", 0)
                val minute = bundle.getInt("TIME_PICKER_MINUTE", 0)
                // A code outside 0 to 3 makes no presenter call but still reaches the super call
                // below.
                when (requestCode) {
                    0 -> presenter.startDateSelected(year, month, day)
                    1 -> presenter.endDateSelected(year, month, day)
                    2 -> presenter.startTimeSelected(hour, minute)
                    3 -> presenter.endTimeSelected(hour, minute)
                }
                super.onDialogFinished(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Which presenter is built depends on the video-screen flag and the extra properties read from
     * the arguments.
     */
    override fun createPresenter(): BaseActivityHistoryFiltersPresenter = ActivityHistoryFiltersPresenterFactory.createPresenter(
        alarmApplication,
        isVideoScreen = isInVideoScreen,
        properties = extraProperties
    )

    companion object {
        // Stores the flags in the arguments bundle; a null extraProperties leaves its key out, so
        // the extraProperties getter later falls back to its default.
        fun newInstance(
            isFullscreen: Boolean,
            isInVideoScreen: Boolean,
            extraProperties: ActivityHistoryExtraProperties?
        ) =
            ActivityHistoryFiltersFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("EXTRA_IS_FULLSCREEN", isFullscreen)
                    putBoolean("EXTRA_IS_IN_VIDEO_SCREEN", isInVideoScreen)
                    extraProperties?.let { putParcelable("EXTRA_PROPERTIES", it) }
                }
            }
    }
}
