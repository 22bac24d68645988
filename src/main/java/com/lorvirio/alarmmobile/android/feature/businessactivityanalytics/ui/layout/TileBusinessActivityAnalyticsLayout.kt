/*
 * Tile variant of the business activity analytics card that keeps all data, overlay and pager
 * behaviour from the card layout and changes only its frame: no card shadow and no header. The
 * retry and content-visibility overrides call the same base methods the parent does.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout

import android.annotation.SuppressLint
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.CardViewChangedListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
internal class TileBusinessActivityAnalyticsLayout(
                                                   activity: BaseAlarmFragmentActivity,
                                                   dashboardHost: DashboardFragmentHost,
                                                   alarmApplication: AlarmApplication,
                                                   dashboardCard: BusinessActivityAnalyticsDashboardCard,
                                                   pagerPageChangedListener: CardViewChangedListener,
                                                   selectedGroupId: Int?,
) : CardBusinessActivityAnalyticsLayout(activity, dashboardHost, alarmApplication, dashboardCard, pagerPageChangedListener, selectedGroupId) {

  override fun shouldHideCardShadow(): Boolean {
    return true
  }

  override fun ensureCardContentIsVisible() {
    super.ensureContentIsVisible()
  }

  override fun showIncrementalRetryButton() {
    super.showRetryButton()
  }

  /**
   * With the header hidden, the header arrow from the parent's permission check is not shown on
   * the tile.
   */
  override fun shouldShowCardHeader(): Boolean {
    return false
  }
}
