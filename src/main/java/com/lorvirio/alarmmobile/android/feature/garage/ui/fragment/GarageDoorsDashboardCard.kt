/*
 * Declares the garage doors dashboard card by overriding the hooks of ReorderableCard. It supplies
 * the card type number, the response class its data is read as, the glyph, the title string, the
 * read-permission checker, and the view ids of the card's container and its parent. Two factory
 * methods build the card's layout, which gets a reference back to this card, and a fresh delegate.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.GarageDoorsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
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

/**
 * The feature manager is optional and defaults to null; it goes to ReorderableCard unchanged.
 */
class GarageDoorsDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {
    override val cardTypeEnum: Int = 8

    override val cardDataClass: Class<out BaseResponse> = GetGarageDoorsListResponse::class.java

    override val cardTileIcon: Int = GlyphConstants.MENU_GARAGE

    override fun getCardTitleResource(): Int = R.string.menu_garage

    override fun getPermissionsChecker(): PermissionsChecker = GarageDoorsReadPermissionChecker()

    override fun getContainerId(): Int = R.id.dashboard_card_garage_doors

    /**
     * The tag comes from the layout class's canonical name rather than this card's, so it is tied
     * to CardGarageDoorsLayout.
     */
    override fun getTag(): String = CardGarageDoorsLayout::class.java.canonicalName

    override fun getContainerParentId(): Int = R.id.dashboard_cards_container

    /**
     * Builds a new fragment instance on each call instead of reusing one.
     */
    override fun getFragmentToLaunch(): AlarmFragment = GarageDoorsFragmentV2()

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardGarageDoorsLayout {
        // The layout receives this card as its last argument, so it can reach the card's settings.
        return CardGarageDoorsLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // A new delegate is built on each call and takes none of the given arguments.
        return GarageDoorsDashboardCardDelegate()
    }

}
