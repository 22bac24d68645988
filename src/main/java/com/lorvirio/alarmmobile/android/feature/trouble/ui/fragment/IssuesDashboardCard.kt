/*
 * Describes the issues card on the dashboard: the response type that feeds it, its title, layout,
 * container ids and delegate. Its permission checker is the no-permissions checker. The card
 * counts as having data only when the response is a dashboard issues response and the visibility
 * controller reports its issues as visible. The layout receives the card itself, while the
 * delegate receives the tag built from the layout's class name.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.IssuesDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.trouble.IssuesVisibilityController
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class IssuesDashboardCard(alarmApplication: AlarmApplication) : DashboardCard() {
    /**
     * Built lazily on first use, which happens only in cardHasData after the response type has
     * matched, so a card that never sees a matching response never creates a controller.
     */
    private val issuesVisibilityController: IssuesVisibilityController by lazy {
        IssuesVisibilityController(alarmApplication)
    }

    /**
     * Only responses of this class can pass the type check in cardHasData.
     */
    override val cardDataClass: Class<out BaseResponse> = DashboardIssuesResponse::class.java

    override fun getCardTitleResource() = R.string.issues_card_title

    override fun getPermissionsChecker(): PermissionsChecker = NoPermissionsChecker()

    override fun createLayout(activity: BaseAlarmFragmentActivity,
                              dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager) =
        CardIssuesLayout(activity, dashboardHost, alarmApplication, multiSystemAccessManager, this)

    /**
     * The tag is the layout's canonical class name, and createDelegate passes this same value to
     * the delegate.
     */
    override fun getTag() = CardIssuesLayout::class.java.canonicalName

    override fun getContainerParentId(): Int = R.id.dashboard_main_content

    override fun getContainerId(): Int = R.id.dashboard_collapsible_issues_card_container

    /**
     * A null or differently typed response returns false without touching the controller, because
     * the type check short-circuits; a matching response is smart-cast for areIssuesVisible.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean =
        response is DashboardIssuesResponse && issuesVisibilityController.areIssuesVisible(response)

    /**
     * The helper argument is not used; the delegate gets only the application and the card's tag.
     */
    override fun createDelegate(alarmApplication: AlarmApplication,
                                dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
        IssuesDashboardCardDelegate(alarmApplication, getTag())
}
