/*
 * Describes the panic message card to the dashboard: which container it occupies, which response
 * type feeds it and how to build its PanicMessageCardLayout. It needs no permissions. cardHasData
 * reports data only when the dashboard response carries at least one standalone panic message.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment

import androidx.annotation.IdRes
import androidx.annotation.StringRes

import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class PanicMessageDashboardCard : DashboardCard() {

    @StringRes
    override fun getCardTitleResource(): Int {
        return R.string.empty_string
    }

    override fun getPermissionsChecker(): NoPermissionsChecker {
        return NoPermissionsChecker()
    }

    override val cardDataClass: Class<out BaseResponse>
        get() = GetDashboardResponse::class.java

    @IdRes
    override fun getContainerParentId(): Int {
        return R.id.dashboard_grid
    }

    @IdRes
    override fun getContainerId(): Int {
        // Uses the same container id as the dashboard's system status card rather than an id of
        // its own.
        return R.id.dashboard_system_status_card
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): PanicMessageCardLayout {
        return PanicMessageCardLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The tag is the layout's canonical class name, the same scheme StandalonePanicDashboardCard
     * uses for its own layout.
     */
    override fun getTag(): String = PanicMessageCardLayout::class.java.canonicalName

    /**
     * Any other response type, including null, gives false. For a GetDashboardResponse, a null or
     * empty standalonePanicMessages list gives false, and a list with one message gives true.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return if (response is GetDashboardResponse) {
            !response.standalonePanicMessages.isNullOrEmpty()
        } else
            false
    }
}
