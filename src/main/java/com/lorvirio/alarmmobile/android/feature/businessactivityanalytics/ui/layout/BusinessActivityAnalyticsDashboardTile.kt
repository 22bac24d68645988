/*
 * A tile variant of the analytics card that shows TileBusinessActivityAnalyticsLayout instead of
 * the card layout. It passes no feature manager to the parent card. When an outside listener is
 * given, for example by the dialog fragment, page and view changes go to that listener. In that
 * case the inherited selection fields keep their defaults.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout

import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.CardViewChangedListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class BusinessActivityAnalyticsDashboardTile(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    selectedGroupId: Int? = null,
    private val pagerPageChangedListener: CardViewChangedListener?
) : BusinessActivityAnalyticsDashboardCard(alarmApplication, null, msaManager, selectedGroupId) {

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> =
            TileBusinessActivityAnalyticsLayout(
                activity,
                dashboardHost,
                alarmApplication,
                this,
                pagerPageChangedListener ?: this,
                selectedGroupId
            )
}
