/*
 * Dashboard card layout that shows the Wi-Fi card's networks in a swipeable pager and can open a
 * QR-code bottom sheet. `init` binds the inflated content, passes the pager and page-indicator
 * views to the base class, and builds the pager adapter around the presenter. The presenter comes
 * from the `WifiDashboardCard` passed in and drives the view through `showPager` and
 * `showQrFragment`. A card refresh runs the base refresh first and then notifies the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardWifiFragmentBinding
import com.lorvirio.alarmmobile.android.feature.wifi.adapter.WifiPagerAdapter
import com.lorvirio.alarmmobile.android.feature.wifi.analytics.WifiAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClient
import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentables
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.CardWifiPresenter
import com.lorvirio.alarmmobile.android.feature.wifi.ui.bottmsheet.WifiQRCodeBottomSheetDialog
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.CardWifiView
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The constructor takes app objects rather than the standard View arguments, so the lint warning
 * is suppressed; `WifiDashboardCard.createLayout` builds this layout.
 */
@SuppressLint("ViewConstructor")
class CardWifiLayout(activity: BaseAlarmFragmentActivity,
                     dashboardHost: DashboardFragmentHost,
                     alarmApplication: AlarmApplication,
                     permissionsManager: IMultiSystemAccessManager,
                     dashboardCard: WifiDashboardCard) :
        AlarmMvpCardLayout<CardWifiClient, CardWifiView, CardWifiPresenter, WifiDashboardCard>(
                activity, dashboardHost, alarmApplication, dashboardCard, permissionsManager), CardWifiView {

    override val metricId: String = WifiAnalyticsFeature.featureName
    override val contentLayoutResource: Int
        get() = R.layout.card_wifi_fragment
    /**
     * This is assigned only in `init`, so `init` must run before `showPager`, or reading this
     * lateinit property throws.
     */
    private lateinit var pagerAdapter: WifiPagerAdapter
    var viewBinding: CardWifiFragmentBinding? = null

    override fun init(content: View) {
        val adapter = CardWifiFragmentBinding.bind(content)
        // These pager and indicator fields belong to the base layout, which keeps them for its
        // pager handling.
        viewPager2 = adapter.cardWifiPager
        pageIconLayout = adapter.cardWifiPageIndicatorLayout
        viewBinding = adapter
        // The adapter gets the presenter so its pages can pass user actions back to it.
        pagerAdapter = WifiPagerAdapter(presenter)
    }

    override fun doRefreshCard() {
        // The base refresh runs before the presenter is told, so the presenter reacts after the
        // card's own refresh work.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun showPager(presentables: WifiCardPresentables) {
        // If the layout has no context, for example once detached, it returns without setting up
        // or filling the pager.
        val currentContext: Context = context ?: return
        // The pager is set up again on every call, before its pages are replaced with the new
        // presentables.
        initViewPager2(pagerAdapter)
        pagerAdapter.updatePages(currentContext, presentables)
    }

    override fun showQrFragment(networks: ArrayList<IQRouterWifiNetworkItem>) {
        // A list with exactly one network selects 200. An empty list or several networks select
        // 100.
        val wpsPinTypeId = if (networks.size == 1) 200 else 100
        showFragmentDialog(WifiQRCodeBottomSheetDialog.newInstance(this, wpsPinTypeId, networks))
    }

    /**
     * Presenter creation is handed to the card object, which builds a new `CardWifiPresenterImpl`.
     */
    override fun createPresenter(): CardWifiPresenter = dashboardCard.createPresenter(alarmApplication)

    override fun shouldRefreshCard(): Boolean = true

    override fun usesCardOverlay(): Boolean = false
}
