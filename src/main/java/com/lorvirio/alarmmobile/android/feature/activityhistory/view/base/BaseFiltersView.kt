/*
 * Declares what the filters presenter drives on its view: date and time pickers, the
 * specified-range selector, a loading spinner, the save, apply and clear buttons, and the date and
 * time labels. Pickers receive a time zone so the chosen values are shown in that zone.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view.base

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base.BaseActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

import java.util.Date
import java.util.TimeZone

interface BaseFiltersView : AlarmView<BaseActivityHistoryFiltersPresenter> {

    fun finishFragment()

    /**
     * The current date comes as a Date, while the bounds come as Long values; isStartDate tells
     * whether the start or the end of the range is being edited.
     */
    fun showDatePickerDialog(currentDate: Date, minDate: Long, maxDate: Long, isStartDate: Boolean, timeZone: TimeZone)

    /**
     * timeConstraint may be null; isStartTime picks which end of the range is being set.
     */
    fun showTimePickerDialog(currentTime: Date, isStartTime: Boolean, timeConstraint: TimeConstraint?, timeZone: TimeZone)

    fun showSpecifiedDateRangeSelector(visible: Boolean)

    fun showEventFiltersLoadingSpinner(visible: Boolean)

    fun setSaveButtonText()

    fun setApplyButtonText()

    fun setClearButtonEnabled(value: Boolean)

    /**
     * Update the selected time frame filter button
     *
     * @param timeFrameFilterType The [TimeFrameFilterOptionEnum] to be represented by the UI
     */
    fun updateSelectedTimeFrameFilter(timeFrameFilterType: TimeFrameFilterOptionEnum)

    /**
     * isStartDate picks the start or the end label to update, the same flag setTimeText takes for
     * times.
     */
    fun setDateText(dateText: String, isStartDate: Boolean)

    fun setTimeText(timeText: String, isStartTime: Boolean)
}
