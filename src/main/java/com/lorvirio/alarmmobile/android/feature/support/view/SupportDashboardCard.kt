/*
 * Describes the support card to the dashboard framework: its type number, response class, title,
 * icon, permission checker and container ids. It also builds the CardSupportLayout that displays
 * the card. The card counts as having data whenever the response is a SupportResponse. Opening it
 * as a full screen shows the support web view.
 */
package com.lorvirio.alarmmobile.android.feature.support.view

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.support.permission.SupportPermissionChecker
import com.lorvirio.alarmmobile.android.feature.support.webservice.response.SupportResponse
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.getSupportWebView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class SupportDashboardCard : ReorderableCard() {
    override val cardTypeEnum: Int = 11
    override val cardDataClass: Class<out BaseResponse>
        get() = SupportResponse::class.java
    override fun getCardTitleResource() = R.string.menu_contact_us
    override val cardTileIcon: Int = GlyphConstants.MENU_CONTACT
    override fun getPermissionsChecker(): PermissionsChecker = SupportPermissionChecker()
    override fun getContainerParentId(): Int = R.id.nonvideo_cards_wrapper_layout
    override fun getContainerId(): Int = R.id.card_support_container
    /**
     * The tag is the layout class's fully qualified name, which ties the card to its layout type.
     */
    override fun getTag(): String = CardSupportLayout::class.java.canonicalName
    /**
     * The layout receives this card instance as its dashboardCard.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardSupportLayout {
        return CardSupportLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * Only the response's type is checked, not its contents. A null response fails the is check,
     * so the result is false.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return response is SupportResponse
    }

    /**
     * Returns the same support web view, with the same title, that CardSupportLayout.launchSupport
     * opens.
     */
    override fun getFragmentToLaunch(): AlarmFragment {
        return EmberWebViewFragment.newInstance(getSupportWebView(), R.string.menu_support)
    }
}
