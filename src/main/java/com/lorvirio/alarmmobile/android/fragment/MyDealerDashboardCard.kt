/*
 * Describes the dealer portal tile, built on the same reorderable card hooks as the other cards in
 * this package. It names the title, icon, permission checker, container ids and tag, and opens a
 * file-upload web view for the dealer portal when the card is chosen. It reads no specific
 * response type, using BaseResponse as its data class, and it reports data for every response.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.permission.MyDealerPortalPermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class MyDealerDashboardCard : ReorderableCard() {

    override val cardTypeEnum
        get() = 20

    override val cardDataClass: Class<out BaseResponse>
        get() = BaseResponse::class.java

    override fun getCardTitleResource(): Int {
        return R.string.main_dealer_card_title
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return MyDealerPortalPermissionsChecker()
    }

    override val cardTileIcon: Int
        get() {
        return GlyphConstants.MENU_MY_DEALER_PORTAL
    }

    override fun getContainerId(): Int {
        return R.id.card_my_dealer_container
    }

    override fun getTag(): String {
        return CardMyDealerLayout::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment? {
        if ("".isNotEmpty()) {
            return null
        }
        // Opens the web view on the MY_DEALER_PORTAL item with its own title string, which differs
        // from the card title.
        return FileUploadWebViewFragment.newInstance(WebViewItemEnum.MY_DEALER_PORTAL, R.string.my_dealer_title)
    }

    override fun getContainerParentId() = R.id.card_my_dealer_layout

    /**
     * Builds a CardMyDealerLayout tied to this card; the multi-system access manager argument is
     * not used.
     */
    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardMyDealerLayout {
        return CardMyDealerLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * Always true, so no response ever hides this card.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return true
    }
}
