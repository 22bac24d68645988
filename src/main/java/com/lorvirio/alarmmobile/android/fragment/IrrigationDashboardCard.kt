/*
 * Describes the irrigation tile for a reorderable dashboard card framework. It supplies the card's
 * type code, the response class it reads, its title and icon, the permission checker that gates
 * it, and the view ids it sits in. The base card calls these hooks: createLayout builds a
 * CardIrrigationLayout bound back to this card, createDelegate builds its delegate, and
 * getFragmentToLaunch gives the screen opened from the card. The delegate and the layout share one
 * tag, the layout's canonical class name.
 */
package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.IrrigationDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.irrigation.ui.CardIrrigationLayout
import com.lorvirio.alarmmobile.android.permission.IrrigationPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The optional manager defaults to null and is passed straight to ReorderableCard, so the card can
 * also be built with no arguments.
 */
class IrrigationDashboardCard(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {

    override val cardTypeEnum
        get() = 19

    override val cardDataClass: Class<out BaseResponse>
        get() = GetIrrigationDetailsResponse::class.java

    override fun getCardTitleResource() = R.string.menu_irrigation

    override fun getPermissionsChecker(): PermissionsChecker {
        return IrrigationPermissionsChecker()
    }

    override val cardTileIcon: Int
        get() {
        return GlyphConstants.MENU_IRRIGATION
    }

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate {
        // Passes getTag() so the delegate is keyed by the same string the card uses for its
        // layout.
        return IrrigationDashboardCardDelegate(alarmApplication, dashboardCardDelegateHelper, getTag())
    }

    override fun getContainerId(): Int {
        return R.id.card_irrigation_container
    }

    override fun getTag(): String {
        return CardIrrigationLayout::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return IrrigationFragment()
    }

    override fun getContainerParentId() = R.id.card_irrigation_layout

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): CardIrrigationLayout {
        // The multi-system access manager is not passed on; the layout receives only the activity,
        // the host, the application and this card.
        return CardIrrigationLayout(activity, dashboardHost, alarmApplication, this)
    }

    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        // Returns true for any response, null included, so the response content never hides this
        // card.
        return true
    }


}
