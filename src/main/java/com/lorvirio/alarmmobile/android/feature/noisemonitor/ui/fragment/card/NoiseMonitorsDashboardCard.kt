/*
 * Describes the noise monitors dashboard card to the dashboard base class by tying it to
 * GetNoiseSensorsListResponse data, a title, an icon, a read permission checker, a delegate and
 * container ids. createLayout builds a CardNoiseMonitorsLayout that holds this card. Holding the
 * card lets the layout read its forceServerFailure flag and reset its show override.
 * getFragmentToLaunch returns the noise monitor list without a preselected sensor.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.card

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.NoiseMonitorsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.noisemonitor.permission.NoiseSensorReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class NoiseMonitorsDashboardCard(manager: IncrementalDashboardFeatureManager?) : ReorderableCard(manager) {
    override val cardTypeEnum = 42
    /**
     * This is the same response class that the settings presenter reads from the cache.
     */
    override val cardDataClass = GetNoiseSensorsListResponse::class.java
    override val cardTileIcon = GlyphConstants.MENU_NOISE_SENSOR

    /**
     * The multi-system access manager is not passed on; the layout receives only the activity, the
     * host, the application and this card.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardNoiseMonitorsLayout {
        return CardNoiseMonitorsLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )
    }

    override fun getCardTitleResource() = R.string.menu_noise_monitors

    override fun getPermissionsChecker(): PermissionsChecker {
        // A new checker is created on each call.
        return NoiseSensorReadPermissionChecker()
    }

    /**
     * canonicalName is nullable in Java; it is non-null here because the layout is a top-level
     * class.
     */
    override fun getTag(): String {
        return CardNoiseMonitorsLayout::class.java.canonicalName
    }

    /**
     * Launched without a noise sensor id, unlike the layout's navigateToNoiseMonitorsScreen.
     */
    override fun getFragmentToLaunch(): AlarmFragment = NoiseMonitorListFragment.newInstance()

    /**
     * Both arguments are ignored, and a fresh delegate is returned on each call.
     */
    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate = NoiseMonitorsDashboardCardDelegate()

    /**
     * The container id and its parent id tell the dashboard where to place this card's fragment.
     */
    override fun getContainerId() = R.id.noise_monitor_card_container

    override fun getContainerParentId() = R.id.rv_dashboard

}
