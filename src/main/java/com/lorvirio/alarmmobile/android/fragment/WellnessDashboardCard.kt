/*
 * Describes the wellness tile on the dashboard by filling in ReorderableCard's hooks: its title,
 * icon, response class, permissions checker, layout, delegate, container ids and the fragment it
 * opens. The optional manager is the only state and goes straight to the superclass. Each factory
 * hook builds a new object per call. cardHasData never looks at the response, so this card is
 * filled in whatever data arrives.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.WellnessDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.wellness.permission.WellnessPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.CardWellnessLayout
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessFragment
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The manager defaults to null and is passed unchanged to ReorderableCard.
 */
class WellnessDashboardCard(manager: IncrementalDashboardFeatureManager? = null) :
  ReorderableCard(manager) {
  override val cardTypeEnum: Int
    get() = 12

  override val cardDataClass: Class<out BaseResponse>
    get() = GetWellnessBehaviorResponse::class.java

  override val cardTileIcon: Int
    get() = GlyphConstants.MENU_WELLNESS

  override fun getCardTitleResource(): Int = R.string.menu_wellness

  override fun getPermissionsChecker(): PermissionsChecker = WellnessPermissionsChecker()

  /**
   * The multi-system access manager is not passed on; the layout gets this card as its last
   * argument.
   */
  override fun createLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager,
  ): CardWellnessLayout =
    CardWellnessLayout(activity, dashboardHost, alarmApplication, this)

  /**
   * The tag is the layout class's canonical name, so every instance of this card has the same tag.
   */
  override fun getTag(): String = CardWellnessLayout::class.java.canonicalName

  /**
   * Each call returns a new WellnessFragment.
   */
  override fun getFragmentToLaunch(): AlarmFragment = WellnessFragment()

  /**
   * Both parameters go unused; a new delegate with no arguments is returned on each call.
   */
  override fun createDelegate(
    alarmApplication: AlarmApplication,
    dashboardCardDelegateHelper: DashboardCardDelegateHelper,
  ): WellnessDashboardCardDelegate =
    WellnessDashboardCardDelegate()

  /**
   * Neither the application nor the response is read, so a null response also counts as having
   * data.
   */
  override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean =
    true // Always allow the card to populate, even if empty

  /**
   * This id works as a pair with the parent container id below.
   */
  override fun getContainerId(): Int = R.id.detail_container_wellness

  override fun getContainerParentId(): Int = R.id.detail_container_wellness_parent
}
