/*
 * Business activity analytics dashboard card view that binds its inflated content and shows one of
 * three overlays or a paged rule chart. A presenter built in createPresenter decides which view
 * method runs, while this layout only toggles visibility on the binding and creates the pager
 * adapter. Every show or hide method reads the binding, so init must run before any of them.
 * Clicks, refreshes and incremental loads go to the presenter or to queued requests, and page
 * changes and view switches go out through pagerPageChangedListener.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.layout

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardBusinessActivityAnalyticsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.analytics.BusinessActivityAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.CardBaaClient
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.adapter.BaaRuleChartPagerAdapter
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter.CardBusinessActivityAnalyticsPresenter
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.presenter.CardBusinessActivityAnalyticsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.CardBusinessActivityAnalyticsView
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.CardViewChangedListener
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.request.BaaDashboardCardDataRequest
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.permission.BaaScreenPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Suppressed because the view is built only through this app-specific constructor rather than the
 * standard View constructors.
 */
@SuppressLint("ViewConstructor")
internal open class CardBusinessActivityAnalyticsLayout(
  activity: BaseAlarmFragmentActivity,
  dashboardHost: DashboardFragmentHost,
  alarmApplication: AlarmApplication,
  dashboardCard: BusinessActivityAnalyticsDashboardCard,
  private val pagerPageChangedListener: CardViewChangedListener,
  private val selectedGroupId: Int?,
) : AlarmMvpCardLayout<CardBaaClient, CardBusinessActivityAnalyticsView, CardBusinessActivityAnalyticsPresenter, BusinessActivityAnalyticsDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
  CardBusinessActivityAnalyticsView {

  /**
   * Assigned in init; any show or hide method called earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var cardBusinessActivityAnalyticsLayoutBinding: CardBusinessActivityAnalyticsLayoutBinding

  /**
   * Created on the first non-null list passed to showPagerView, then reused through update.
   */
  private lateinit var adapter: BaaRuleChartPagerAdapter

  override val metricId: String = BusinessActivityAnalyticsFeature.featureName

  override val contentLayoutResource: Int = R.layout.card_business_activity_analytics_layout

  /**
   * The presenter gets the card's toggles and the group id from construction; a null
   * selectedGroupId is passed on as null.
   */
  override fun createPresenter(): CardBusinessActivityAnalyticsPresenter =
    CardBusinessActivityAnalyticsPresenterImpl(
      dashboardCard.dashboardToggles,
      alarmApplication,
      selectedGroupId = selectedGroupId
    )

  override fun usesCardOverlay(): Boolean = false


  /**
   * Points the inherited viewPager2 and pageIconLayout at this card's views. The one overlay
   * button serves both the create-rules and error overlays, so its click goes to the presenter
   * without saying which overlay is showing.
   */
  override fun init(content: View) {
    //get a reference to the view binding.
    cardBusinessActivityAnalyticsLayoutBinding = CardBusinessActivityAnalyticsLayoutBinding.bind(content)

    viewPager2 = cardBusinessActivityAnalyticsLayoutBinding.cardBaaPager2
    pageIconLayout = cardBusinessActivityAnalyticsLayoutBinding.baaPageIndicatorLayout

    //Button listener.
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUpButton.setOnClickListener {
      presenter.onOverlayButtonClicked()
    }
  }


  /**
   * Create-rules overlay: the button is visible and relabelled, and the text is start-aligned.
   */
  override fun showCreateRulesOverlay() {
    cardBusinessActivityAnalyticsLayoutBinding.overlayGroup.visibility = View.VISIBLE
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUpButton.visibility = View.VISIBLE
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUp.text = getString(R.string.your_account_supports_business_activity_analytics)
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUp.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUpButton.text = getString(R.string.create_rules)
  }


  /**
   * Hides the shared button and leaves its label as the previous overlay set it; only the message
   * is shown.
   */
  override fun showContactAdministratorOverlay() {
    cardBusinessActivityAnalyticsLayoutBinding.overlayGroup.visibility = View.VISIBLE
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUpButton.visibility = View.GONE
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUp.text = getString(R.string.account_supports_business_activity_analytics_and_contact_admin)
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUp.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
  }

  /**
   * Error overlay centres its text and relabels the shared button as retry, using the common
   * dashboard card strings.
   */
  override fun showSomethingWentWrongOverlay() {
    cardBusinessActivityAnalyticsLayoutBinding.overlayGroup.visibility = View.VISIBLE
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUpButton.visibility = View.VISIBLE
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUp.text = getString(R.string.error_loading_dashboard_card)
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUp.textAlignment = View.TEXT_ALIGNMENT_CENTER
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUpButton.text = getString(com.lorvirio.alarmmobile.common.dashboardcard.R.string.retry)
  }

  override fun forceCardServerError(): Boolean = dashboardCard.forceServerFailure

  /**
   * Hides both overlay views before showing the pager and indicator. A null list changes
   * visibility only and leaves the pager data as it was.
   */
  override fun showPagerView(ruleChartItems: List<BaaCardGroupPresentable>?) {
    //Show the pager view.
    cardBusinessActivityAnalyticsLayoutBinding.overlayGroup.visibility = View.GONE
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUpButton.visibility = View.GONE
    cardBusinessActivityAnalyticsLayoutBinding.cardBaaPager2.visibility = View.VISIBLE
    cardBusinessActivityAnalyticsLayoutBinding.baaPageIndicatorLayout.visibility = View.VISIBLE

    ruleChartItems?.let {
      // Only the first list builds the adapter and calls initViewPager2; later lists are pushed
      // through update, so the pager is set up once per layout.
      if (::adapter.isInitialized) {
        adapter.update(it)
      } else {
        adapter = BaaRuleChartPagerAdapter(it, pagerPageChangedListener::onViewSwitched)

        initViewPager2(adapter)
      }
    }
  }

  /**
   * Hides all four views, including the ones showPagerView shows, leaving the card body empty
   * apart from the loading spinner.
   */
  override fun hidePagerViewAndOverlay() {
    //Hide pager view.
    cardBusinessActivityAnalyticsLayoutBinding.cardBaaPager2.visibility = View.GONE
    cardBusinessActivityAnalyticsLayoutBinding.baaPageIndicatorLayout.visibility = View.GONE

    //Hide overlay view.
    cardBusinessActivityAnalyticsLayoutBinding.overlayGroup.visibility = View.GONE
    cardBusinessActivityAnalyticsLayoutBinding.baaSupportNotSetUpButton.visibility = View.GONE
  }

  override fun shouldRefreshCard(): Boolean {
    return presenter.shouldRefreshCard()
  }

  override fun navigateToCreateRules() {
    val emberWebViewFragment: EmberWebViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.VIDEO_BUSINESS_ACTIVITY_ANALYTICS, R.string.business_activity_analytics)
    startNewFragment(emberWebViewFragment, true)
  }

  override fun showNoCreateRulesPermission() {
    Toast.makeText(context, R.string.business_activity_analytics_no_permission, Toast.LENGTH_LONG).show()
  }

  override fun ensureCardContentIsVisible() {
    super.ensureContentIsVisible()
  }

  /**
   * The header arrow shows only when hasSufficientPermissions accepts a fresh
   * BaaScreenPermissionChecker.
   */
  override fun shouldShowHeaderArrow(): Boolean {
    val baaScreenPermissionChecker = BaaScreenPermissionChecker()
    return hasSufficientPermissions(baaScreenPermissionChecker)
  }

  /**
   * Takes a View visibility constant such as View.GONE and applies it to the spinner unchanged.
   */
  override fun setLoadingVisibility(visibility: Int) {
    cardBusinessActivityAnalyticsLayoutBinding.loadingSpinner.visibility = visibility
  }

  override fun showIncrementalRetryButton() {
    super.showRetryButton()
  }


  /*****************
    Card Lifecycle
  ******************/
  override fun onDashboardRefresh() {
    // Base refresh handling runs first, then the presenter is told; doRefreshCard follows the same
    // order.
    super.onDashboardRefresh()
    presenter.doRefreshCalled()
  }

  override fun doRefreshCard() {
    super.doRefreshCard()
    presenter.doRefreshCalled()
  }


  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Clears the card's show-card override when the view leaves the window, so the next view of
    // this card starts without it.
    dashboardCard.resetShouldShowCardOverride()
  }


  /**************************
    Card Utility Overrides
  ***************************/
  override fun makeIncrementalCardRequest() {
    // The request carries the selected customer id, the literal true and the card's
    // forceServerFailure flag, the same flag forceCardServerError returns.
    super.makeIncrementalCardRequest()
    //Build the card request.
    val cardRequest =
      BaaDashboardCardDataRequest(
        alarmApplication.selectedCustomerId,
        true,
        dashboardCard.forceServerFailure
      )

    // The listener is tagged with incrementalBundleTag(), marking the response as this card's
    // incremental load.
    cardRequest.listener = BaseModelRequestListener(
        cardRequest,
        alarmApplication,
        incrementalBundleTag()
      )
    queueRequest(cardRequest)
  }

  override fun reportMetricEventEndedOnView(bundle: Bundle?) {
    reportMetricEventEnded(bundle)
  }

  override fun onDashboardCardUpdated(shouldShowCard: Boolean) {
    // The debouncer is notified only when both flags match: true with true or false with false.
    // True with false is skipped.
    if (shouldShowCard == dashboardCard.supportsIncrementalLoad) {
      TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }
  }

  override fun onViewPagerPageChanged(newPageIndex: Int) {
    super.onViewPagerPageChanged(newPageIndex)
    // Relies on adapter having been created by showPagerView; the index is turned into a rule
    // identifier before it is passed to the listener.
    pagerPageChangedListener.onPageChanged(adapter.getRuleIdentifier(newPageIndex))
  }
}
