/*
 * Runs the date-range part of an activity-history filter screen: it holds a start and end date
 * plus the chosen time-frame option, feeds them to the view's date and time pickers, and writes
 * changes back to the saved filters. onCreate loads a saved range, or else sets the start to seven
 * days before the end. onViewCreated then pushes that state to the view. Picker callbacks replace
 * startDate and endDate, and subclasses call checkIfTimeframeChanged to save the range and
 * clearCacheOnFiltersChanged to drop cached responses. All calendar math uses timeZone.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.base

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimeFrameFilterOptionEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.base.BaseFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.dependencyprovider.ActivityHistoryPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseFiltersView
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils.TIME_ZONE_UTC
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils.addDate
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils.getMinuteOfDay
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils.getMonthDayYearDateFormatted
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils.sameDay
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraintTypeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.util.dialog.DialogDateUtils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

abstract class BaseFiltersPresenterImpl<V : BaseFiltersView, C : BaseFiltersClient>(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val dependencyProvider: ActivityHistoryPresenterDependencyProvider) :
    AlarmPresenterImpl<BaseFiltersView, BaseFiltersClient>(application, msaManager, requestProcessor), BaseActivityHistoryFiltersPresenter {

    /**
     * Both dates start as the moment the presenter is built, so endDate means now unless a saved
     * range replaces it.
     */
    protected var startDate = Date()
    protected var endDate = Date()

    protected var selectedTimeFrameFilter: TimeFrameFilterOptionEnum = TimeFrameFilterOptionEnum.RecentActivity

    /**
     * Lazy, so the dependency provider is first asked for this when setupTimeframeDates runs from
     * onCreate.
     */
    val filtersProvider: SavedFiltersProvider by lazy {
        dependencyProvider.provideFiltersPreferencesAdapter()
    }

    val eventHistoryCacheHelper: EventHistoryCacheHelper by lazy {
        dependencyProvider.provideEventHistoryCacheHelper()
    }

    protected val eventHistoryFiltersCacheHelper: EventHistoryFiltersCacheHelper by lazy {
        dependencyProvider.provideEventHistoryFiltersCacheHelper()
    }

    override fun onCreate() {
        setupTimeframeDates()
    }

    /**
     * A saved range switches the mode to SpecifiedDateRange and copies its bounds in. Without one,
     * startDate is derived from endDate, which is still the creation time at this point.
     */
    fun setupTimeframeDates() {
        if (filtersProvider.dateRange != null) {
            selectedTimeFrameFilter = TimeFrameFilterOptionEnum.SpecifiedDateRange
            filtersProvider.endDate?.let {
                // Copies the milliseconds into the existing Date rather than sharing the saved
                // object. A null saved bound leaves the current value in place.
                endDate.time = it.time
            }
            filtersProvider.startDate?.let {
                startDate.time = it.time
            }
        } else {
            // For example, an endDate of the 10th at 14:00 gives a startDate of the 3rd at 14:00,
            // counted in timeZone.
            startDate = AlarmDateUtils.addDate(endDate, Calendar.DAY_OF_MONTH, -7, timeZone)
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        view?.run {
            updateSelectedTimeFrameFilter(selectedTimeFrameFilter)
            // Whether clearing is allowed depends on the subclass's own filters, so it is asked
            // each time.
            setClearButtonEnabled(shouldEnableClearButton())
        }
    }

    abstract fun shouldEnableClearButton(): Boolean

    override fun recentActivityClicked() {
        selectedTimeFrameFilter = TimeFrameFilterOptionEnum.RecentActivity
        view?.run {
            showSpecifiedDateRangeSelector(false)
            setClearButtonEnabled(shouldEnableClearButton())
        }
    }

    /**
     * Fills the start and end date and time labels before the selector is shown. In this mode the
     * clear button is always enabled.
     */
    override fun specifiedDateRangeClicked() {
        selectedTimeFrameFilter = TimeFrameFilterOptionEnum.SpecifiedDateRange
        view?.run {
            // Update start dates
            setDateText(formatDateText(startDate), true)
            setTimeText(formatTimeText(startDate), true)
            // Update end dates
            setDateText(formatDateText(endDate), false)
            setTimeText(formatTimeText(endDate), false)
            showSpecifiedDateRangeSelector(true)
            setClearButtonEnabled(true)
        }
    }

    fun formatDateText(date: Date) : String {
        // Takes the view's context, so the text depends on an attached view.
        return getMonthDayYearDateFormatted(view?.viewContext, date.time, timeZone)
    }

    fun formatTimeText(date: Date) : String {
        // Gives an empty string when there is no view context or the formatter returns null.
        return view?.viewContext?.let{ SavedClipDateUtils.getSavedClipFilterTimeFormatted(it, date.time, timeZone) ?: ""} ?: ""
    }

    override fun startDateClicked() {
        // If the start's time of day is later than the end's, picking the end's own day would put
        // the start after the end, so the latest allowed day is the day before. Example: start
        // 18:00 and end the 5th at 09:00 give a maximum of the 4th. The earliest allowed day is
        // two months before now.
        val maxDate = (if (getMinuteOfDay(startDate, timeZone) > getMinuteOfDay(endDate, timeZone))
            addDate(endDate, Calendar.DAY_OF_MONTH, -1).time
        else
            endDate.time)
        view?.showDatePickerDialog(startDate, addDate(Date(), Calendar.MONTH, -2).time, maxDate, true, timeZone)
    }

    override fun endDateClicked() {
        // Mirrors startDateClicked. End 08:00 and start the 5th at 20:00 give a minimum of the
        // 6th. The latest end is the current moment.
        val minDate = (if (getMinuteOfDay(endDate, timeZone) < getMinuteOfDay(startDate, timeZone))
            addDate(startDate, Calendar.DAY_OF_MONTH, 1, timeZone).time
        else
            startDate.time)
        view?.showDatePickerDialog(endDate, minDate, Date().time, false, timeZone)
    }

    override fun startTimeClicked() {
        // A time limit is needed only when both bounds fall on the same day in timeZone. Then the
        // start may not pass the end's time, and endTimeClicked limits the end to no earlier than
        // the start.
        val timeConstraint = if (sameDay(startDate, endDate, timeZone))
            TimeConstraint(TimeConstraintTypeEnum.MAX, endDate) else null
        view?.showTimePickerDialog(startDate, true, timeConstraint, timeZone)
    }

    override fun endTimeClicked() {
        val timeConstraint = if (sameDay(startDate, endDate, timeZone))
            TimeConstraint(TimeConstraintTypeEnum.MIN, startDate) else null
        view?.showTimePickerDialog(endDate, false, timeConstraint, timeZone)
    }

    /**
     * Open so a subclass can supply another zone. It is read again on every use.
     */
    open val timeZone: TimeZone
        get() = mMsaManager.timeZone

    override fun startDateSelected(year: Int, month: Int, day: Int) {
        // Replaces the year, month and day while keeping the existing time of day.
        startDate = AlarmDateUtils.setDateOnTime(startDate, year, month, day, timeZone)
        view?.setDateText(formatDateText(startDate), true)
    }

    override fun startTimeSelected(hourOfDay: Int, minute: Int) {
        // The picker's hour and minute are treated as UTC and converted into timeZone. The
        // calendar's zone switches only change how fields are read, not the instant. The new date
        // keeps startDate's day, gets the converted hour and minute, and has zero seconds.
        val time = DialogDateUtils.convertTimeToTimeZone(DialogDateUtils.TIME_ZONE_UTC, timeZone, hourOfDay, minute)
        // This local shadows the property, so this.timeZone below means the presenter's zone.
        val timeZone = TIME_ZONE_UTC
        val calendar = Calendar.getInstance(timeZone)
        calendar.time = startDate
        calendar.timeZone = this.timeZone
        calendar.time = AlarmDateUtils.setTimeOnDate(calendar.time, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), 0, this.timeZone)
        calendar.timeZone = timeZone
        startDate = calendar.time
        view?.setTimeText(formatTimeText(startDate), true)
    }

    override fun endDateSelected(year: Int, month: Int, day: Int) {
        endDate = AlarmDateUtils.setDateOnTime(endDate, year, month, day, timeZone)
        view?.setDateText(formatDateText(endDate), false)
    }

    override fun endTimeSelected(hourOfDay: Int, minute: Int) {
        // Same steps as startTimeSelected, applied to endDate.
        val time = DialogDateUtils.convertTimeToTimeZone(DialogDateUtils.TIME_ZONE_UTC, timeZone, hourOfDay, minute)
        val timeZone = TIME_ZONE_UTC
        val calendar = Calendar.getInstance(timeZone)
        calendar.time = endDate
        calendar.timeZone = this.timeZone
        calendar.time = AlarmDateUtils.setTimeOnDate(calendar.time, time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE], 0, this.timeZone)
        calendar.timeZone = timeZone
        endDate = calendar.time
        view?.setTimeText(formatTimeText(endDate), false)
    }

    /**
     * Saves as it checks. The bounds are compared by millisecond value, a differing range is
     * saved, and true is returned. Outside SpecifiedDateRange, an existing saved range is cleared.
     * A second call with no new edits returns false.
     */
    protected fun checkIfTimeframeChanged(): Boolean {
        if (selectedTimeFrameFilter == TimeFrameFilterOptionEnum.SpecifiedDateRange) {
            if (filtersProvider.startDate != startDate || filtersProvider.endDate != endDate) {
                //date range is different
                filtersProvider.saveDateRange(startDate, endDate)
                return true
            }
        } else if (filtersProvider.dateRange != null) {
            filtersProvider.clearDateRange()
            return true
        }
        return false
    }

    protected open fun clearCacheOnFiltersChanged() {
        // Drops the cached event-history response so the next load reflects the new filters.
        mAlarmApplication.clearCachedResponse(eventHistoryCacheHelper.provideCacheKey())
    }

    /**
     * Narrows the base class's client to this subclass's type C.
     */
    override fun getClient(): C {
        return super.getClient() as C
    }

    override fun getView(): V {
        return super.getView() as V
    }

    /**
     * Another screen changed the filters, so the cached response is dropped and this screen closes
     * rather than keep showing old results.
     */
    override fun filtersChangedFromDifferentContext() {
        mAlarmApplication.clearCachedResponse(eventHistoryCacheHelper.provideCacheKey())
        view?.finishFragment()
    }
}
