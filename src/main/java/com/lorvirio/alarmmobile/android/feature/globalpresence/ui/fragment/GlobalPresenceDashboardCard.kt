/*
 * Declares the property status dashboard card: its type number, data class, tile icon, title and
 * read permission check, plus factories for its layout and recycler view delegate. createLayout
 * builds a CardGlobalPresenceLayout that holds a reference back to this card. getTag returns the
 * name of that layout class, and createDelegate hands the same tag to the delegate so the two stay
 * matched. cardHasData returns true for any response, null included.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.GlobalPresenceDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.globalpresence.permissions.UseGlobalPresenceReadPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class GlobalPresenceDashboardCard : ReorderableCard() {
    override val cardTypeEnum: Int = 43

    override val cardDataClass = BaseResponse::class.java

    override val cardTileIcon = GlyphConstants.MODE_HOME

    override fun getCardTitleResource(): Int = R.string.property_status

    /**
     * Access to the card is judged by the global presence read permission checker.
     */
    override fun getPermissionsChecker(): PermissionsChecker = UseGlobalPresenceReadPermissionChecker()

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardGlobalPresenceLayout {
        return CardGlobalPresenceLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )
    }

    override fun getTag(): String {
        // Uses the layout class's fully qualified name, which is distinct for each class and does
        // not change between instances.
        return CardGlobalPresenceLayout::class.java.canonicalName
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        // Passing getTag() here means the delegate and the card share one tag string.
        return GlobalPresenceDashboardCardDelegate(dashboardCardDelegateHelper, getTag())
    }

    /**
     * Returns true whatever the response holds, including null, since T may be nullable.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T) = true

    // Fixed ids of the views that host this card
    override fun getContainerId(): Int = 2113929289

    /**
     * The parent id is also a fixed literal rather than a generated resource id.
     */
    override fun getContainerParentId(): Int = 2097152073
}
