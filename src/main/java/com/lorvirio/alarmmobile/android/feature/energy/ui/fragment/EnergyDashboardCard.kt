/*
 * Describes the energy dashboard card: its type code, permission checker, title, icon, expected
 * response class, and the fragment and containers it opens into. createLayout passes this card to
 * a new CardEnergyLayout. That layout later calls getFragmentToLaunch when the card is tapped.
 */
package com.lorvirio.alarmmobile.android.feature.energy.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.energy.permission.EnergyConsumptionPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class EnergyDashboardCard : ReorderableCard() {
    override val cardTypeEnum = 6
    /**
     * Builds a new EnergyConsumptionPermissionsChecker on every call.
     */
    override fun getPermissionsChecker(): PermissionsChecker = EnergyConsumptionPermissionsChecker()
    override fun getCardTitleResource(): Int = R.string.energy_card_title
    override val cardTileIcon = GlyphConstants.MENU_ENERGY
    /**
     * Card data is expected as a GetDashboardResponse.
     */
    override val cardDataClass: Class<out BaseResponse> = GetDashboardResponse::class.java

    /**
     * Returns a new layout on each call and passes this card in; the multi-system access manager
     * is not used.
     */
    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): CardEnergyLayout {
        return CardEnergyLayout(
            activity,
            dashboardHost,
            alarmApplication,
            this
        )
    }

    /**
     * Returns true for any response, including null, without inspecting it.
     */
    override fun <T : BaseResponse?> cardHasData(
        alarmApplication: AlarmApplication,
        response: T
    ) = true

    /**
     * The tag is the layout class's canonical name, so every energy card shares the same tag.
     */
    override fun getTag() =
        CardEnergyLayout::class.java.canonicalName

    /**
     * Returns a fresh EnergyUsageFragment on each call.
     */
    override fun getFragmentToLaunch(): AlarmFragment = EnergyUsageFragment()
    /**
     * The launched fragment is placed in energy_address_container, which sits inside
     * expanded_card_container.
     */
    override fun getContainerId() = R.id.energy_address_container
    override fun getContainerParentId() = R.id.expanded_card_container
}
