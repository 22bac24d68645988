package com.lorvirio.alarmmobile.android.feature.gates.ui.view

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.gates.presenter.CardGatesPresenter
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * A view for gates card.
 */
interface CardGatesView : AlarmView<CardGatesPresenter>, IncrementalDashboardCardErrorHandler {

    fun notifyDashboardCardRemoved()

    fun restoreCardHeightIfIncremental(atBottom: Boolean)

    /**
     * Shows the gates action sheet for the given gates.
     */
    fun showGatesActionSheet(availableGates: List<GateItem>)

    /**
     * Shows an overlay to open or close a single gate.
     */
    fun showOverlay(presentable: GatePresentable)

    /**
     * Shows a pager view to control one or more gates.
     */
    fun showPagerView(allGatesPresentable: List<GatePresentable>)

    /**
     * Shows or hides the progress indicator.
     */
    fun showProgressIndicator(show: Boolean)

    /**
     * Sends a speech event for a gate state.
     */
    fun speakOpenClose(state: Int, gateName: String, activatedName: String)

    /**
     * Hides the card overlay.
     */
    fun hideOverlay()

    /**
     * Report end of a gate metric event.
     */
    fun reportGateMetricEventEnded(bundle: Bundle?)
}
