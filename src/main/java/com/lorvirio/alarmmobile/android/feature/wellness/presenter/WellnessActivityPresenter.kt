package com.lorvirio.alarmmobile.android.feature.wellness.presenter

import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessActivityClient
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessActivityView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Navigation is by day, counted back from today. onDatePicked receives that count, not a date, so
 * callers must convert a picked date into days back before calling it.
 */
interface WellnessActivityPresenter : AlarmPresenter<WellnessActivityView, WellnessActivityClient> {

    /**
     * "Previous Day" button clicked
     */
    fun onPreviousDayButtonClicked()

    /**
     * "Next Day" button clicked
     */
    fun onNextDayButtonClicked()

    /**
     * "Room" button clicked
     */
    fun onRoomButtonClicked()

    /**
     * "Sensor" button clicked
     */
    fun onSensorButtonClicked()

    /**
     * The time frame has been clicked, open the date picker
     */
    fun onTimeFrameClicked()

    /**
     * Called when a date is picked from a date picker
     * @param days The number of days back the date is
     */
    fun onDatePicked(days: Int)
}
