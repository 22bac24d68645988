/*
 * Defines the drone card for the reorderable dashboard: it names the response type that feeds the
 * card, decides whether that data is worth showing, and supplies the layout, list delegate,
 * presenter, permission checker and the fragment opened from the card. Apart from the optional
 * feature manager handed to the base class, the card keeps no state of its own; each override
 * answers one hook of ReorderableCard. Because the card also implements MvpPresenterFactory, it
 * passes itself to the layout as the presenter factory.
 */
package com.lorvirio.alarmmobile.android.feature.drone.card

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.DroneDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.drone.card.presenter.CardDronePresenter
import com.lorvirio.alarmmobile.android.feature.drone.card.presenter.CardDronePresenterImpl
import com.lorvirio.alarmmobile.android.feature.drone.card.view.CardDronesLayout
import com.lorvirio.alarmmobile.android.feature.drone.common.permission.ViewVideoDronePermissionChecker
import com.lorvirio.alarmmobile.android.feature.drone.feature.ui.fragment.DroneFeatureFragment
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.android.webservice.response.GetDroneListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.businessobject.AlarmModeCardPriorityEnum
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class DroneDashboardCard(
    droneFeatureManager: IncrementalDashboardFeatureManager? = null
) : ReorderableCard(droneFeatureManager),
    MvpPresenterFactory<CardDronePresenter> {

    override val alarmModePriority: AlarmModeCardPriorityEnum = AlarmModeCardPriorityEnum.ALARM_DRONE_CARD_PRIORITY

    override val cardTypeEnum: Int = 49

    override val cardDataClass: Class<out BaseResponse> = GetDroneListResponse::class.java

    override val cardTileIcon: Int = GlyphConstants.MENU_DRONE

    /**
     * Incremental loading short-circuits the check to true, so even a null or empty response still
     * counts as having data. Otherwise the response must be a GetDroneListResponse holding at
     * least one drone: a null response fails the is-check and gives false, and a list of zero
     * drones also gives false. Since && binds tighter than ||, the type check and the emptiness
     * check apply only to the non-incremental case.
     */
    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean {
        return supportsIncrementalLoad ||
                response is GetDroneListResponse && response.droneList.isNotEmpty()
    }

    override fun getCardTitleResource(): Int = R.string.menu_drone

    override fun getPermissionsChecker(): PermissionsChecker = ViewVideoDronePermissionChecker()

    override fun createLayout(
        activity: BaseAlarmFragmentActivity,
        dashboardHost: DashboardFragmentHost,
        alarmApplication: AlarmApplication,
        multiSystemAccessManager: IMultiSystemAccessManager
    ): AlarmCardLayout<*> {
        // The card itself is passed as the MvpPresenterFactory argument, so a presenter requested
        // through it comes from createPresenter below.
        return CardDronesLayout(activity, dashboardHost, alarmApplication, this)
    }

    /**
     * The tag uses the layout's canonical name while getPresenterKey uses its simple name, so
     * renaming or moving CardDronesLayout changes both strings.
     */
    override fun getTag(): String = CardDronesLayout::class.java.canonicalName

    override fun getFragmentToLaunch(): AlarmFragment {
        return DroneFeatureFragment()
    }

    override fun createDelegate(
        alarmApplication: AlarmApplication,
        dashboardCardDelegateHelper: DashboardCardDelegateHelper
    ): DashboardCardDelegate {
        return DroneDashboardCardDelegate()
    }

    override fun createPresenter(alarmApplication: AlarmApplication): CardDronePresenterImpl {
        // Each call builds a new presenter with its own new MultiSystemAccessManager, so nothing
        // is shared between calls.
        return CardDronePresenterImpl(alarmApplication, MultiSystemAccessManager())
    }

    override fun getPresenterKey(): String = CardDronesLayout::class.java.simpleName

    override fun getContainerId(): Int = R.id.drone_card

    override fun getContainerParentId(): Int = R.id.drone_dashboard_container
}
