/*
 * Defines the shades dashboard card by telling the dashboard framework its type number, response
 * class, tile glyph, title, read permission checker, layout, tag, detail fragment, delegate and
 * container ids. As a ReorderableCard, it passes the optional incremental feature manager to its
 * base class. Unlike the sensors card, it does not override cardHasData and holds no mutable
 * state, so its members return the same kind of answer whatever order they are called in.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.ShadesDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.CardShadesLayout
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.ShadesFragment
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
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

class ShadesDashboardCard(
    incrementalDashboardFeatureManager: IncrementalDashboardFeatureManager? = null,
) : ReorderableCard(incrementalDashboardFeatureManager) {

    override val cardTypeEnum: Int = 31

    override val cardDataClass: Class<out BaseResponse> = GetShadesListResponse::class.java

    override val cardTileIcon = GlyphConstants.MENU_SHADES

    override fun getCardTitleResource(): Int = R.string.menu_shades

    override fun getPermissionsChecker(): PermissionsChecker = ShadesReadPermissionChecker()

    /**
     * Unlike the sensors card, this forwards the multi-system access manager to the layout along
     * with the card itself.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardShadesLayout = CardShadesLayout(activity, dashboardHost, alarmApplication, multiSystemAccessManager, this)

    /**
     * The card is tagged by the layout class's canonical name, which ties the tag to
     * CardShadesLayout rather than to this card class.
     */
    override fun getTag(): String = CardShadesLayout::class.java.canonicalName

    /**
     * Each call builds a new ShadesFragment, so callers get a fresh instance every time.
     */
    override fun getFragmentToLaunch(): AlarmFragment = ShadesFragment()

    /**
     * Both arguments are ignored, and a new delegate is made on each call.
     */
    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        ShadesDashboardCardDelegate()


    override fun getContainerId(): Int = R.id.card_expandable_shades_container

    override fun getContainerParentId(): Int = R.id.main_container
}
