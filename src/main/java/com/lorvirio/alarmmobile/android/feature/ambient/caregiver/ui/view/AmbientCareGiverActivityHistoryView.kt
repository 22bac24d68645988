package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/** Presentation view for device history screen. */
interface AmbientCareGiverActivityHistoryView : AlarmView<AmbientCareGiverActivityHistoryPresenter> {

    /**
     * Updates screen header text.
     * @param text String representing header text.
     */
    fun updateScreenHeaderText(text: String)

    /**
     * Updates chart.
     * @param steps List of step history items.
     * @param hoursLimit Limit of hours to query.
     * @param stepsLimit Limit of steps to query.
     * @param averageSteps Average steps
     */
    fun updateBarChartEntries(
        steps: List<StepsHistoryItem>,
        hoursLimit: Float,
        stepsLimit: Int,
        averageSteps: String
    )

    /** Shows loading overlay */
    fun showLoading()

    /** Hides loading overlay */
    fun hideLoading()

    /** Sets the chart at the default state (not interactive, no selected entry) */
    fun showBarChartDefaultState()

    /** Sets the chart to the interactive state */
    fun showBarChartInteractiveState()

    /**
     * Updates the average steps views showing the given average steps (using locale format).
     * @param averageSteps Average steps
     */
    fun showAverageStepsViews(averageSteps: Int)

    /**
     * Logs that a new day of the week has been selected as interactive.
     * @param selectedDayOfWeek
     */
    fun showSelectedDayOfTheWeek(selectedDayOfWeek: String)

    /**
     * Logs that a selected value with steps has been selected as interactive.
     * @param stepCount
     */
    fun showSelectedValueWithSteps(stepCount: Int)

    /** Logs that "today" has been selected as interactive.*/
    fun showSelectedToday()

    /** Logs that a selected value with no data has been selected as interactive.*/
    fun showSelectedValueWithNoData()

    /** Clears the selected chart entry */
    fun clearSelectedChartValue()

    /** Updates the selected chart entry (at given value) */
    fun updateSelectedChartValue(x: Float, y: Float)

    /**
     * Updates the talk back message for the selected day
     * @param selectedDay
     * @param stepsCount
     */
    fun updateAccessibilityMessageForSelectedDay(selectedDay: Int, stepsCount: String)
}
