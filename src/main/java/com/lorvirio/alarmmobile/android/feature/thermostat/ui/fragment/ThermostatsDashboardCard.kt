/*
 * Registers the thermostat feature as a reorderable dashboard card. It supplies the title, tile
 * icon, tag, container ids, response class and permission checker that the card base reads. It
 * also builds the three pieces the dashboard needs: the fragment launched from the card, the
 * recycler delegate and the card layout. The optional manager goes straight to ReorderableCard.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.ThermostatsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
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

class ThermostatsDashboardCard(manager: IncrementalDashboardFeatureManager? = null)
    : ReorderableCard(manager) {
    override fun getCardTitleResource() = R.string.menu_thermostats
    override val cardTypeEnum = 4
    /**
     * The tag comes from the layout class's canonical name, so renaming or moving
     * CardThermostatsLayout changes the tag.
     */
    override fun getTag() = CardThermostatsLayout::class.java.canonicalName
    override fun getFragmentToLaunch(): AlarmFragment = ThermostatsFragment()
    override val cardDataClass: Class<out BaseResponse> = GetThermostatsListResponse::class.java
    override val cardTileIcon = R.drawable.icn_feature_thermostat
    /**
     * A new checker instance is created on every call.
     */
    override fun getPermissionsChecker(): PermissionsChecker = ThermostatsReadPermissionChecker()
    override fun getContainerId() = R.id.alarmCardThermostatsContainer
    override fun getContainerParentId() = R.id.alarmCardContainerLinearLayout

    /**
     * Both parameters are ignored, and a fresh delegate with no arguments is returned on every
     * call.
     */
    override fun createDelegate(alarmApplication: AlarmApplication,
                                dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate {
        return ThermostatsDashboardCardDelegate()
    }

    /**
     * The multi-system access manager is not passed on; the layout receives the activity, host and
     * application, plus this card instance.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity,
                              dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager): CardThermostatsLayout {
        return CardThermostatsLayout(activity, dashboardHost, alarmApplication, this)
    }
}
