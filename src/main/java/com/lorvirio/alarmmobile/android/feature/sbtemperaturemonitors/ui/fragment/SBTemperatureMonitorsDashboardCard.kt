/*
 * Describes the temperature monitors card to the dashboard framework: its tag, type number,
 * response data class, title, tile icon, container ids, recycler delegate and permission checker.
 * createLayout passes this card object into the layout, and the layout resets this card's show
 * override when it detaches. The tag and the layout's footer-tab key both come from
 * CardSBTemperatureMonitorsLayout's class.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.SBTMDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.permissions.SBTMReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response.SBTemperatureMonitorsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The selection manager defaults to null, so the card can be built without one.
 */
class SBTemperatureMonitorsDashboardCard(
    cardFragmentSelectionManager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(cardFragmentSelectionManager) {

    /**
     * The canonical name of the layout class, which is the same class the layout uses as its
     * footer-tab key.
     */
    override fun getTag() = CardSBTemperatureMonitorsLayout::class.java.canonicalName

    override val cardTypeEnum = 41

    /**
     * Tells the framework which class holds this card's response data.
     */
    override val cardDataClass: Class<SBTemperatureMonitorsResponse> = SBTemperatureMonitorsResponse::class.java

    override fun getCardTitleResource() = R.string.sbtm_title

    override val cardTileIcon = R.drawable.icn_remote_temperature

    /**
     * Builds a new layout on each call and gives it this card instance.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardSBTemperatureMonitorsLayout =
        CardSBTemperatureMonitorsLayout(activity, dashboardHost, alarmApplication, this)

    /**
     * Ids for the card's container and that container's parent.
     */
    override fun getContainerId() = R.id.sbtmCardLayoutParent
    override fun getContainerParentId() = R.id.cardContainer

    /**
     * Returns a new delegate on each call.
     */
    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate = SBTMDashboardCardDelegate()

    /**
     * Returns a new read-permission checker on each call.
     */
    override fun getPermissionsChecker(): PermissionsChecker = SBTMReadPermissionChecker()
}
