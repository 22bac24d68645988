/*
 * Describes the panic button card to the dashboard: its title, icon, container and response type,
 * and how to build its StandalonePanicCardLayout. As a ReorderableCard it also reports a card type
 * id and a tile icon. Whether it has data depends on the response's panic items and its
 * useStandalonePanic flag. When that flag is off, it also depends on panel panic permissions read
 * from the multi-system access manager.
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.ui.fragment

import androidx.annotation.IdRes

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.GetDashboardStandalonePanicResponse
import com.lorvirio.alarmmobile.android.permission.NoPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PanelPanicCardPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

class StandalonePanicDashboardCard : ReorderableCard {

    /**
     * Used only by cardHasData, for the panel panic permission check.
     */
    private val msaManager: IMultiSystemAccessManager

    /**
     * The no-argument form builds a default MultiSystemAccessManager; the other accepts any
     * IMultiSystemAccessManager.
     */
    constructor(): this(MultiSystemAccessManager())

    constructor(msaManager: IMultiSystemAccessManager) : super(){
        this.msaManager = msaManager
    }

    override fun getCardTitleResource(): Int {
        return R.string.panic_button_panic
    }

    /**
     * No permission gating happens here; the panel panic permission is checked inside cardHasData
     * instead.
     */
    override fun getPermissionsChecker(): NoPermissionsChecker {
        return NoPermissionsChecker()
    }

    override val cardDataClass: Class<GetDashboardStandalonePanicResponse>
        get() = GetDashboardStandalonePanicResponse::class.java

    override fun getTag(): String = StandalonePanicCardLayout::class.java.canonicalName

    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication,
                                                response: T
    ): Boolean {
        // The checks short-circuit in order. A wrong type or null gives false, and so does an
        // empty panicItems list. With items present, useStandalonePanic true gives true without
        // touching msaManager. Only when it is false does the PanelPanicCardPermissionChecker
        // result decide.
        return response is GetDashboardStandalonePanicResponse
                && response.panicItems.isNotEmpty()
                && (response.useStandalonePanic
                || msaManager.hasSufficientPermissions(PanelPanicCardPermissionChecker()))
    }

    @IdRes
    override fun getContainerParentId(): Int {
        return R.id.dashboard_grid
    }

    @IdRes
    override fun getContainerId(): Int {
        return R.id.panic_button_card
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost, alarmApplication: AlarmApplication, multiSystemAccessManager: IMultiSystemAccessManager): StandalonePanicCardLayout {
        return StandalonePanicCardLayout(activity, dashboardHost, alarmApplication, this)
    }

    // Dashboard card type id of the panic button card
    override val cardTypeEnum: Int
        get() = 40

    override val cardTileIcon: Int
        get() = R.drawable.icn_police_panic
}
