/*
 * Defines the dashboard card that offers adding cards, fed by GetDashboardCardSettingsResponse and
 * gated by AddCardsPermissionsChecker. Its layout is CardAddCardsLayout, tagged with that class's
 * canonical name, and launching it opens a new EditDashboardFragment. It reports data only when
 * two DashboardFragmentUtils checks on the settings response both pass.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.addcards.ui.CardAddCardsLayout
import com.lorvirio.alarmmobile.android.permission.AddCardsPermissionsChecker
import com.lorvirio.alarmmobile.android.util.DashboardFragmentUtils
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.DashboardCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * Extends plain DashboardCard rather than ReorderableCard and takes no feature manager.
 */
class AddCardsDashboardCard : DashboardCard() {
    override fun getCardTitleResource(): Int {
        return R.string.add_cards_title
    }

    override val cardDataClass: Class<out BaseResponse>
        get() {
        return GetDashboardCardSettingsResponse::class.java
    }

    override fun getPermissionsChecker(): PermissionsChecker {
        return AddCardsPermissionsChecker()
    }

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardAddCardsLayout {
        return CardAddCardsLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun getTag(): String {
        return CardAddCardsLayout::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return EditDashboardFragment()
    }

    override fun <T : BaseResponse?> cardHasData(
        alarmApplication: AlarmApplication,
        response: T
    ): Boolean {
        // Any other response type, null included, gives false. The && chain stops at the first
        // failing check, so noCardsShown runs only after doEditableCardsExist passes. Example: a
        // settings response where editable cards exist but noCardsShown returns false makes the
        // card report no data.
        if (response is GetDashboardCardSettingsResponse && DashboardFragmentUtils.doEditableCardsExist(response, alarmApplication)
            && DashboardFragmentUtils.noCardsShown(response, alarmApplication)) {
            return true
        }
        return false
    }

    /**
     * Fixed id, returned as a pair with getContainerParentId.
     */
    override fun getContainerId(): Int {
        return 2113929227
    }

    override fun getContainerParentId(): Int {
        return 2097152011
    }
}
