/*
 * Describes the lights dashboard card to the dashboard framework: the cached response type it
 * uses, the read permission that gates it, and the layout, delegate and full-screen fragment it
 * creates. CardLightsLayout is built with this card and calls back into it for the fragment that
 * See All opens and for the incremental-load flags.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.LightsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.CardLightsLayout
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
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

class LightsDashboardCard @JvmOverloads constructor(
        alarmTaskManager: IncrementalDashboardFeatureManager? = null)
    : ReorderableCard(alarmTaskManager) {

    override val cardTypeEnum: Int = 3

    /**
     * CardLightsLayout reads the cached response of this class when it decides whether to redraw.
     */
    override val cardDataClass: Class<out BaseResponse> = GetLightsListResponse::class.java

    override val cardTileIcon: Int = GlyphConstants.MENU_LIGHTS

    override fun getCardTitleResource(): Int {
        return R.string.menu_lights
    }

    /**
     * Only read permission gates the card. The layout checks write permission on its own and
     * passes the result to the row builder.
     */
    override fun getPermissionsChecker(): PermissionsChecker {
        return LightsInAppReadPermissionsChecker()
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity,
                              dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager): CardLightsLayout {
        return CardLightsLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getTag(): String {
        // The layout is tagged with its canonical class name.
        return CardLightsLayout::class.java.canonicalName
    }

    /**
     * Each call returns a new LightsFragment. The layout's See All button opens it.
     */
    override fun getFragmentToLaunch(): AlarmFragment {
        return LightsFragment()
    }

    /**
     * The delegate is created without using either argument.
     */
    override fun createDelegate(alarmApplication: AlarmApplication,
                                dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        return LightsDashboardCardDelegate()
    }

    override fun getContainerId(): Int = R.id.container_light

    override fun getContainerParentId(): Int = R.id.container_lights
}
