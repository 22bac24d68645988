/*
 * Describes the security card on the dashboard: its title, icon, the arming read permission it
 * needs, the response type that feeds it, and the container ids where it is placed. The dashboard
 * framework calls createLayout to build a CardSecurityLayout bound to this card, createDelegate
 * for its data delegate, and getFragmentToLaunch for the full SecurityFragment screen. The
 * optional feature manager is only handed on to ReorderableCard.
 */
package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.SecurityDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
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

class SecurityDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {

    override val cardTypeEnum: Int = 0

    override fun getCardTitleResource(): Int = R.string.menu_security

    override val cardTileIcon: Int = GlyphConstants.MENU_SYSTEM

    /**
     * GetSecuritySystemListResponse ties this card to the same response type that the security
     * response delegates read from the application cache.
     */
    override val cardDataClass: Class<out BaseResponse> = GetSecuritySystemListResponse::class.java

    override fun getPermissionsChecker(): PermissionsChecker {
        return ArmingReadPermissionChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardSecurityLayout {
        // The layout receives this card along with the host and application; the multi-system
        // access manager is accepted but not passed on.
        return CardSecurityLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The tag is the layout class's canonical name, so every instance of this card yields the same
     * tag.
     */
    override fun getTag(): String = CardSecurityLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment = SecurityFragment()

    override fun getContainerId(): Int = R.id.security

    override fun getContainerParentId(): Int = R.id.upper_border

    /**
     * Size changes need no handling for this card.
     */
    override fun onContainerSizeValid(width: Int, height: Int) = Unit

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        return SecurityDashboardCardDelegate(alarmApplication)
    }
}
