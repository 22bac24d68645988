/*
 * Declares what the dashboard card form of the analytics feature must display: a loading state, a
 * pager of card groups, overlays for creating rules, contacting an administrator or a generic
 * failure, and metric event reporting. Card error handling comes from the inherited
 * IncrementalDashboardCardErrorHandler contract.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter.CardBusinessActivityAnalyticsPresenter
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardBusinessActivityAnalyticsView: AlarmView<CardBusinessActivityAnalyticsPresenter>,
        IncrementalDashboardCardErrorHandler {
    fun reportMetricEventEndedOnView(bundleToGetValuesFrom: Bundle?)
    fun showCreateRulesOverlay()
    fun navigateToCreateRules()
    fun showNoCreateRulesPermission()
    fun showContactAdministratorOverlay()
    fun showSomethingWentWrongOverlay()
    fun setLoadingVisibility(visibility: Int)
    /**
     * cardGroups is nullable, so implementations must cope with a null list as well as an empty
     * one.
     */
    fun showPagerView(cardGroups: List<BaaCardGroupPresentable>?)
    fun hidePagerViewAndOverlay()
    fun onDashboardCardUpdated(isUpdated: Boolean)
    fun forceCardServerError(): Boolean
}
