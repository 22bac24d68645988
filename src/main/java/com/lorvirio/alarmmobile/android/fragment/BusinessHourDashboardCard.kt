/*
 * Defines a dashboard card for business hour event history, fed by
 * GetBusinessHourEventHistoryResponse and gated by CommercialActivityReportPermissionsChecker. It
 * builds a CardBusinessHourLayout tagged with that class's canonical name. It reports data only
 * when the response carries at least one history item. It supplies fixed ids for its container and
 * the container's parent.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response.GetBusinessHourEventHistoryResponse
import com.lorvirio.alarmmobile.android.permission.CommercialActivityReportPermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class BusinessHourDashboardCard : DashboardCard() {

    override fun getCardTitleResource(): Int {
        return R.string.business_card_title
    }

    override val cardDataClass: Class<out BaseResponse>
        get() {
        return GetBusinessHourEventHistoryResponse::class.java
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return CommercialActivityReportPermissionsChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardBusinessHourLayout {
        // The card passes itself to the layout, so the layout works with this same instance.
        return CardBusinessHourLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The return type is inferred from canonicalName instead of being declared as String.
     */
    override fun getTag() = CardBusinessHourLayout::class.java.canonicalName

    override fun <T : BaseResponse?> cardHasData(
        alarmApplication: AlarmApplication,
        response: T): Boolean {

        // A null or other response type gives false, as does a null or empty historyItems list; a
        // single item is enough to return true.
        if (response is GetBusinessHourEventHistoryResponse) {
            if (!response.historyItems.isNullOrEmpty()) {
                return true
            }
        }

        return false
    }


    /**
     * Fixed id, returned as a pair with getContainerParentId.
     */
    override fun getContainerId(): Int {
        return 2113929253
    }

    override fun getContainerParentId(): Int {
        return 2097152037
    }
}
