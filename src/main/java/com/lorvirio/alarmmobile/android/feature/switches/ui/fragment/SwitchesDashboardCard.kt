/*
 * Describes the switches card to the dashboard: the response class its data uses, read-permission
 * gating, container ids, title, icon, tag, and the factories for its layout and delegate.
 * createLayout passes this card into the layout. The layout reads its show-card override,
 * forceServerFailure and getFragmentToLaunch from it.
 */
package com.lorvirio.alarmmobile.android.feature.switches.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.SwitchesDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.switches.permissions.SwitchesReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class SwitchesDashboardCard(incrementalDashboardFeatureManager: IncrementalDashboardFeatureManager?) : ReorderableCard(incrementalDashboardFeatureManager) {

    /**
     * The no-argument form passes a null incremental feature manager to ReorderableCard.
     */
    constructor() : this(null)

    /**
     * The card's data is parsed as GetSwitchesListResponse.
     */
    override val cardDataClass: Class<GetSwitchesListResponse>
        get() = GetSwitchesListResponse::class.java

    override val cardTypeEnum: Int
        get() = 38

    override fun createLayout(
            activity: BaseAlarmFragmentActivity,
            dashboardHost: DashboardFragmentHost,
            alarmApplication: AlarmApplication,
            multiSystemAccessManager: IMultiSystemAccessManager
    ): CardSwitchesLayout {
        // The card passes itself, so the layout and this object share the override and failure
        // flags.
        return CardSwitchesLayout(activity, dashboardHost, alarmApplication, multiSystemAccessManager, this)
    }

    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate {
        // The delegate is built from the application alone.
        return SwitchesDashboardCardDelegate(alarmApplication)
    }

    override val cardTileIcon = GlyphConstants.MENU_SWITCHES

    override fun getCardTitleResource() = R.string.switches_title

    override fun getPermissionsChecker(): PermissionsChecker {
        // This card is gated only by switch read permission. Write permissions are checked
        // separately when the layout builds its presenter.
        return SwitchesReadPermissionsChecker()
    }

    override fun getContainerId() = R.id.container_switches

    override fun getContainerParentId() = R.id.container_switches_parent

    override fun getTag(): String {
        // The tag is the layout's canonical class name, so every instance of this card reports the
        // same tag.
        return CardSwitchesLayout::class.java.canonicalName
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        // Each call returns a new SwitchesFragment. The layout opens it from
        // navigateToSwitchesScreen.
        return SwitchesFragment()
    }
}
