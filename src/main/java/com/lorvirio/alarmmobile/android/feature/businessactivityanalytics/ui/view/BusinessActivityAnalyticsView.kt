/*
 * Declares the commands BusinessActivityAnalyticsPresenter sends to the analytics screen. These
 * cover separate loading indicators for the chart and the whole page, bar chart and circle graph
 * display, highlighting a selected bar and undoing it, the visible date interval label, three
 * overlays and a rule menu. Being an interface, it keeps no state and enforces no call order;
 * implementations and the presenter decide both.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaRuleSpinnerItem
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BarChartDisplayOptions
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ComparisonBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.ThresholdBarGraphCouplingsPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter.BusinessActivityAnalyticsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Bound to its presenter type through the type parameter of AlarmView.
 */
interface BusinessActivityAnalyticsView: AlarmView<BusinessActivityAnalyticsPresenter> {
    fun showChartLoading()
    fun hideChartLoading()
    fun showPageLoading()
    fun hidePageLoading()

    fun showCardToggle(cardPair: BaaCardGroupPresentable.CardPair, selectedTabIndex: Int)
    fun hideCardToggle()
    fun showInfoDialog(messageId: Int)
    fun disablePullToRefresh()
    fun hideBarChart()
    fun hideCircleGraph()
    /**
     * couplings and displayOptions may be null.
     */
    fun showBarChart(couplings: BarGraphCouplingsPresentable?,
                     displayOptions: BarChartDisplayOptions?)
    fun showCircleGraph(cardGroup: BaaCardGroupPresentable, index: Int)
    /**
     * Overloaded with the next method; Kotlin picks one by the static type of couplings, so
     * threshold and comparison charts each get their own path for highlighting the bar at index.
     */
    fun updateBarChartWithBarSelection(
            couplings: ThresholdBarGraphCouplingsPresentable,
            index: Int)
    fun updateBarChartWithBarSelection(
            couplings: ComparisonBarGraphCouplingsPresentable,
            index: Int)
    /**
     * Undoes a selection highlight on a threshold chart; it takes a colorIndex as well as the bar
     * index, unlike the comparison reset below, which takes only the index.
     */
    fun resetThresholdChartToOriginalColors(index: Int, colorIndex: Int)
    fun resetComparisonChartToOriginalColors(index: Int)
    fun updateCircleGraphWithSelectedViewIndex(cardPair: BaaCardGroupPresentable.CardPair, index: Int)
    /**
     * Receives text that is already formatted, so no date formatting is required of the view here.
     */
    fun showDateIntervalForVisibleData(dateInterval: String)

    //overlays
    fun showNoRulesOverlay(
            rules: Array<BaaRuleSpinnerItem>,
            cardGroup: BaaCardGroupPresentable,
            couplings: BarGraphCouplingsPresentable?,
            displayOptions: BarChartDisplayOptions?
    )

    /**
     * Takes the same rule list, card group and nullable bar chart data as showNoRulesOverlay, and
     * showNoPermissionOverlay below does too.
     */
    fun showNoDevicesOverlay(
            rules: Array<BaaRuleSpinnerItem>,
            cardGroup: BaaCardGroupPresentable,
            couplings: BarGraphCouplingsPresentable?,
            displayOptions: BarChartDisplayOptions?
    )

    fun showNoPermissionOverlay(
            rules: Array<BaaRuleSpinnerItem>,
            cardGroup: BaaCardGroupPresentable,
            couplings: BarGraphCouplingsPresentable?,
            displayOptions: BarChartDisplayOptions?
    )

    //menu
    fun showMenu()
    fun hideMenu()
    /**
     * currentSelectedItem is nullable, so callers may open the selector without passing a current
     * identifier.
     */
    fun showRuleSelector(rules: Array<BaaRuleSpinnerItem>, currentSelectedItem: BaaCardGroupIdentifier?)
    fun navigateToCreateRules()
    fun showNoCreateRulesPermission()

    /**
     * Takes no argument, so it is not tied to one kind of overlay.
     */
    fun hideOverlay()

}
