/*
 * Describes the solar card to the reorderable dashboard framework: its title, type value,
 * permission checker, expected response class, delegate, tile icon and container ids. createLayout
 * builds the CardSolarLayout and passes this card into it, so the layout can reach the card's
 * definition. getFragmentToLaunch supplies a new SolarFragment each time it is called. Most
 * members return constants, so the card itself holds no state beyond what ReorderableCard keeps.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.SolarDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.solar.permission.SolarPermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetDashboardSolarResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class SolarDashboardCard @JvmOverloads constructor(
    incrementalDashboardFeatureManager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(incrementalDashboardFeatureManager) {
    override fun getCardTitleResource(): Int {
        return R.string.solar
    }

    override val cardTypeEnum: Int
        get() = 27

    /**
     * A new checker is created on every call; nothing is cached.
     */
    override fun getPermissionsChecker(): PermissionsChecker {
        return SolarPermissionsChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardSolarLayout {
        return CardSolarLayout(
            activity,
            dashboardHost,
            alarmApplication,
            multiSystemAccessManager,
            this
        )
    }

    /**
     * The tag is the layout class's canonical name, so every SolarDashboardCard instance reports
     * the same tag.
     */
    override fun getTag(): String {
        return CardSolarLayout::class.java.canonicalName
    }

    /**
     * Names the response type the dashboard expects to hold this card's data.
     */
    override val cardDataClass: Class<out BaseResponse>
        get() = GetDashboardSolarResponse::class.java

    override fun getFragmentToLaunch(): AlarmFragment {
        return SolarFragment()
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // Neither argument is used; the delegate is built with no dependencies.
        return SolarDashboardCardDelegate()
    }

    override val cardTileIcon: Int
        get() = GlyphConstants.MENU_SOLAR

    /**
     * The container id and its parent id must both exist in the dashboard layout resources.
     */
    override fun getContainerId(): Int {
        return R.id.dashboard_solar_layout_container
    }

    override fun getContainerParentId(): Int = R.id.dashboard_solar_layout
}
