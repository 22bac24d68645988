/*
 * Describes the gates card to the dashboard. It supplies the card type, the cached response class,
 * the icon, the title, the read permission checker, the target fragment and the container ids.
 * createLayout builds a CardGatesLayout that holds this card. The layout uses the card's
 * forced-failure flag and display override reset.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.GatesDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class GatesDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {

  override val cardTypeEnum: Int = 35
  /**
   * Names the response class for this card's data. CardGatesLayout looks up its cached data by the
   * same class.
   */
  override val cardDataClass: Class<out BaseResponse> = GetGatesListResponse::class.java
  override val cardTileIcon: Int = GlyphConstants.MENU_GATE
  override fun getCardTitleResource(): Int = R.string.menu_gate
  override fun getPermissionsChecker(): PermissionsChecker = GatesReadPermissionChecker()

  override fun getFragmentToLaunch(): AlarmFragment = GatesFragment()

  /**
   * The tag is the layout class's canonical name, so it matches this card's layout type, not this
   * card instance.
   */
  override fun getTag(): String = CardGatesLayout::class.java.canonicalName

  /**
   * Passes this card into the layout. The given access manager parameter is not used, and the
   * layout reaches one through its base class instead.
   */
  override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager) : CardGatesLayout =
    CardGatesLayout(activity, dashboardHost, alarmApplication, this)

  override fun createDelegate(
    alarmApplication: AlarmApplication,
    dashboardCardDelegateHelper: DashboardCardDelegateHelper
  ): DashboardCardDelegate {
    // Returns a new delegate each call, without using the application or the helper.
    return GatesDashboardCardDelegate()
  }

  override fun getContainerId(): Int = 2113929270

  override fun getContainerParentId(): Int = 2097152054
}
