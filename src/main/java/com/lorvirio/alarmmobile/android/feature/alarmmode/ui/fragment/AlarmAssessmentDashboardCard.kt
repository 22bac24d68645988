/*
 * Defines the alarm assessment card for the dashboard, built on the DashboardCard base.
 * cardHasData checks a GetAlarmAssessmentInfoResponse against the alarm state and decides whether
 * the card has anything to show. createLayout then builds a CardAlarmAssessmentLayout that holds a
 * reference back to this card. The remaining overrides supply the title, read permission checker,
 * delegate, tag and container ids.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeHelperImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmAssessmentInfo
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.AlarmAssessmentDashboardCardDelegate
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.alarm.AlarmStatusProvider
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus

/**
 * The status provider can be passed in. It defaults to the application-wide ApplicationAlarmStatus
 * object, which cardHasData reads on every call.
 */
class AlarmAssessmentDashboardCard(
    private val alarmStatus: AlarmStatusProvider = ApplicationAlarmStatus
) : DashboardCard() {

    /**
     * Declares the response type this card consumes; cardHasData relies on the same class when it
     * type-checks its argument.
     */
    override val cardDataClass: Class<out BaseResponse> = GetAlarmAssessmentInfoResponse::class.java

    override val alarmModePriority = AlarmModeCardPriorityEnum.ALARM_ASSESSMENT

    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        // All conditions must hold: alarm mode is enabled, the app is in alarm, and the response
        // has the expected type. A null response fails the is-check, and any other response type
        // returns false.
        if (Utils.isAlarmModeEnabled() && alarmStatus.isInAlarm && response is GetAlarmAssessmentInfoResponse) {
            val alarmAssessmentInfo: AlarmAssessmentInfo? = response.alarmAssessmentInfo
            // A present but unusable info object still hides the card, because
            // AlarmModeHelperImpl.hasDataForCard must also accept it.
            if (alarmAssessmentInfo != null && AlarmModeHelperImpl.hasDataForCard(alarmAssessmentInfo)) {
                return true
            }
        }
        return false
    }

    override fun getCardTitleResource(): Int {
        return R.string.alarm_assessment_title
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return AlarmModeReadPermissionChecker()
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): AlarmCardLayout<*> {
        // multiSystemAccessManager is not used here.
        return CardAlarmAssessmentLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getTag(): String {
        // The layout class name serves as the tag, so it matches the layout createLayout builds;
        // !! throws if canonicalName is null.
        return CardAlarmAssessmentLayout::class.java.canonicalName!!
    }

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate {
        return AlarmAssessmentDashboardCardDelegate()
    }

    override fun getContainerId(): Int {
        return R.id.dashboardFragment_item_alarmAssessmentCardContainer
    }

    override fun getContainerParentId(): Int {
        return R.id.dashboardFragment_parent_alarmAssessmentCardContainer
    }
}
