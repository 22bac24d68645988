/*
 * Shows the gates dashboard card as a pager with one device view per gate, backed by a presenter
 * and the cached gates list response. When the card is asked whether to refresh, shouldRefreshCard
 * stores the newest cached response in lastResponse. doRefreshCard then rebuilds gatesPresentables
 * from it and creates or refreshes the pager adapter. The header issue icon is recomputed from
 * those same presentables. Page taps, overlay buttons and action sheet results go to the
 * presenter, and the action sheet result can move the pager back to a page.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardGatesFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.CardHeaderIssueBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.actionsheet.GatesActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.gates.actionsheet.GatesActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.gates.analytics.GatesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.presenter.CardGatesPresenter
import com.lorvirio.alarmmobile.android.feature.gates.presenter.CardGatesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.toMultiStateItems
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.CardGateOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.CardGatesView
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardGatesLayout(activity: BaseAlarmFragmentActivity, dashboardHost: DashboardFragmentHost,
  alarmApplication: AlarmApplication, dashboardCard: GatesDashboardCard) :
  AlarmMvpCardLayout<GatesClient, CardGatesView, CardGatesPresenter, GatesDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard), CardGatesView {

  /**
   * Holds the presentables built from lastResponse. It is cleared and refilled on each refresh,
   * and the header icon check reads it.
   */
  private val gatesPresentables by lazy { ArrayList<GatePresentable>() }
  /**
   * Holds the last cached response seen by shouldRefreshCard. doRefreshCard builds its pages only
   * from this value, so it stays null until a cached response has been observed.
   */
  private var lastResponse: GetGatesListResponse? = null

  override val contentLayoutResource: Int = R.layout.card_gates_fragment
  override val metricId: String = GatesAnalyticsFeature.featureName

  /**
   * Reports whether the cached gates response differs from the one seen last time, storing the new
   * one as a side effect. A first non-null response returns true. An equal response returns false.
   * A missing cached response returns false and keeps the old one.
   */
  override fun shouldRefreshCard(): Boolean {
    val currentResponse: GetGatesListResponse? = getCachedResponse(GetGatesListResponse::class.java)

    currentResponse?.let {
      lastResponse?.also {
        // Compares with equals, so a new but equal response object does not trigger a refresh.
        val changed = it != currentResponse
        lastResponse = currentResponse
        return changed
      } ?: run {
        lastResponse = currentResponse
        return true
      }
    }

    return false
  }

  /**
   * Shows the header issue icon only when at least one gate is in malfunction and the offline
   * status permissions are sufficient; otherwise it hides the icon.
   */
  protected fun setHeaderIconAttributes() {
    if (gatesPresentables.any { it.isInMalfunction } &&
        multiSystemAccessManager.hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
      baseCardHeaderBinding?.stubImportHeaderImage?.apply {
        // The layout must be set before the stub is made visible, because making a ViewStub
        // visible the first time inflates it.
        layoutResource = R.layout.card_header_issue
        visibility = View.VISIBLE
      }
    } else {
      baseCardHeaderBinding?.stubImportHeaderImage?.visibility = View.GONE
    }
  }

  /**
   * Polls the gate ids that the shared polling manager currently tracks.
   */
  override fun getPollingIds(): Set<Int> {
    return uberPollingManager.pollingGateIds
  }

  override fun init(content: View) {

    // The pager and the page indicator are taken from the inflated content, and later pager calls
    // use these references.
    CardGatesFragmentBinding.bind(content).also {
      viewPager2 = it.cardGatePager
      pageIconLayout = it.cardGatePageIndicatorLayout
    }

    updateCardHeightIfIncremental()
  }

  /**
   * Registers the inflate listener before the stub can be inflated by setHeaderIconAttributes, so
   * the issue icon gets its accessibility description on first inflation.
   */
  override fun initHeader() {
    baseCardHeaderBinding?.stubImportHeaderImage?.setOnInflateListener { _: ViewStub, inflated: View ->
      CardHeaderIssueBinding.bind(inflated).apply {
        cardHeaderIssue.contentDescription = getString(R.string.accessibility_gates_dashboard_card_issue_icon)
      }
    }
  }

  /**
   * Does nothing beyond the base and presenter calls until shouldRefreshCard has stored a
   * response.
   */
  override fun doRefreshCard() {
    super.doRefreshCard()
    presenter.doRefreshCalled()

    lastResponse?.also {
      // The permission result decides both the presentable params and which presentable list
      // creator is used.
      val hasReadPermissions = hasSufficientPermissions(GatesWritePermissionChecker())
      val presentableParams = PresentableParams(hasReadPermissions,
        ItemResourceUtils.getGateResources(context))
      val presentables = PresentableFactoryUtils
        .getGatePresentableListCreator(alarmApplication, hasReadPermissions)
        .createPresentableList(it.gatesList.toMultiStateItems(), presentableParams)

      gatesPresentables.clear()
      gatesPresentables.addAll(presentables)
      // An empty list leaves the pager and its existing pages untouched, but the header icon is
      // still recomputed below.
      if (gatesPresentables.isNotEmpty()) {
        val adapter = viewPager2?.adapter
        // A missing adapter or an adapter of another type is replaced with a new one; otherwise
        // the existing pages are refreshed in place.
        if (adapter == null || adapter !is GatePagerAdapter) {
          initViewPager2(GatePagerAdapter(gatesPresentables))
        } else {
          adapter.refreshPages(gatesPresentables)
        }
      }
      setHeaderIconAttributes()
    }
  }

  override fun ensureCardContentIsVisible() {
    super.ensureContentIsVisible()
  }

  override fun showIncrementalRetryButton() {
    super.showRetryButton()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Clears the card's display override when the view leaves the window.
    dashboardCard.resetShouldShowCardOverride()
  }

  /**
   * Sends the gates list request for the selected customer, passing the card's forced-failure flag
   * and the incremental bundle tag.
   */
  public override fun makeIncrementalCardRequest() {
    super.makeIncrementalCardRequest()
    presenter.doGatesCardListRequest(alarmApplication.selectedCustomerId, true, dashboardCard.forceServerFailure,
      incrementalBundleTag())
  }

  override fun showPagerView(presentables: List<GatePresentable>) {
    viewPager2?.apply {
      visibility = View.VISIBLE
      // Setting the limit to the item count keeps every gate page alive off screen.
      offscreenPageLimit = presentables.size
      if (adapter == null || adapter !is GatePagerAdapter) {
        initViewPager2(GatePagerAdapter(presentables))
      } else {
        (adapter as GatePagerAdapter).refreshPages(presentables)
      }
      ensureCardContentIsVisible()
    }
  }

  override fun showGatesActionSheet(gateItems: List<GateItem>) {
    // The action sheet starts on the page the pager currently shows, or 0 when there is no pager.
    // Its result comes back through onDialogFinished.
    showFragmentDialog(
      GatesActionSheetFactory(
        alarmApplication,
        listenerTag,
        10004, "Dashboard"
      ).getActionSheetDialog(
        GatesActionSheetPresenter(
          alarmApplication,
          MultiSystemAccessManager(),
          requestProcessor,
          gateItems.toMultiStateItems(),
          viewPager2?.currentItem ?: 0,
          false
        )
      )
    )
  }

  override fun notifyDashboardCardRemoved() {
    notifyCardRemoved()
  }

  override fun restoreCardHeightIfIncremental(updated: Boolean) {
    super.updateUi(updated)
  }

  override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
    super.onDialogFinished(requestCode, resultCode, data)
    // 10004 is the request code the gates action sheet is opened with
    if (requestCode == 10004) {
      // The result can leave the extra out, and in that case the pager keeps its current page.
      if (data.hasExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE")) {
        viewPager2?.apply {
          currentItem =
            data.getIntExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", 0)
        }
      }
    }
  }

  /**
   * Builds a new overlay adapter for the tapped gate, with the presenter as its listener. It shows
   * the overlay only when both the overlay and a context exist.
   */
  override fun showOverlay(gate: GatePresentable) {
    cardOverlay?.let { overlay ->
      val gateItem = gate
      context?.also {
        val adapter = CardGateOverlayAdapter(overlay, it, gateItem.deviceDescription,
          gateItem.deviceStatus, gateItem.id, gateItem.supportsRemoteClose)
        adapter.listener = presenter
        adapter.update()
        showOverlay()
      }
    }
  }

  override fun createPresenter(): CardGatesPresenterImpl {
    return CardGatesPresenterImpl(alarmApplication)
  }

  override fun reportGateMetricEventEnded(bundle: Bundle?) {
    reportMetricEventEnded(bundle)
  }

  override fun supportsPolling(): Boolean {
    return true
  }

  override fun usesCardOverlay(): Boolean {
    return true
  }

  /**
   * Builds one GatePagerPage per presentable for BaseCardAdapter.
   */
  private inner class GatePagerAdapter(items: List<GatePresentable>) :
    BaseCardAdapter<GatePagerPage, GatePresentable>(items) {

    override fun createPageForItem(context: Context, presentable: GatePresentable): GatePagerPage {
      return GatePagerPage(presentable)
    }
  }

  inner class GatePagerPage(gate: GatePresentable) : CardPagerPage<GatePresentable>, CardClickListener<Int> {
    /**
     * Creates the card-style device view once per page and returns it from getPage.
     */
    private val view: SimpleDeviceView = SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)

    private var gateStateAdapter: DevicePresentableStateAdapter<SimpleDeviceView, GatePresentable, Int> =
      DevicePresentableStateAdapter(view, gate)

    init {
      // A disabled state adapter gets no click listener, so taps on that page never reach
      // cardClicked.
      if (gateStateAdapter.isEnabled) {
        gateStateAdapter.setCardClickListener(this)
      }
    }

    override fun getPage(): SimpleDeviceView = view

    override fun refresh() {
      gateStateAdapter.updateView()
    }

    /**
     * Swaps in the new presentable and redraws the same view, so the pager can refresh without
     * recreating pages.
     */
    override fun refresh(presentable: GatePresentable) {
      gateStateAdapter.setItemAndUpdate(presentable)
    }

    /**
     * Ignores the passed value and sends the adapter's device id. It also passes whether the
     * action sheet permissions are sufficient, so the presenter can decide what to open.
     */
    override fun cardClicked(integer: Int) {
      presenter.cardClicked(gateStateAdapter.deviceId, hasSufficientPermissions(
        ActionSheetPermissionChecker()), listenerTag)
    }
  }
}
