/*
 * Dashboard card layout that shows device tiles in a grid and routes tile taps to fragments. The
 * recycler view is set up in init, with a composite adapter whose tile delegate calls
 * attachFragment. The dashboard calls shouldRefreshCard, which hands the cached settings response
 * to the presenter, and then doRefreshCard, after which the presenter calls showTiles with the
 * sorted tiles. Video or doorbell fragments open in the video/doorbell bottom navigation tab,
 * depending on a menu config flag, and every other fragment is pushed over the dashboard.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardDevicesFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicescard.DevicesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.devicescard.presenter.CardDevicesPresenter
import com.lorvirio.alarmmobile.android.feature.devicescard.presenter.CardDevicesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardDevicesView
import com.lorvirio.alarmmobile.android.feature.devicescard.ui.view.CardTileAdapterDelegate
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.permission.VideoMenuItemConfig
import com.lorvirio.alarmmobile.android.view.EvenGridSpacingItemDecoration
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.view.adapter.CompositeAdapter
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

@SuppressLint("ViewConstructor")
class CardDevicesLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: DevicesDashboardCard
): AlarmMvpCardLayout<AlarmNoClient, CardDevicesView, CardDevicesPresenter, DevicesDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard), CardDevicesView {

    override val contentLayoutResource: Int = R.layout.card_devices_fragment
    /**
     * Set in init. While it is null, the recycler view setup in initRecyclerView does nothing.
     */
    private var viewBinding: CardDevicesFragmentBinding? = null
    /**
     * Assigned in initRecyclerView. Because the property is lateinit, calling showTiles before
     * that throws.
     */
    private lateinit var compositeAdapter: CompositeAdapter

    override fun init(content: View) {
        viewBinding = CardDevicesFragmentBinding.bind(content)
        initRecyclerView()
    }

    fun attachFragment(fragment: AlarmFragment) {
        // When this flag is true, doorbell fragments take the tab and video fragments do not; when
        // it is false, the reverse holds. Example: with true, a VideoFragmentMvp fails the video
        // check and goes onto the activity back stack.
        val shouldOverrideVideoTabWithDoorbellTab = VideoMenuItemConfig(MultiSystemAccessManager()).shouldOverrideVideoTabWithDoorbellTab
        // Video and doorbell fragments open in the bottom nav tab instead of on top of the dashboard
        if (shouldAttachVideoToBottomNavTab(fragment, !shouldOverrideVideoTabWithDoorbellTab)
            || shouldAttachDoorbellToBottomNavTab(fragment, shouldOverrideVideoTabWithDoorbellTab))
        {
            // Attaches through the back stack controller into the container with the
            // video/doorbell tab id.
            backStackController.attachFragmentToBackstack(
                fragment, R.id.nav_video_doorbell
            )
        }
        else
        {
           // Every other fragment opens over the dashboard, on the back stack.
           activity.attachFragment(
                fragment,
                addToBackStack = true,
                allowStateLoss = true
            )
        }
    }

    private fun shouldAttachVideoToBottomNavTab(fragment: AlarmFragment, isEnabled: Boolean): Boolean =
        fragment is VideoFragmentMvp && isEnabled


    private fun shouldAttachDoorbellToBottomNavTab(fragment: AlarmFragment, isEnabled: Boolean): Boolean =
        fragment is DoorbellTabsFragment && isEnabled


    @VisibleForTesting
    fun initRecyclerView() {
        // The delegate gets attachFragment as a function reference, so every fragment a tile opens
        // is routed by the rules in attachFragment.
        compositeAdapter = CompositeAdapter.Builder()
            .add(CardTileAdapterDelegate(::attachFragment))
            .build()
        viewBinding?.tileRecyclerView?.apply {
            adapter = compositeAdapter
            calculateTilesDistribution(this)
        }
        // The card's own header layer is hidden, matching shouldShowCardTitle and
        // shouldShowHeaderArrow returning false.
        mainHeaderLayer?.visibility = View.GONE
    }

    private fun calculateTilesDistribution(view: RecyclerView) {
        // The same column count drives both the grid and the spacing decoration, so the gaps line
        // up with the columns.
        val spanCount = spanCountProvider.spanCount
        view.layoutManager = GridLayoutManager(context, spanCount)
        view.addItemDecoration(
            EvenGridSpacingItemDecoration(
                spanCount,
                resources.getDimension(CommonUiR.dimen.card_tile_spacing).toInt()
            )
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The adapter is detached before the base teardown, so the recycler view lets go of it
        // while the binding is still reachable.
        viewBinding?.tileRecyclerView?.adapter = null
        super.onDestroy(owner)
    }

    override fun shouldShowCardTitle(): Boolean = false

    override val metricId: String = DevicesAnalyticsFeature.featureName

    override fun shouldRefreshCard(): Boolean {
        // Passing the cached response lets the presenter both decide and keep it. The kept copy is
        // what doRefreshCard later renders.
        return presenter.shouldRefreshCard(getCachedResponse(GetDashboardCardSettingsResponse::class.java))
    }

    override fun doRefreshCard() {
        super.doRefreshCard()
        // Runs after the base refresh. The presenter then rebuilds the tiles from the response it
        // kept and calls showTiles.
        presenter.doRefreshCalled()
    }

    override fun showTiles(cardTiles: List<Any>) {
        // Items are typed as Any so the composite adapter can send each item to the delegate that
        // handles its type.
        compositeAdapter.submitList(cardTiles)
    }

    override fun createPresenter(): CardDevicesPresenter {
        // Only the application is passed in. The access manager, request processor and card cache
        // use the presenter's defaults.
        return CardDevicesPresenterImpl(alarmApplication)
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun shouldShowHeaderArrow(): Boolean {
        return false
    }
}
