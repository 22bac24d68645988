/*
 * Describes a fallback dashboard card that appears only when the dashboard has nothing else to
 * show. It has no permission requirement, reads the dashboard card settings response, and opens
 * the support web view when chosen. cardHasData holds the rule for showing the card: it checks the
 * settings response for editable cards and for cards that are shown.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.util.getSupportWebView
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class NoCardsContactSupportCard : DashboardCard() {

    /**
     * Returns the narrower NoPermissionsChecker type, so the card has no permission requirement of
     * its own.
     */
    override fun getPermissionsChecker(): NoPermissionsChecker {
        return NoPermissionsChecker()
    }

    override val cardDataClass: Class<out BaseResponse>
        get() {
        return GetDashboardCardSettingsResponse::class.java
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardNoCardsContactSupportLayout {
        return CardNoCardsContactSupportLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        // getSupportWebView decides which support page opens, and the screen is titled with the
        // support menu string.
        return EmberWebViewFragment.newInstance(getSupportWebView(), R.string.menu_support)
    }

    override fun getCardTitleResource(): Int {
        return R.string.card_contact_service_provider
    }

    override fun getContainerId(): Int {
        return R.id.card_no_cards_contact_support_container
    }

    override fun getContainerParentId(): Int {
        return R.id.card_no_cards_contact_support_layout
    }

    override fun getTag(): String {
        return CardNoCardsContactSupportLayout::class.java.canonicalName
    }

    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        // True only when the response is a GetDashboardCardSettingsResponse, no editable cards
        // exist and no cards are shown; a null response or any other type falls through to false.
        // For example, a settings response with one editable card returns false even when nothing
        // is shown.
        if (response is GetDashboardCardSettingsResponse) {
            if (!DashboardFragmentUtils.doEditableCardsExist(response, alarmApplication) && DashboardFragmentUtils.noCardsShown(response, alarmApplication)) {
                return true
            }
        }
        return false
    }
}
