/*
 * Adapts the shared daily summary card delegate for the dashboard, passing the dashboard
 * fragment's tag to the base class. On each dashboard refresh it asks the card layout for an
 * incremental request, but only if this card type is enabled in the toggle manager. If the layout
 * is not available yet, it records that in a flag instead.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.android.feature.dailysummary.common.BaseDailySummaryCardDelegate
import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.CardDailySummaryPresenter
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager

class DailySummaryDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    presenterFactory: MvpPresenterFactory<CardDailySummaryPresenter>,
    presenterTag: String?,
    private val dashboardToggles: IncrementalDashboardFeatureManager?,
    private val dashboardCardTypeEnum: Int
) : BaseDailySummaryCardDelegate(
    alarmApplication,
    dashboardCardDelegateHelper,
    DashboardFragment.getDASHBOARD_FRAGMENT_TAG(),
    presenterFactory,
    presenterTag
) {
    override fun onDashboardRefresh() {

        // A null toggle manager makes this comparison false, so the refresh does nothing at all.
        // The same happens when isEnabled returns false.
        if (dashboardToggles?.isEnabled(dashboardCardTypeEnum) == true) {
            // The layout is read once into a local so that the null check and the call below use
            // the same value.
            val dailySummaryCardLayout: AlarmCardLayout<*>? = cardLayout

            if (dailySummaryCardLayout != null) {
                // The flag holds whether the request is still owed: it is false after the request
                // is made here and true when no layout exists yet.
                dailySummaryCardLayout.makeIncrementalCardRequest()
                shouldUpdateWhenCardIsAttached = false
            } else {
                shouldUpdateWhenCardIsAttached = true
            }
        }
    }
}
