/*
 * Describes the water dashboard card: it supplies the container ids, title, icon, response class
 * and read-permission checker that the dashboard reads, and creates the card's layout, delegate
 * and full-screen fragment. createLayout passes this card into CardWaterV2Layout, which later
 * reads forceServerFailure from it and calls resetShouldShowCardOverride on it.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.WaterV2DashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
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

class WaterV2DashboardCard(featureManager: IncrementalDashboardFeatureManager?) :
    ReorderableCard(featureManager) {
    override fun getContainerParentId(): Int = R.id.Container_Parent_Incremental_Dashboard_MTC
    override fun getContainerId(): Int = R.id.Container_Incremental_Dashboard_Water_MTC
    /**
     * Fixed card type value for this card.
     */
    override val cardTypeEnum: Int = 32
    /**
     * Card data for this card is expected to arrive as a GetWaterListResponse.
     */
    override val cardDataClass: Class<out BaseResponse> = GetWaterListResponse::class.java
    override val cardTileIcon: Int = GlyphConstants.MENU_WATER
    override fun getCardTitleResource(): Int = R.string.menu_water
    /**
     * Visibility depends on water read permission; a new checker is created on each call.
     */
    override fun getPermissionsChecker(): PermissionsChecker = WaterReadPermissionChecker()

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardWaterV2Layout {
        // Each call creates a new layout bound to this same card instance.
        return CardWaterV2Layout(
            activity, dashboardHost, alarmApplication, multiSystemAccessManager, this
        )
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // A new WaterV2DashboardCardDelegate is returned on each call.
        return WaterV2DashboardCardDelegate()
    }

    /**
     * The tag is the layout's canonical class name, the same class CardWaterV2Layout uses as the
     * footerController key.
     */
    override fun getTag(): String = CardWaterV2Layout::class.java.canonicalName

    /**
     * Opening the card launches a new WaterV2Fragment each time.
     */
    override fun getFragmentToLaunch(): AlarmFragment = WaterV2Fragment()
}
