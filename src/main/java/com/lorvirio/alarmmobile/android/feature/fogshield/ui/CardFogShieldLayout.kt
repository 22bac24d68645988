/*
 * Shows the fog shield dashboard card as a ViewPager2 with one page per device group presentable.
 * After the base class inflates the content, init binds it and hands the pager and page indicator
 * to the base-class fields. The presenter then pushes groups through showPagerView, which builds
 * the adapter once and refreshes its pages on later calls. A click on a page goes to the presenter
 * with the device id and a permission check. showFogShieldActionSheet opens a sheet under request
 * code 10012, and onDialogFinished turns that same code back into presenter.actionSheetClosed.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardFogShieldFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.CardFogShieldStatusPageBinding
import com.lorvirio.alarmmobile.android.feature.fogshield.actionsheet.FogShieldActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.fogshield.actionsheet.FogShieldActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.fogshield.analytics.FogShieldAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClient
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.android.feature.fogshield.presenter.CardFogShieldPresenter
import com.lorvirio.alarmmobile.android.feature.fogshield.presenter.CardFogShieldPresenterImpl
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable.FogShieldDeviceGroupPresentable
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.view.CardFogShieldView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The layout takes app-specific constructor arguments rather than the standard view ones, so the
 * lint check for those constructors is silenced.
 */
@SuppressLint("ViewConstructor")
class CardFogShieldLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: FogShieldDashboardCard
) : AlarmMvpCardLayout<FogShieldClient, CardFogShieldView, CardFogShieldPresenter, FogShieldDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
), CardFogShieldView {

    companion object {}

    override val metricId: String = FogShieldAnalyticsFeature.featureName
    override val contentLayoutResource: Int
        get() = R.layout.card_fog_shield_fragment

    /**
     * Set in init; reading it before init runs throws UninitializedPropertyAccessException.
     */
    private lateinit var cardFogShieldBinding: CardFogShieldFragmentBinding

    override fun init(content: View) {
        cardFogShieldBinding = CardFogShieldFragmentBinding.bind(content)
        // The pager goes into the base-class field that showPagerView, the pages and
        // showFogShieldActionSheet all read, so init must run before any of them.
        viewPager2 = cardFogShieldBinding.cardFogShieldPager
        pageIconLayout = cardFogShieldBinding.cardFogShieldPageIndicatorLayout
    }

    /**
     * One pager page for one device group; as an inner class it reaches the layout's context,
     * pager, presenter and listenerTag.
     */
    inner class FogShieldPagerPage(fogShieldPresentable: FogShieldDeviceGroupPresentable) :
        CardPagerPage<FogShieldDeviceGroupPresentable>, CardClickListener<Int> {

        /**
         * Inflated with the pager as parent for its layout params but left unattached, so only the
         * adapter places it.
         */
        private val view: CardFogShieldStatusPageBinding =
            CardFogShieldStatusPageBinding.inflate(LayoutInflater.from(context), viewPager2, false)
        private val simpleDeviceView: SimpleDeviceView =
            SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)
        private val fogShieldStateAdapter: DevicePresentableStateAdapter<SimpleDeviceView, FogShieldDeviceGroupPresentable, Int>

        init {
            view.fogShieldGroupStatus.addView(simpleDeviceView)
            fogShieldStateAdapter = DevicePresentableStateAdapter(simpleDeviceView, fogShieldPresentable)
            // The item is a function that yields the current group. The alarm icon stays
            // INVISIBLE, keeping its space, unless the siren is activated, and it is set only when
            // the page is built.
            view.fogShieldAlarmIcon.visibility = if (!fogShieldPresentable.item.invoke().sirenActivated)
                View.INVISIBLE else View.VISIBLE
            // Clicks are wired only when the adapter reports the group enabled, so a disabled
            // group's page ignores taps.
            if (fogShieldStateAdapter.isEnabled) {
                fogShieldStateAdapter.setCardClickListener(this)
            }
        }

        override fun getPage(): View {
            return view.root
        }

        override fun refresh() {
            fogShieldStateAdapter.updateView()
        }

        override fun refresh(item: FogShieldDeviceGroupPresentable) {
            fogShieldStateAdapter.setItemAndUpdate(item)
        }

        /**
         * The Int argument is not used. The device id comes from the adapter, and the permission
         * result is computed at click time.
         */
        override fun cardClicked(integer: Int?) {
            presenter.cardClicked(
                fogShieldStateAdapter.deviceId,
                hasSufficientPermissions(ActionSheetPermissionChecker()),
                listenerTag)
        }
    }

    private inner class FogShieldPagerAdapter(deviceForPage: List<FogShieldDeviceGroupPresentable>): BaseCardAdapter<FogShieldPagerPage, FogShieldDeviceGroupPresentable>(deviceForPage) {
        override fun createPageForItem(context: Context, item: FogShieldDeviceGroupPresentable): FogShieldPagerPage {
            return FogShieldPagerPage(item)
        }
    }

    /**
     * Reuses the pager's adapter when it is already a FogShieldPagerAdapter and refreshes its
     * pages in place; otherwise, as on the first call, it creates one. With three groups the
     * offscreen limit becomes 3.
     */
    override fun showPagerView(presentables: MutableList<FogShieldDeviceGroupPresentable>) {
        viewPager2?.run {
            visibility = View.VISIBLE
            // The pager keeps all pages alive.
            offscreenPageLimit = presentables.size
            (adapter as? FogShieldPagerAdapter)?.refreshPages(presentables) ?: initViewPager2(FogShieldPagerAdapter(
                presentables
            ))
        }
    }

    /**
     * The sheet presenter starts at the page the pager shows, or at 0 when no pager is bound.
     */
    override fun showFogShieldActionSheet(fogShieldGroupItems: ArrayList<FogShieldDeviceGroup>) {
        val actionSheetFactory = FogShieldActionSheetFactory(
            alarmApplication,
            listenerTag,
            10012
        )
        val presenter = FogShieldActionSheetPresenter(
            alarmApplication,
            MultiSystemAccessManager(),
            requestProcessor,
            fogShieldGroupItems,
            viewPager2?.currentItem ?: 0)
        showFragmentDialog(actionSheetFactory.getActionSheetDialog(presenter))
    }

    override fun createPresenter(): CardFogShieldPresenter {
        return CardFogShieldPresenterImpl(alarmApplication)
    }

    /**
     * The base handling runs first. Only request code 10012, the one given to the sheet factory,
     * tells the presenter the sheet closed; other codes are ignored here.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        super.onDialogFinished(requestCode, resultCode, data)
        when (requestCode) {
            10012 -> {
                presenter.actionSheetClosed()
            }
        }
    }

    override fun shouldRefreshCard(): Boolean {
        return false
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }
}
