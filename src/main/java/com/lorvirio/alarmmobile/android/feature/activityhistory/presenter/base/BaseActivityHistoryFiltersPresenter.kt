package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.base.BaseFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseFiltersView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Every date and time callback below is driven by the view bound to this presenter.
 */
interface BaseActivityHistoryFiltersPresenter : AlarmPresenter<BaseFiltersView, BaseFiltersClient> {
    fun recentActivityClicked()
    fun specifiedDateRangeClicked()
    fun startDateClicked()
    fun startTimeClicked()
    fun endDateClicked()
    fun endTimeClicked()
    /**
     * The Selected callbacks carry the values picked in the view. The Clicked callbacks above
     * carry none, so they cannot say which value was chosen.
     */
    fun endDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int)
    fun endTimeSelected(hourOfDay: Int, minute: Int)
    fun startDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int)
    fun startTimeSelected(hourOfDay: Int, minute: Int)
    /**
     * Clear and Apply are reported separately, so the presenter decides when changes take effect.
     */
    fun onClearButtonClicked()
    fun onApplyButtonClicked()
    /**
     * Forwards the back navigation to the appropriate sub-view,
     * and returns true if a sub-view is currently in focus and
     * the action has been handled completely.
     *
     * @return True if a sub-view is presently displayed, and it has
     * processed the back action.
     */
    fun handleBackNavigationBehaviour(): Boolean

    /**
     * Called when the filters have been changed from another screen.
     */
    fun filtersChangedFromDifferentContext()
}
