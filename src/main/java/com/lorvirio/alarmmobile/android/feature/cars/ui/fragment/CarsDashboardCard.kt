/*
 * Plugs the cars feature into the dashboard as a reorderable card. It supplies the card's title,
 * icon, permission checker, data response type, delegate and container ids, and it opens
 * CarsFragment when the card is launched. createLayout and getTag both read
 * Utils.isNewCarsUiEnabled, so the tag always names the same layout class that createLayout
 * builds, provided the flag does not change between the two calls.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.CarsDashboardCardDelegate
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.IncrementalDashboardFeatureManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class CarsDashboardCard @JvmOverloads constructor(manager: IncrementalDashboardFeatureManager? = null) : ReorderableCard(manager) {

    override fun getCardTitleResource(): Int = R.string.menu_cars

    override fun getPermissionsChecker(): PermissionsChecker {
        return CarsReadPermissionChecker()
    }

    override fun createLayout(activity: BaseAlarmFragmentActivity,
                              dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager): AlarmCardLayout<CarsDashboardCard> {
        // The flag picks between the V2 layout and the older layout. Each layout gets this card as
        // its owner.
        return if (Utils.isNewCarsUiEnabled()) {
            CardCarsLayoutV2(activity, dashboardHost, alarmApplication, this)
        } else {
            CardCarsLayout(activity, dashboardHost, alarmApplication, this)
        }
    }

    /**
     * The tag follows the same flag check as createLayout. If only one of them changed, the tag
     * would name a layout class that is not the one built.
     */
    override fun getTag(): String {
        return if (Utils.isNewCarsUiEnabled()) {
            CardCarsLayoutV2::class.java.canonicalName
        } else {
            CardCarsLayout::class.java.canonicalName
        }
    }

    override fun getFragmentToLaunch(): AlarmFragment {
        return CarsFragment()
    }

    // Dashboard card type id of the cars card
    override val cardTypeEnum: Int = 21

    /**
     * This is the response type the dashboard uses for this card's data, namely the cars list.
     */
    override val cardDataClass: Class<out BaseResponse> = GetCarsListResponse::class.java

    /**
     * A fresh CarsDashboardCardDelegate is returned on each call. The application and the helper
     * are not passed to it.
     */
    override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): DashboardCardDelegate {
        return CarsDashboardCardDelegate()
    }

    override val cardTileIcon: Int = GlyphConstants.MENU_CARS

    /**
     * This is the view id of this card's container.
     */
    override fun getContainerId(): Int {
        return R.id.card_cars_card_container
    }

    /**
     * This is the view id of the list that holds the card containers.
     */
    override fun getContainerParentId(): Int {
        return R.id.sortable_list_fragment_card_list
    }
}
