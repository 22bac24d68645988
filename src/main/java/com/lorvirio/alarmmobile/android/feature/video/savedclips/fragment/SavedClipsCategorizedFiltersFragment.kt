/*
 * Shows the saved-clips filter screen: a RecyclerView of filter rows and category headers, plus
 * start and end date and time buttons. Taps go to the presenter, which answers through the view
 * methods here to set button texts, open pickers, toggle the spinner and overlay, and submit the
 * filter list. Each picker dialog carries a request code from 0 to 3, and onDialogFinished maps
 * that code back to the matching presenter call. On finish, a Boolean result bundle is set before
 * the fragment closes, and onDestroyView detaches the listeners and adapter that onViewCreated
 * attached.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SavedClipsCategorizedFiltersFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFiltersState
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.CategoryHeaderAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseActivityHistoryFiltersFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsCategorizedFiltersClientImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsCategorizedFiltersPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SavedClipsCategorizedFiltersView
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

class SavedClipsCategorizedFiltersFragment :
    BaseActivityHistoryFiltersFragment<SavedClipsCategorizedFiltersClientImpl,SavedClipsCategorizedFiltersView,SavedClipsCategorizedFiltersPresenterImpl>(R.layout.saved_clips_categorized_filters_fragment),
    SavedClipsCategorizedFiltersView,
    EventHistoryFragmentInterface {

    private val binding by viewBinding(SavedClipsCategorizedFiltersFragmentBinding::bind)

    /**
     * Created in onViewCreated; the clear-all listener and updateFiltersList both read it, so a
     * list pushed before onViewCreated runs would throw UninitializedPropertyAccessException.
     */
    private lateinit var filtersAdapter: CompositeAdapter

    override fun createPresenter(): SavedClipsCategorizedFiltersPresenterImpl {
        // The presenter is built from the application object supplied by the base class.
        return SavedClipsCategorizedFiltersPresenterImpl(alarmApplication)
    }

    override fun getTitleResource(): Int {
        return R.string.activity_history_filters
    }

    /**
     * The arrow and the hardware back button share one presenter decision, so both behave the same
     * way.
     */
    override fun handleBackArrow(): Boolean {
        return presenter.handleBackNavigationBehaviour()
    }

    override fun handleBackButton(): Boolean {
        return presenter.handleBackNavigationBehaviour()
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun setClearButtonEnabled(shouldEnable: Boolean) {
        binding.savedClipsFiltersClearAllButton.setEnabledAndAlpha(shouldEnable)
    }

    // This screen's button always reads "apply"; only the activity categorized filters screen
    // switches it.
    override fun setSaveButtonText() {}
    override fun setApplyButtonText() {}

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    /**
     * Appends the categorized-filters state to the base key, so this screen's presenter is stored
     * under a key distinct from the plain base key.
     */
    override fun getPresenterKey(): String {
        return super.getPresenterKey() + ActivityFiltersState.CATEGORIZED_FILTERS
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshFilterButtonBranding()
        // The local copy reads the binding delegate once for all of the setup below.
        val binding = binding

        binding.savedClipsFiltersApplyButton.setOnClickListener { presenter.onApplyButtonClicked() }

        binding.savedClipsFiltersClearAllButton.setOnClickListener {
            presenter.onClearButtonClicked()
            // Rebinds every row from 0 to itemCount so the rows redraw after the presenter clears
            // the filters.
            filtersAdapter.notifyItemRangeChanged(0, filtersAdapter.itemCount)
        }
        // The preset radio group is hidden and the range wrapper is shown, so the time frame can
        // only be set through the four start and end buttons.
        binding.timeFrameContent.filtersRadioGroup.isVisible = false
        binding.timeFrameContent.filtersSelectedDateRange.specifiedDateRangeWrapper.isVisible =
            true

        binding.timeFrameContent.filtersSelectedDateRange.run {
            specifiedDateRangeStart.setOnClickListener { presenter.startDateClicked() }
            specifiedTimeRangeStart.setOnClickListener { presenter.startTimeClicked() }
            specifiedDateRangeEnd.setOnClickListener { presenter.endDateClicked() }
            specifiedTimeRangeEnd.setOnClickListener { presenter.endTimeClicked() }
        }

        // Both callbacks passed to the filter-row delegate are empty lambdas, so row taps are not
        // forwarded to the presenter from here.
        filtersAdapter = CompositeAdapter.Builder()
            .add(ActivityFilterAdapterDelegate({}, { _ -> }))
            .add(CategoryHeaderAdapterDelegate())
            .build()
        binding.featureRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = filtersAdapter
            // With no item animator, the range change after clear-all redraws rows without change
            // animations.
            itemAnimator = null
        }
    }

    /**
     * Detaching the adapter and listeners drops the view's references to the adapter and presenter
     * lambdas once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.run {
            featureRecyclerView.adapter = null
            savedClipsFiltersApplyButton.setOnClickListener(null)
            savedClipsFiltersClearAllButton.setOnClickListener(null)
            timeFrameContent.filtersRadioGroup.setOnCheckedChangeListener(null)
            timeFrameContent.filtersSelectedDateRange.run {
                specifiedDateRangeStart.setOnClickListener(null)
                specifiedTimeRangeStart.setOnClickListener(null)
                specifiedDateRangeEnd.setOnClickListener(null)
                specifiedTimeRangeEnd.setOnClickListener(null)
            }
        }
    }

    override fun showSpecifiedDateRangeSelector(visible: Boolean) {
        binding.timeFrameContent.filtersSelectedDateRange.specifiedDateRangeWrapper.isVisible =
            visible
    }

    /**
     * The flag chooses between the start and end button; setTimeText follows the same rule.
     */
    override fun setDateText(date: String, isStartButton: Boolean) {
        binding.timeFrameContent.filtersSelectedDateRange.run {
            when {
                isStartButton -> specifiedDateRangeStart.text = date
                else -> specifiedDateRangeEnd.text = date
            }
        }
    }

    override fun setTimeText(time: String, isStartButton: Boolean) {
        binding.timeFrameContent.filtersSelectedDateRange.run {
            when {
                isStartButton -> specifiedTimeRangeStart.text = time
                else -> specifiedTimeRangeEnd.text = time
            }
        }
    }

    /**
     * Request code 0 marks the start date and 1 the end date, and onDialogFinished relies on these
     * codes; minDate and maxDate bound the selectable range.
     */
    override fun showDatePickerDialog(date: Date, minDate: Long, maxDate: Long, isFromDate: Boolean, timeZone: TimeZone) {
        showFragmentDialog(
            DialogFactory.buildFilterDateDialog(
                FilterDateDialogModel(
                    date,
                    minDate,
                    maxDate,
                    if (isFromDate) R.string.event_filter_set_start_date else R.string.event_filter_set_end_date,
                    listenerTag,
                    if (isFromDate) 0 else 1,
                    timeZone
                )
            )
        )
    }

    override fun showTimePickerDialog(time: Date, isStartTime: Boolean, customTimeConstraint: TimeConstraint?, timeZone: TimeZone) {
        // Codes 2 and 3 continue after the two date codes, so all four pickers share one switch in
        // onDialogFinished.
        val requestCode = when {
            isStartTime -> 2
            else -> 3
        }
        val dialog = DialogFactory.buildFilterTimeDialog(
            FilterTimeDialogModel(
                time,
                when {
                    isStartTime -> R.string.event_filter_set_start_time
                    else -> R.string.event_filter_set_end_time
                },
                listenerTag,
                requestCode,
                constraint = customTimeConstraint,
                timeZone = timeZone
            )
        )
        showFragmentDialog(dialog)
    }

    override fun showEventFiltersLoadingSpinner(visible: Boolean) {
        binding.savedClipsFiltersSpinner.isVisible = visible
    }

    override fun showOverlay(visible: Boolean) {
        binding.savedClipsFiltersViewOverlay.isVisible = visible
    }

    /**
     * isRefreshNeeded is not used; the screen just closes.
     */
    override fun hideHistoryFilters(isRefreshNeeded: Boolean) {
        finishFragment()
    }

    /**
     * Changes made in another context are handed to the presenter to reconcile.
     */
    override fun onFiltersChanged() {
        presenter.filtersChangedFromDifferentContext()
    }

    /**
     * Only a positive result with a non-null Intent and an "extra_args" bundle is handled, and all
     * five ints are read whatever the picker was, with missing keys read as 0. For example, code 2
     * with hour 14 and minute 30 calls startTimeSelected(14, 30). super runs only inside that
     * branch, so cancelled dialogs never reach the base handler.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE && data != null) {
            val bundledArgs = data.getBundleExtra("extra_args")
            if (bundledArgs != null) {
                val month = bundledArgs.getInt("DATE_PICKER_MONTH")
                val year = bundledArgs.getInt("DATE_PICKER_YEAR")
                val dayOfMonth = bundledArgs.getInt("DATE_PICKER_DAY")
                val hourOfDay = bundledArgs.getInt("TIME_PICKER_HOUR")
                val min = bundledArgs.getInt("TIME_PICKER_MINUTE")
                when (requestCode) {
                    0 -> {
                        presenter.startDateSelected(year, month, dayOfMonth)
                    }
                    1 -> {
                        presenter.endDateSelected(year, month, dayOfMonth)
                    }
                    2 -> {
                        presenter.startTimeSelected(hourOfDay, min)
                    }
                    3 -> {
                        presenter.endTimeSelected(hourOfDay, min)
                    }
                }
                super.onDialogFinished(requestCode, resultCode, data)
            }
        }
    }

    override fun toggleEnabled(enabled: Boolean) {}

    override fun clearAndDisplayLoadingSpinner() {

    }

    override fun updateFiltersList(list: List<Any>) {
        filtersAdapter.submitList(list)
        // The list is hidden whenever the adapter's current list is empty, for example when the
        // presenter sends no filters.
        binding.featureRecyclerView.isVisible = filtersAdapter.currentList.isNotEmpty()
    }

    override fun displayNoHistory() {}

    override fun doRefresh(isFromBannerRefresh: Boolean) {}

    override fun refreshFilterButtonBranding() {}

    override fun updateSelectedTimeFrameFilter(timeFrameFilter: TimeFrameFilterOptionEnum) {}

    /**
     * The result is set before finishing, so the caller can read the Boolean under this key to
     * decide whether to update.
     */
    override fun finishFragmentWithResult(shouldUpdate: Boolean) {
        val results = Bundle()
        results.putBoolean("result_saved_clip_categorized_filter", shouldUpdate)
        setFragmentResults(results)
        finishFragment()
    }

    companion object {
        fun newInstance(): SavedClipsCategorizedFiltersFragment {
            return SavedClipsCategorizedFiltersFragment()
        }
    }
}
