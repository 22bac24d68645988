/*
 * Plugs the top-recommendation card into the dashboard card framework by supplying its tag,
 * container ids, response class, permission checker, layout and delegate. The manager defaults to
 * a new MultiSystemAccessManager, and callers may pass another. Whether the card counts as having
 * data depends only on that manager's permission check, never on the response contents.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.TopRecommendationDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.toprecommendation.permission.TopRecommendationPermissionChecker
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.GetTopRecommendationCardInfoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class TopRecommendationDashboardCard(
    private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : DashboardCard() {

    /**
     * The tag comes from the layout class's canonical name, not from this card class.
     */
    override fun getTag(): String = CardTopRecommendationLayout::class.java.canonicalName

    override val supportsIncrementalLoad = true

    override fun getCardTitleResource(): Int {
        // The shared empty string resource is returned in place of a title.
        return com.lorvirio.alarmmobile.commonui.R.string.empty_string
    }

    override fun getPermissionsChecker(): PermissionsChecker = TopRecommendationPermissionChecker()

    /**
     * The dashboard framework uses this class to know which response type carries this card's
     * data.
     */
    override val cardDataClass: Class<out BaseResponse> = GetTopRecommendationCardInfoResponse::class.java

    override fun getContainerId(): Int = R.id.dashboard_card_top_recommendations

    override fun getContainerParentId(): Int = R.id.dashboard_card_parent_top_recommendations

    /**
     * The multiSystemAccessManager parameter is not forwarded. The layout gets this card instance
     * as its last argument instead.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardTopRecommendationLayout {
        return CardTopRecommendationLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )
    }

    /**
     * cardData is ignored, so an empty or null response still counts as data whenever permissions
     * pass. The check uses the constructor's manager, not the one given to createLayout, together
     * with a new TopRecommendationPermissionChecker on each call.
     */
    override fun <T : BaseResponse?> cardHasData(
        alarmApplication: AlarmApplication,
        cardData: T
    ): Boolean {
        return multiSystemAccessManager.hasSufficientPermissions(TopRecommendationPermissionChecker())
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // A new delegate is made on each call, and neither argument is used.
        return TopRecommendationDashboardCardDelegate()
    }
}
