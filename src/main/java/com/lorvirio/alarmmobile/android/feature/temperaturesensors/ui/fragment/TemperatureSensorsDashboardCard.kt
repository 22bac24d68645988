/*
 * Describes the remote temperature sensor card to the dashboard: its type number, icon, title,
 * container ids and the response class that carries its data. `createLayout` builds a
 * `CardTemperatureSensorsLayout` and passes this card to it, so the layout can read
 * `forceServerFailure` and reset the show-override. The response delegate is picked once, at
 * construction, from the base class's `supportsIncrementalLoad`.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.TemperatureSensorsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.response.RTSListResponseDelegateFactory
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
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

class TemperatureSensorsDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager)
{
    override val cardTypeEnum: Int = 26

    /**
     * Properties initialize in declaration order, so this delegate must be declared before
     * `cardDataClass`, which reads it. `supportsIncrementalLoad` is read during construction, so
     * its value at that moment fixes the data class for the card's lifetime.
     */
    private val rtsListResponseDelegate = RTSListResponseDelegateFactory.getDelegate(supportsIncrementalLoad)
    override val cardDataClass: Class<out BaseResponse> = rtsListResponseDelegate.cardDataClass

    override val cardTileIcon: Int = R.drawable.icn_remote_temperature

    override fun getCardTitleResource(): Int = R.string.remote_temp_sensors

    override fun getPermissionsChecker(): PermissionsChecker {
        // Each call returns a new `NoPermissionsChecker`.
        return NoPermissionsChecker()
    }

    override fun createLayout(
            activity: BaseAlarmFragmentActivity,
            dashboardHost: DashboardFragmentHost,
            alarmApplication: AlarmApplication,
            multiSystemAccessManager: IMultiSystemAccessManager
    ): CardTemperatureSensorsLayout
    {
        // The layout gets this card instance as its `dashboardCard`, so card state and layout stay
        // linked.
        return CardTemperatureSensorsLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getTag(): String
    {
        // The tag comes from the layout class's canonical name, so it is the same for every
        // instance of this card.
        return CardTemperatureSensorsLayout::class.java.canonicalName
    }

    override fun getContainerId(): Int
    {
        return R.id.cardTemperatureSensors
    }

    override fun getContainerParentId(): Int
    {
        return R.id.temperatureSensorsContainerParent
    }

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate? {
        // Each call creates a new delegate. Although the return type allows null, this card never
        // returns null.
        return TemperatureSensorsDashboardCardDelegate()
    }
}
