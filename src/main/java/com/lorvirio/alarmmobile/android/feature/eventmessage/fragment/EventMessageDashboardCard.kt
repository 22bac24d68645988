/*
 * Describes the event-message card for the dashboard. It names EventMessageIdResponse as its data
 * type and treats the card as having data only when that response has an id other than -1. It also
 * supplies the permissions checker, the layout and the delegate. The delegate and the layout share
 * the same tag, the layout's canonical class name.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.EventMessageDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.eventmessage.permissions.EventMessagePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.EventMessageIdResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Reorderable, so its position on the dashboard can be changed.
 */
class EventMessageDashboardCard : ReorderableCard() {

    override val cardTypeEnum = 30

    /**
     * The response type whose cached copy CardEventMessageLayout reads for the message id.
     */
    override val cardDataClass: Class<out BaseResponse> = EventMessageIdResponse::class.java

    /**
     * False for any other response type and for id -1, which invalidateMessage writes after a
     * dismissal or a bad image.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return response is EventMessageIdResponse && response.eventMessageId != -1
    }

    override val cardTileIcon = -1

    /**
     * A new checker is returned on each call.
     */
    override fun getPermissionsChecker(): PermissionsChecker {
        return EventMessagePermissionsChecker()
    }

    /**
     * Passes this card to the layout, which uses it as its dashboardCard.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardEventMessageLayout {
        return CardEventMessageLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getContainerId(): Int {
        return R.id.event_message_card_relative_layout
    }

    override fun getContainerParentId(): Int {
        return R.id.dashboard_cards_linear_layout
    }

    /**
     * Also passed to the delegate, so both refer to the layout by the same name.
     */
    override fun getTag(): String {
        return CardEventMessageLayout::class.java.canonicalName
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        return EventMessageDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, getTag())
    }

    /**
     * No title resource is given, and the layout hides the card header.
     */
    override fun getCardTitleResource(): Int {
        return 0
    }
}
