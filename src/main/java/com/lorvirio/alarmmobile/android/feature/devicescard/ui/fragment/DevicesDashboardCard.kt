/*
 * Registers the devices card with the dashboard: where it is placed, which cached response type
 * feeds it, when it may show and whether it has anything to display. Its layout is a
 * CardDevicesLayout built with this card. The data check calls the eligibility helper that the
 * presenter also calls when building tiles, here given the whole response.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCache
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardCardCacheImpl
import com.lorvirio.alarmmobile.android.feature.devicescard.permission.DevicesCardPermissionsChecker
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class DevicesDashboardCard(
    private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    private val dashboardCardCache: DashboardCardCache = DashboardCardCacheImpl
) : DashboardCard() {

    override fun getContainerId(): Int = R.id.nav_devices_card
    override fun getContainerParentId(): Int = R.id.card_tile_recycler_view
    /**
     * The dashboard caches responses of this class for the card, and the layout reads the cache
     * back with the same class.
     */
    override val cardDataClass: Class<out BaseResponse> = GetDashboardCardSettingsResponse::class.java

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardDevicesLayout {
        // The multi-system access manager argument is not passed on. The layout receives this card
        // instead.
        return CardDevicesLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getPermissionsChecker() = DevicesCardPermissionsChecker()

    /**
     * True only when the response is a settings response with at least one eligible pair. Any
     * other type, and null, gives false.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return if (response is GetDashboardCardSettingsResponse) {
            DashboardFragmentUtils.eligibleDashboardCardPairsToTile(
                response,
                alarmApplication,
                multiSystemAccessManager,
                dashboardCardCache
            ).any()
        } else false
    }

    override fun getTag(): String {
        // The tag is the layout's simple class name, so it stays the same for every instance of
        // this card.
        return CardDevicesLayout::class.java.simpleName
    }

    override fun getCardTitleResource() = R.string.card_devices
}
