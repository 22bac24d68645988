/*
 * Dashboard card view for top recommendations that shows each item twice, as a page in the main
 * pager and as a page in a footer pager, with both pagers kept on the same position. init binds
 * the layout and hands the main pager and page indicator to inherited fields. The presenter made
 * in createPresenter then toggles loading and content, fills both pagers through showPagerView and
 * removes items through dismissItem. Both pagers must hold the same items in the same order,
 * because positions and removal indexes are shared between them. Retry and refresh calls are
 * forwarded to the presenter, and the page change callbacks are replaced on each fill and released
 * in onDestroy.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardTopRecommendationLayoutBinding
import com.lorvirio.alarmmobile.android.feature.toprecommendation.analytics.TopRecommendationAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.android.feature.toprecommendation.client.TopRecommendationClient
import com.lorvirio.alarmmobile.android.feature.toprecommendation.debug.TopRecommendationFeatureDebugFlags
import com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter.CardTopRecommendationPresenter
import com.lorvirio.alarmmobile.android.feature.toprecommendation.presenter.CardTopRecommendationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.GetTopRecommendationCardInfoResponse
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardTopRecommendationLayout(activity: BaseAlarmFragmentActivity,
                                  dashboardHost: DashboardFragmentHost,
                                  alarmApplication: AlarmApplication,
                                  dashboardCard: TopRecommendationDashboardCard)
    : AlarmMvpCardLayout<TopRecommendationClient,
        CardTopRecommendationView,
        CardTopRecommendationPresenter,
        TopRecommendationDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
        CardTopRecommendationView {

    override val metricId: String = TopRecommendationAnalyticsFeature.featureName


    private var cardTopRecBinding: CardTopRecommendationLayoutBinding? = null
    private var footerPager: ViewPager2? = null

    /**
     * These callbacks are kept so the next showPagerView or onDestroy can unregister them; without
     * that, each refresh would add another listener to the same pager.
     */
    private var footerPagerPageChangeCallback: OnPageChangeCallback? = null
    private var mainPagerPageChangeCallback: OnPageChangeCallback? = null

    override val contentLayoutResource: Int
        get() = R.layout.card_top_recommendation_layout

    /**
     * Runs with the inflated content view. viewPager2 and pageIconLayout are inherited fields, and
     * viewPager2 is what setupMainPager and dismissItem read as the main pager.
     */
    override fun init(content: View) {
        cardTopRecBinding = CardTopRecommendationLayoutBinding.bind(content)
        viewPager2 = cardTopRecBinding?.cardTopRecPager
        footerPager = cardTopRecBinding?.cardTopRecFooterPager
        pageIconLayout = cardTopRecBinding?.cardTopRecPageIndicatorLayout
    }

    override fun createPresenter(): CardTopRecommendationPresenter {
        return CardTopRecommendationPresenterImpl(alarmApplication)
    }

    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    /**
     * The card draws no header, header arrow or overlay, and it always accepts refreshes.
     */
    override fun shouldShowHeaderArrow(): Boolean {
        return false
    }

    override fun shouldRefreshCard(): Boolean {
        return true
    }

    override fun shouldShowCardHeader(): Boolean {
        return false
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    /**
     * The presenter calls this for any failed request it is told about.
     */
    override fun showIncrementalRetryButton() {
        TopRecommendationFeatureDebugFlags.isTopRecResponseError.value = false
        super.showRetryButton()
    }

    /**
     * Tapping retry goes to the presenter, which repeats only the card info request.
     */
    override fun makeIncrementalCardRequest() {
        presenter.onRetryButtonClicked()
    }

    /**
     * The base refresh runs first, then the presenter refresh, which may render from the cached
     * response without a network call.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        makeIncrementalCardRequestIfNeeded(dashboardCard.supportsIncrementalLoad, GetTopRecommendationCardInfoResponse::class.java)
    }

    override fun showPagerView(items: List<RecommendedItem>) {
        setupMainPager(items)
        setupFooterPager(items)
    }

    override fun showCardLoading(isVisible: Boolean) {
        cardTopRecBinding?.cardTopRecLoading?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun displayCardContent(isVisible: Boolean) {
        cardTopRecBinding?.cardTopRecContainer?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showFeatureScreen(webViewId: Int) {
        val webViewFragment = WebViewBasicFragment.newInstance(WebViewItemEnum.fromInt(webViewId), R.string.top_rec_title)
        startNewFragment(webViewFragment, true)
    }

    override fun dismissItem(itemId: Int) {
        // clone toMutableList to delete an item
        val itemsPagerAdapter = viewPager2?.adapter as? TopRecommendationCardPagerAdapter
        val itemsFooterPagerAdapter = footerPager?.adapter as? TopRecommendationFooterPagerAdapter
        // Nothing happens until both pagers have their adapters, which showPagerView creates.
        if (itemsPagerAdapter != null && itemsFooterPagerAdapter != null) {
            // The index is found in the main pager only and reused for the footer list, which
            // relies on both lists keeping the same order. An id that is not present gives -1 and
            // the call does nothing, so a second dismiss of the same id has no effect.
            var itemIndexToRemove = itemsPagerAdapter.items.indexOfFirst { it.itemId == itemId }
            if (itemIndexToRemove != -1) {
                // The copies are edited and then assigned back, so each adapter's list is replaced
                // rather than changed in place. Example: with items A, B, C and B dismissed, the
                // index is 1, both lists become A, C, and position 1 is notified as removed in
                // each pager.
                var itemListPager = itemsPagerAdapter.items.toMutableList()
                var itemListFooterPager = itemsFooterPagerAdapter.items.toMutableList()
                itemListPager.removeAt(itemIndexToRemove)
                itemListFooterPager.removeAt(itemIndexToRemove)
                itemsPagerAdapter.items = itemListPager
                itemsFooterPagerAdapter.items = itemListFooterPager
                itemsPagerAdapter.notifyItemRemoved(itemIndexToRemove)
                itemsFooterPagerAdapter.notifyItemRemoved(itemIndexToRemove)
                // When the last item goes, the whole card is reported as removed from the
                // dashboard.
                if (itemListPager.isEmpty()) {
                    notifyCardRemoved()
                }
            }
        }
    }

    private fun setupMainPager(items: List<RecommendedItem>) {
        // setVisibility here applies to this card layout and not to the pager, because the pager
        // is only the let argument.
        viewPager2?.let {
            setVisibility(View.VISIBLE)
            // Keeps every page alive. ViewPager2 rejects a limit of 0, so an empty list uses the
            // default limit.
            it.offscreenPageLimit = if (items.isEmpty()) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else items.size
            // An existing adapter is refreshed with the new items; only the first fill creates an
            // adapter and hands it to initViewPager2.
            val itemsPagerAdapter = it.adapter as? TopRecommendationCardPagerAdapter
            if (itemsPagerAdapter != null) {
                itemsPagerAdapter.refreshPages(items)
            } else {
                val adapter = TopRecommendationCardPagerAdapter(items)
                initViewPager2(adapter)
            }

            // Unregistering the previous callback keeps exactly one sync listener on the main
            // pager across repeated fills.
            mainPagerPageChangeCallback?.let { oldCallback ->
                it.unregisterOnPageChangeCallback(oldCallback)
            }
            mainPagerPageChangeCallback = object : OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Example: swiping the main pager to position 2 moves the footer from 0 to 2.
                    // The footer callback then sees the main pager already on 2 and stops, so the
                    // two callbacks do not bounce back and forth.
                    footerPager?.takeIf {
                        it.currentItem != position // safety net
                    }?.setCurrentItem(position, true)
                }
            }.also { callback ->
                it.registerOnPageChangeCallback(callback)
            }
        }
    }

    private fun setupFooterPager(items: List<RecommendedItem>) {
        footerPager?.let { pager ->
            setVisibility(View.VISIBLE)
            pager.offscreenPageLimit = if (items.isEmpty()) ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT else items.size
            // Unlike the main pager, the footer gets a new adapter on every fill, so its pages are
            // rebuilt each time.
            pager.adapter = TopRecommendationFooterPagerAdapter(items)

            footerPagerPageChangeCallback?.let { oldCallback ->
                pager.unregisterOnPageChangeCallback(oldCallback)
            }
            // Mirrors the main pager callback so that swiping the footer moves the main pager, and
            // the position check ends the round trip.
            footerPagerPageChangeCallback = object : OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // only move the main pager when it is not already on this page
                    if (viewPager2?.currentItem != position) {
                        viewPager2?.setCurrentItem(position, true)
                    }
                }
            }.also { callback ->
                pager.registerOnPageChangeCallback(callback)
            }
        }
    }

    /**
     * Unregistering uses the pager fields, which stay set after the binding is dropped, so the
     * callbacks are still removed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        cardTopRecBinding = null
        mainPagerPageChangeCallback?.let { callback ->
            viewPager2?.unregisterOnPageChangeCallback(callback)
        }
        mainPagerPageChangeCallback = null

        footerPagerPageChangeCallback?.let { callback ->
            footerPager?.unregisterOnPageChangeCallback(callback)
        }
        footerPagerPageChangeCallback = null

    }

    /**
     * Footer pages are built with the presenter, while main pages get only their item.
     */
    inner class TopRecommendationFooterPagerAdapter(items: List<RecommendedItem>) :
        BaseCardAdapter<TopRecommendationCardFooterPage, RecommendedItem>(items) {
        override fun createPageForItem(context: Context, item: RecommendedItem): TopRecommendationCardFooterPage {
            return TopRecommendationCardFooterPage(context, item, presenter)
        }
    }

    inner class TopRecommendationCardPagerAdapter(items: List<RecommendedItem>) :
        BaseCardAdapter<TopRecommendationCardPage, RecommendedItem>(items) {
        override fun createPageForItem(context: Context, item: RecommendedItem): TopRecommendationCardPage {
            return TopRecommendationCardPage(context, item)
        }
    }


}
