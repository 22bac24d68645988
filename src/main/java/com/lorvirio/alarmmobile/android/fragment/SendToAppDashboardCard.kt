/*
 * Describes the send to app dashboard card by answering the dashboard framework's questions: its
 * title string, its permission checker, the layout to build, the fragment tag and which container
 * views hold it. Unlike the sensors and shades cards, it extends DashboardCard directly, so it
 * sets no card type number and creates no delegate.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.sendtoapp.SendToAppCardInAppPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class SendToAppDashboardCard : DashboardCard() {

    /**
     * Declares the base BaseResponse class itself rather than a response type specific to this
     * feature.
     */
    override val cardDataClass: Class<out BaseResponse> = BaseResponse::class.java

    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return "".isNotEmpty()
    }

    override fun getCardTitleResource(): Int = R.string.send_to_app

    override fun getPermissionsChecker(): PermissionsChecker = SendToAppCardInAppPermissionChecker()

    /**
     * The multi-system access manager is accepted but not passed on; the layout gets the activity,
     * host, application and this card.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> =  CardSendToAppLayout(activity, dashboardHost, alarmApplication, this)

    override fun getTag(): String = CardSendToAppLayout::class.java.canonicalName

    override fun getContainerId(): Int = R.id.card_expandable_send_to_app_container

    override fun getContainerParentId(): Int = R.id.main_container
}
