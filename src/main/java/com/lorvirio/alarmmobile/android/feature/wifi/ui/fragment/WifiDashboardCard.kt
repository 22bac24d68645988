/*
 * Defines the Wi-Fi dashboard card: its type number, icon, title, data class, permission checker
 * and the web view fragment it returns to launch. It also acts as the factory that builds the
 * card's layout, list delegate and presenter. The layout receives this card, so the layout's
 * presenter comes from `createPresenter` here. `cardHasData` decides from the networks response
 * whether the card has anything to show.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.fragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates.WifiDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.feature.wifi.permission.WifiReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.CardWifiPresenter
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.CardWifiPresenterImpl
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.card.ReorderableCard
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class WifiDashboardCard : ReorderableCard(), MvpPresenterFactory<CardWifiPresenter> {

    override val cardTypeEnum: Int = 44
    override val cardDataClass = GetIQRouterWifiNetworksListResponse::class.java
    override val cardTileIcon: Int = GlyphConstants.WIFI
    override fun getCardTitleResource(): Int = R.string.iq_router_wifi
    /**
     * The tag is the layout's canonical class name, while the presenter key below uses its simple
     * name.
     */
    override fun getTag(): String = CardWifiLayout::class.java.canonicalName
    override fun getFragmentToLaunch(): AlarmFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_IQR_WIFI_DEVICES,
            R.string.iq_router_wifi, R.string.menu_wifi)
    override fun getPermissionsChecker(): PermissionsChecker = WifiReadPermissionsChecker()

    override fun createLayout(activity: BaseAlarmFragmentActivity,
                              dashboardHost: DashboardFragmentHost,
                              alarmApplication: AlarmApplication,
                              multiSystemAccessManager: IMultiSystemAccessManager): CardWifiLayout =
            CardWifiLayout(activity, dashboardHost, alarmApplication, multiSystemAccessManager, this)

    /**
     * The `DashboardCardDelegateHelper` argument is not used; the delegate gets only the
     * application and this card.
     */
    public override fun createDelegate(alarmApplication: AlarmApplication, dashboardCardDelegateHelper: DashboardCardDelegateHelper): WifiDashboardCardDelegate =
            WifiDashboardCardDelegate(alarmApplication, this)

    override fun <T : BaseResponse?> cardHasData(alarmApplication: AlarmApplication, response: T): Boolean =
            (response as? GetIQRouterWifiNetworksListResponse)?.wifiNetworkItems?.isNotEmpty() ?: false

    /**
     * Each call builds a new presenter with its own new `MultiSystemAccessManager`.
     */
    override fun createPresenter(alarmApplication: AlarmApplication): CardWifiPresenter = CardWifiPresenterImpl(alarmApplication, MultiSystemAccessManager())

    override fun getPresenterKey(): String = CardWifiLayout::class.java.simpleName

    /**
     * This and `getContainerParentId` return fixed integer view ids for the card's container and
     * the container's parent.
     */
    override fun getContainerId(): Int = 2113929296

    override fun getContainerParentId(): Int = 2097152080
}
