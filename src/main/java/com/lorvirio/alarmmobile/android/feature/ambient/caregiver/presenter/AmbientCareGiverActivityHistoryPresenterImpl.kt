package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverActivityHistoryClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverActivityHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientActivityHistoryUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverStepsHistoryListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AmbientCareGiverActivityHistoryPresenterImpl (application: AlarmApplication?,
                                                    msaManager: IMultiSystemAccessManager,
                                                    requestProcessor: IRequestProcessor,
                                                    private val careReceiverId: Int,
                                                    private val nickName: String,
                                                    private val activityHistoryUtil: AmbientActivityHistoryUtil = AmbientActivityHistoryUtil()
)
    : AlarmPresenterImpl<AmbientCareGiverActivityHistoryView, AmbientCareGiverActivityHistoryClient>
(application, msaManager, requestProcessor), AmbientCareGiverActivityHistoryPresenter {

    /**
     * Same -1 no-data marker used for steps until a response sets it.
     */
    private var lastStepsValue = -1
    private var dayDataPoint = DayDataPoint()
    /**
     * Index of the newest bar, which is shown as today; 6 fits a full week of seven bars.
     */
    private var lastEntryIndex = 6
    private var timeZoneString = ""


    override fun createClient(): AmbientCareGiverActivityHistoryClientImpl? {
        return AmbientCareGiverActivityHistoryClientImpl(mAlarmApplication, mRequestProcessor, this)
    }


    override fun onStart() {
        mAlarmApplication.getCachedResponse(GetAmbientCareReceiverEventsSummaryResponse::class.java)?.let {
            it.ambientCareReceiverItem?.let {
                if (!it.isClient) {
                    view?.updateScreenHeaderText(nickName)
                }
            }
        }

        mAlarmApplication.getCachedResponse(GetAmbientCareReceiverStepsHistoryListResponse::class.java)?.let {
            // A cached history for another care receiver is never shown; loading stays until the
            // new response arrives.
            if (it.ambientCareReceiverStepsSummary.ambientCareReceiverId == careReceiverId) {
                updateUI(it)
            } else {
                view?.showLoading()
            }
        } ?: view?.showLoading()

        // A fresh history is requested even when a matching cached one was already shown.
        client?.doGetAmbientCareReceiverStepsHistoryListRequest(mAlarmApplication.selectedCustomerId, careReceiverId)
    }

    /**
     * Other response types are ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        when(response) {
            is GetAmbientCareReceiverStepsHistoryListResponse -> {
                updateUI(response)
            }
        }
    }

    private fun updateUI(response: GetAmbientCareReceiverStepsHistoryListResponse) {
        // Keeps the first seven entries and reverses them, so the response's first entry becomes
        // the rightmost bar, treated as today.
        val stepsHistoryList = response.ambientCareReceiverStepsSummary.history.take(7).reversed()
        val avgSteps = response.ambientCareReceiverStepsSummary.movingAverageSteps

        // With five entries this is 4. The history must hold at least one entry, since get(-1)
        // throws.
        lastEntryIndex = stepsHistoryList.size - 1
        lastStepsValue = stepsHistoryList.get(lastEntryIndex).steps

        timeZoneString = response.ambientCareReceiverStepsSummary.timeZoneString

        val maxBarEntryValue = activityHistoryUtil.getBarChartYAxisMaxValue(stepsHistoryList, avgSteps)

        view?.updateBarChartEntries(stepsHistoryList, maxBarEntryValue, lastEntryIndex, timeZoneString)

        // Average views are shown only for a positive moving average.
        if (avgSteps > 0) {
            view?.showAverageStepsViews(avgSteps)
        }

        // This is used when general summary info such as number of steps and day of the week is shown.
        updateSelectedDayInfo(
            if (dayDataPoint.day.equals(-2f)) lastEntryIndex else dayDataPoint.day.toInt(),
            if (dayDataPoint.steps.equals(-2f)) lastStepsValue else dayDataPoint.steps.toInt())

        // This is used when the selected bar chart entry's value is shown.
        if (dayDataPoint.steps > 0) {
            view?.updateSelectedChartValue(dayDataPoint.day, dayDataPoint.steps)
        }

        // This is used when the user has tapped on a bar chart entry.
        if (dayDataPoint.day.equals(-2f) && dayDataPoint.steps.equals(-2f)) {
            // Return bar chart to an uninteractive state.
            view?.showBarChartDefaultState()
        } else {
            view?.showBarChartInteractiveState()
        }

        view?.hideLoading()
    }

    override fun onBarChartValueSelected(x: Float, y: Float) {
        // Maintain the chart data point that was highlighted so it does not have to be reselected
        // if the UI needs to be updated by a changing activity history list response.
        dayDataPoint.set(x, y)

        updateSelectedDayInfo(x.toInt(), y.toInt())
        view?.showBarChartInteractiveState()

        // No chart value is shown for entries without data (-1) or with zero steps.
        if (y == -1f || y == 0f) {
            view?.clearSelectedChartValue()
        } else {
            view?.updateSelectedChartValue(x, y)
        }
    }

    override fun onBarChartValueDeselected() {
        // -2f in both fields tells updateUI that nothing is selected.
        dayDataPoint.reset()

        // Revert to showing the last entry's day and value when the bar chart returns to a normal state.
        updateSelectedDayInfo(lastEntryIndex, lastStepsValue)
        view?.showBarChartDefaultState()
    }

    private fun updateSelectedDayInfo(dayIndex: Int, value: Int) {
        // A value of -1 means there is no data for that day.
        if (value == -1) {
            view?.showSelectedValueWithNoData()
        } else {
            view?.showSelectedValueWithSteps(value)
        }

        // Stays empty when today is shown, so the accessibility message then gets no day name.
        var dowFullString = ""

        // The last entry, or any index outside the range [0-6], is shown as today.
        if ((0..6).minus(lastEntryIndex).contains(dayIndex)) {
            dowFullString = activityHistoryUtil.getDayOfWeekFormatted((lastEntryIndex - dayIndex), timeZoneString,
                "EEEE")
            view?.showSelectedDayOfTheWeek(activityHistoryUtil.getDayOfWeekFormatted((lastEntryIndex - dayIndex),
                timeZoneString, "EEE"))
        } else {
            view?.showSelectedToday()
        }

        // The accessibility message is built only while TalkBack is on.
        if (mAlarmApplication.isTalkbackEnabled) {
            view?.updateAccessibilityMessageForSelectedDay(value, dowFullString)
        }
    }

    // Class to hold the currently selected bar chart point so it can be reselected if the UI
    // needs to be updated before the user navigates away from the screen.
    class DayDataPoint {
        /**
         * -2f means no bar is selected, kept apart from -1, which a selected bar holds for a day
         * without data.
         */
        private var selectedEntryX = -2f
        private var selectedEntryY = -2f

        fun set(x: Float, y: Float) {
            selectedEntryX = x
            selectedEntryY = y
        }

        fun reset() {
            selectedEntryX = -2f
            selectedEntryY = -2f
        }

        val day: Float
            get() = selectedEntryX

        val steps: Float
            get() = selectedEntryY
    }

    companion object
}
