/*
 * Defines a dashboard card that shows an upsell offer whenever the offer-id response carries an id
 * other than -1. It supplies its own permission checker, layout and delegate. Unlike the
 * presenter-backed cards, it implements no presenter factory and has no title string. The layout
 * receives this card, while the delegate receives only the application, the helper and the tag.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.UpsellDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.upsell.webservice.UpsellOfferIdResponse
import com.lorvirio.alarmmobile.android.permission.UpsellPermissionsChecker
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
 * Card that represents an upsell offer to the user.
 */
class UpsellDashboardCard: ReorderableCard() {
    /**
     * Worked cases: an offer id of 5 gives true; -1 gives false; null or any other response type
     * fails the `is` check and gives false.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        // We should always show the upsell card if the response is from the OfferId API call
        //  and the offer-id returned is not the default value (-1).
        return (response is UpsellOfferIdResponse) && response.upsellOfferId != -1
    }

    override val cardTypeEnum: Int
        get() = 22


    override val cardDataClass: Class<out BaseResponse>
        get() = UpsellOfferIdResponse::class.java

    override val cardTileIcon: Int
        get() = -1

    /**
     * A new checker instance is returned on every call.
     */
    override fun getPermissionsChecker(): PermissionsChecker {
        return UpsellPermissionsChecker()
    }

    /**
     * The multi-system access manager is not passed on; the layout gets the application, the host
     * and this card.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager): CardUpsellLayout {
        return CardUpsellLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getTag(): String = CardUpsellLayout::class.java.canonicalName

    /**
     * The delegate receives the tag from getTag, but not the card itself.
     */
    override fun createDelegate(alarmApplication: AlarmApplication,
                                dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate =
            UpsellDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, getTag())

    /**
     * 0 is never a valid Android resource ID, so no title string is supplied for this card.
     */
    override fun getCardTitleResource(): Int = 0

    override fun getContainerId() = R.id.linear_layout_upsell_card_container

    override fun getContainerParentId() = R.id.linear_layout_upsell_card_parent
}
