/*
 * Defines the alarms dashboard card. It declares the security system list response as its data,
 * builds a CardAlarmsLayout to draw it, and decides whether to show it through a permission
 * checker and cardHasData. The card keeps no state, and the layout gets this card instance back.
 */
package com.lorvirio.alarmmobile.android.feature.alarms

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.AlarmsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class AlarmsDashboardCard : DashboardCard() {

    /**
     * cardHasData below accepts only this same response type.
     */
    override val cardDataClass: Class<out BaseResponse> = GetSecuritySystemListResponse::class.java

    override fun getCardTitleResource(): Int {
        return R.string.alarms_card_title
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return AlarmsDashboardCardPermissionChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardAlarmsLayout {
        // The multi-system access manager is not passed on; the layout gets only the activity,
        // host, application and this card.
        return CardAlarmsLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getTag(): String {
        // The tag comes from the layout class, not this card, so it names the view that
        // createLayout builds.
        return CardAlarmsLayout::class.java.canonicalName
    }

    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        // Any other response type, including null, gives false. A security system list with no
        // alarm items also gives false, so the card has data only when at least one alarm item
        // exists.
        return if (response is GetSecuritySystemListResponse) {
            response.allAlarmItemsForPartitions.isNotEmpty()
        } else {
            false
        }
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // Both arguments are ignored, and each call returns a new delegate.
        return AlarmsDashboardCardDelegate()
    }

    override fun getContainerId(): Int {
        return 2113929222
    }

    override fun getContainerParentId(): Int {
        return R.id.dashboard_card_command_center_container
    }
}
