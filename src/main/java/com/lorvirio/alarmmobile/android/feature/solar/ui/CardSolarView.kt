/*
 * View contract that a presenter drives to render the solar dashboard card. The card can show a
 * production bar chart, today's and current production figures, a production-level label, setup
 * instructions, and empty or waiting states. Besides the AlarmView link to CardSolarPresenter,
 * implementers must also take the card error callbacks from IncrementalDashboardCardErrorHandler.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.solar.presenter.CardSolarPresenter
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarProductionGraphModel
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView
import com.github.mikephil.charting.data.BarEntry

interface CardSolarView : AlarmView<CardSolarPresenter>, IncrementalDashboardCardErrorHandler {
    /**
     * The chart arrives already built as entries, together with an index the implementation can
     * use to single out one of them.
     */
    fun showProductionChart(
        graphModel: SolarProductionGraphModel,
        barEntriesList: ArrayList<BarEntry>,
        indexOfHighestValue: Int
    )

    fun showProductionChartLayoutWithDescription()

    fun hideProductionChart()

    /**
     * A single boolean toggles visibility, so the caller decides show or hide without a second
     * method.
     */
    fun showHideNoProductionChartData(visible: Boolean)

    fun enableDisableSetupButton(enable: Boolean)

    fun showTodayProductionData()

    fun showNoTodayData()

    fun showWaitingForAccount()

    /**
     * The value comes preformatted, with its color, a units string resource id and a separate
     * accessibility description.
     */
    fun setProductionValue(
        value: String,
        valueTextColor: Int,
        unitsResId: Int,
        contentDescription: String
    )

    fun updateTodayProduction(totalProduction: String, unit: String)

    fun updateCurrentProduction(currentProduction: String, unit: String)

    fun enableDisableHeaderClick(enabled: Boolean)

    fun showSetupInstructions(instructions: String, buttonText: String)

    fun setLowEnergyProductionLabel()

    fun setAverageProductionLabel()

    fun setHighProductionLabel()

    fun launchSolarAddDeviceWizard()

    fun clearContainer()

    fun showNoCurrentData()

    fun reportMetricEventEndedOnView(bundle: Bundle?)
}
