package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.BaaClient
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.BusinessActivityAnalyticsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import kotlin.Pair

/**
 * Specific interactions between the BAA UI and the logic layer.
 */
interface BusinessActivityAnalyticsPresenter: AlarmPresenter<BusinessActivityAnalyticsView, BaaClient> {

    /**
     * Get the selected rule ID, or null if no rule is selected.
     */
    val selectedRuleIdentifier: BaaCardGroupIdentifier?

    /**
     * Get the index of the selected ViewPager fragment.
     */
    val selectedViewIndex: Int

    /**
     * Get the current BAA time pattern.
     */
    val timeFormatPattern: String

    /**
     * Handler for when the info menu item is clicked.
     */
    fun onInfoMenuItemClicked()

    /**
     * Handler for when a new bar is selected on the bar chart.
     */
    fun onBarSelected(newSelectedBarIndex: Int)

    /**
     * Handler for when no bar is selected on the bar chart.
     */
    fun onNothingSelected()

    /**
     * Handler for when the bar chart finishes updating its axis.
     */
    fun onBarChartXAxisUpdated(axisRange: Pair<Int, Int>)

    /**
     * Handler for when a rule is selected.
     */
    fun onRuleSelected(selectedRuleIdentifier: BaaCardGroupIdentifier?, selectedViewIndex: Int = 0)

    /**
     * Handler for when a rule view is switched and the view model should update this.
     */
    fun onRuleViewSwitched(newViewIndex: Int)

    /**
     * Handler for when the overlay button is clicked.
     */
    fun onOverlayButtonClicked()

    /**
     * On screen opened with the specified group identifier.
     */
    fun onScreenOpenedWith(selectedRuleIdentifier: BaaCardGroupIdentifier?, selectedViewIndex: Int?)
}
