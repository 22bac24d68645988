package com.lorvirio.alarmmobile.android.feature.wellness.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessActivityClient
import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessActivityClientImpl
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessActivityView
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

/**
 * The presenter class for [WellnessActivityFragment]
 */
class WellnessActivityPresenterImpl(application: AlarmApplication?) : AlarmPresenterImpl<WellnessActivityView, WellnessActivityClient>(application), WellnessActivityPresenter {
    /**
     * Stored activity items for re-creating chart
     */
    private var wellnessActivityItems: MutableList<WellnessActivityItem> = ArrayList()

    /**
     * Whether sensor mode or room mode is currently enabled
     */
    private var sensorMode: Boolean = true

    /**
     * The number of days back this information is currently set as.
     */
    private var daysBack: Int = 0

    /**
     * The selected date
     */
    private var selectedDate: Date? = null

    /**
     * Today's date
     */
    private lateinit var todayDate: Date

    override fun createClient(): WellnessActivityClientImpl = WellnessActivityClientImpl(mAlarmApplication,
                                                                                         RequestProcessor(),
                                                                                         this)

    override fun onStart() {
        super.onStart()

        // Arrows and the time frame stay unusable until data arrives; updateView shows them again
        // once items are drawn.
        view?.apply {
            hidePreviousDayButton()
            hideNextDayButton()
            disableTimeFrame()

            // The enabled button is the one that switches away from the current mode.
            if (sensorMode) {
                enableRoomButton()
            } else {
                enableSensorButton()
            }
        }

        getWellnessActivityItems(true, true)
    }

    override fun onCreate() {
        super.onCreate()

        // Captured once per presenter, in UTC. It stays fixed, so it bounds the date picker and is
        // the date requested while no other day has been chosen.
        todayDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
        wellnessActivityItems = ArrayList()
    }

    override fun onPreviousDayButtonClicked() {
        // daysBack stays within 0 to 60. For example, 59 becomes 60, after which further clicks do
        // nothing.
        if (daysBack < 60) {
            daysBack++
            updateDaysBack(min(60, daysBack))
        }
    }

    override fun onNextDayButtonClicked() {
        if (daysBack > 0) {
            daysBack--
            updateDaysBack(max(0, daysBack))
        }
    }

    /**
     * A mode change only redraws the stored items with the new sensorMode and sends no request.
     */
    override fun onSensorButtonClicked() {
        sensorMode = true
        view?.enableRoomButton()
        getWellnessActivityItems(false, false)
    }

    override fun onRoomButtonClicked() {
        sensorMode = false
        view?.enableSensorButton()
        getWellnessActivityItems(false, false)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        getWellnessActivityItems(true, true)
    }

    /**
     * Attempt to get the raw data for this account from the cloud
     * @param sendRequest False to only redraw the view with the stored items
     * @param showProgressBar true if the progress bar should be shown
     */
    private fun getWellnessActivityItems(sendRequest: Boolean, showProgressBar: Boolean) {
        if (showProgressBar) {
            view?.showProgressBar()
        }

        // Redraws from stored items straight away. updateView also hides any progress bar shown
        // above.
        if (!sendRequest) {
            updateView()
            return
        }

        // The result arrives later through onUpdate, for the selected day or todayDate.
        client?.also {
                it.doWellnessActivityRequest(mAlarmApplication.selectedCustomerId, getSelectedOrTodayDate())
            }
    }

    /**
     * Responses of other types are ignored.
     */
    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
        if (response is GetWellnessActivityResponse) {

            handleGetWellnessActivityResponse(response.activityList)
        }
    }

    /**
     * Create a new chart view
     * @param activityList The raw data response received from the cloud
     */
    private fun handleGetWellnessActivityResponse(activityList: ArrayList<WellnessActivityItem>) {
        extractData(activityList)
        updateView()
    }

    /**
     * Re-create the chart
     */
    private fun updateView() {
        // Even with no data, navigation and the time frame are re-enabled so another day can be
        // picked.
        if (wellnessActivityItems.isNotEmpty()) {
            view?.createAndDisplayChartView(wellnessActivityItems,
                                            currentDateIsToday(),
                                            sensorMode)
        } else {
            view?.showNoDataAvailable()
        }

        updateNavigationView()
        view?.hideProgressBar()
        view?.enableTimeFrame()
    }

    /**
     * Replace the stored [WellnessActivityItem]s with the received ones
     * @param activityList The received items
     */
    private fun extractData(activityList: ArrayList<WellnessActivityItem>) {
        // The same list instance is refilled rather than replaced.
        wellnessActivityItems.also {
                it.clear()
                it.addAll(activityList)
            }
    }

    /**
     * Updates the time frame text and arrows
     */
    private fun updateNavigationView() {
        view?.apply {
            setTimeFrameText(getSelectedOrTodayDate().time)

            // Arrows hide at the bounds: 60 days back for previous, 0 (today) for next.
            if (daysBack == 60) {
                hidePreviousDayButton()
            } else {
                showPreviousDayButton()
            }

            if (daysBack == 0) {
                hideNextDayButton()
            } else {
                showNextDayButton()
            }
        }
    }

    override fun onDatePicked(days: Int) {
        // Values outside 0 to 60 are dropped without any change.
        if (days in 0..60) {
            updateDaysBack(days)
        }
    }

    override fun onTimeFrameClicked() {
        view?.apply {
            // The picker spans the same 60-day range as the arrows, ending at todayDate.
            val minDate = BaseDateUtils.getDateFromDaysBack(60).time

            openDatePickerDialog(minDate, todayDate.time, getSelectedOrTodayDate())
        }
    }

    /**
     * @param daysBack The number of days back to set current information to
     */
    private fun updateDaysBack(daysBack: Int) {
        // Every day change sends a new request, with the progress bar shown.
        this.daysBack = daysBack
        selectedDate = BaseDateUtils.getDateFromDaysBack(daysBack)
        getWellnessActivityItems(true, true)
    }

    /**
     * @return [selectedDate] if it is not null, otherwise [todayDate]
     */
    private fun getSelectedOrTodayDate() = if (selectedDate != null) selectedDate!! else todayDate

    /**
     * @return true if the loaded day is today's date
     */
    private fun currentDateIsToday(): Boolean = if (daysBack == 0) true else false

    companion object
}
