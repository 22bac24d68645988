/*
 * Dashboard card view for water devices, driven through the CardWaterV2View methods: a caller
 * shows either a paged valve/meter pager or a device list, and the layout toggles visibility so
 * only one of the two is visible. init binds the content, attaches the list adapter and builds a
 * tabbed footer whose selected tab is stored in footerController, keyed by this class. Refresh,
 * polling and incremental-request hooks from the base card are passed on to the presenter. Action
 * sheets open as dialogs tagged ACTION_SHEET_DIALOG_ID, and onDialogFinished uses the page index
 * they return to move the pager. init must run with a context before the show and footer methods,
 * because they read lateinit fields that only init assigns.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardWaterV2FragmentBinding
import com.lorvirio.alarmmobile.android.feature.adddevice.businessobject.AddDeviceCategoryEnum
import com.lorvirio.alarmmobile.android.feature.adddevice.businessobject.AddDeviceResourceEnum
import com.lorvirio.alarmmobile.android.feature.water.actionsheet.WaterActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.water.actionsheet.WaterActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListAdapterItem
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterDeviceListDiffCallback
import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterV2DeviceRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.water.analytics.WaterAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presenter.CardWaterV2Presenter
import com.lorvirio.alarmmobile.android.feature.water.presenter.CardWaterV2PresenterImpl
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2OverlayAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2View
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterMeterValvePagerAdapter
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterV2CardFooter
import com.lorvirio.alarmmobile.android.feature.water.util.WaterViewUtils
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.view.CardFooterLayout
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The card is built in code with dashboard-specific constructor arguments rather than the standard
 * View constructors, so lint's ViewConstructor check is suppressed.
 */
@SuppressLint("ViewConstructor")
class CardWaterV2Layout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager,
    dashboardCard: WaterV2DashboardCard
) : AlarmMvpCardLayout<WaterV2Client, CardWaterV2View, CardWaterV2Presenter, WaterV2DashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard, multiSystemAccessManager
), CardWaterV2View {

    /**
     * The water analytics feature name doubles as this card's metric id.
     */
    override val metricId = WaterAnalyticsFeature.featureName
    override val contentLayoutResource: Int
        get() = R.layout.card_water_v2_fragment

    /**
     * Assigned only inside init when a context exists; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: CardWaterV2FragmentBinding
    private lateinit var waterV2CardFooter: WaterV2CardFooter
    /**
     * Kept as a field so showListView can diff new items against the ones it currently holds.
     */
    private lateinit var waterDeviceRecyclerViewAdapter: WaterV2DeviceRecyclerViewAdapter
    /**
     * Stays null if init ran without a context, so every call through it uses ?. and then does
     * nothing.
     */
    private var cardFooterLayout: CardFooterLayout? = null

    /**
     * Binds the inflated content, then builds the footer and appends it to the card container, in
     * that order.
     */
    override fun init(content: View) {
        // Without a context nothing is bound and no footer is created.
        context?.let { context ->
            viewBinding = CardWaterV2FragmentBinding.bind(content).apply {
                // Fills the inherited pager and indicator references with the bound views so later
                // pager calls such as currentItem and initViewPager2 reach them.
                viewPager2 = this.cardWaterV2Pager
                pageIconLayout = this.cardWaterV2PageIndicatorLayout
                // The shared list configuration is applied before the adapter is attached.
                WaterViewUtils.applyDefaultDeviceListConfiguration(this.cardWaterV2RecyclerView)
                waterDeviceRecyclerViewAdapter = WaterV2DeviceRecyclerViewAdapter()
                this.cardWaterV2RecyclerView.adapter = waterDeviceRecyclerViewAdapter
            }
            cardFooterLayout = CardFooterLayout(context, false).also { cardWaterV2Footer ->
                val headerLayout = cardWaterV2Footer.footerHeaderLayout
                val footerContentLayout = cardWaterV2Footer.footerContentLayout
                waterV2CardFooter = WaterV2CardFooter(headerLayout, footerContentLayout)
                // Restores the tab stored for this card class, so a rebuilt card reopens on the
                // same footer tab.
                cardWaterV2Footer.setUpWithFooter(
                    waterV2CardFooter,
                    footerController.getSelectedTabbedFooterTab(CardWaterV2Layout::class.java)
                )
                cardWaterV2Footer.setFooterTabClickListener(object :
                    CardFooterLayout.FooterTabClickListener {
                    override fun onTabClick(index: Int) {
                        // Tapping the tab that equals selectedTab clears the stored selection; any
                        // other tab index is stored as the new selection.
                        if (selectedTab == index) {
                            footerController.removeSelectedTabbedFooterTab(CardWaterV2Layout::class.java)
                        } else {
                            footerController.setSelectedTabbedFooterTab(
                                CardWaterV2Layout::class.java, index
                            )
                        }
                    }

                    // Reads the stored value rather than local state, so the footer always
                    // reflects footerController.
                    override fun getSelectedTab(): Int {
                        return getSelectedFooterTabIndex()
                    }
                })
                // The footer is only added if cardContainer exists at this point.
                cardContainer?.addView(cardWaterV2Footer)
            }
        }
    }

    private fun getSelectedFooterTabIndex(): Int = footerController.getSelectedTabbedFooterTab(CardWaterV2Layout::class.java)

    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard()
    }

    public override fun isPolling(): Boolean {
        // supportsPolling is fixed to true here, so the result follows presenter.isPolling().
        return supportsPolling() && presenter.isPolling()
    }

    /**
     * The base refresh runs first, then the presenter is told a refresh happened.
     */
    override fun doRefreshCard() {
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun supportsPolling(): Boolean = true
    override fun usesCardOverlay(): Boolean = true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the card object's show override each time this view leaves the window.
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        // After the base request, the presenter gets the incremental bundle tag and the card's
        // forceServerFailure flag so it can issue its own request.
        presenter.onCacheEmpty(incrementalBundleTag(), dashboardCard.forceServerFailure)
    }

    override fun createPresenter(): CardWaterV2Presenter {
        return CardWaterV2PresenterImpl(alarmApplication)
    }

    /**
     * A null list leaves both views unchanged. On the first call the pager has no
     * WaterMeterValvePagerAdapter, so one is created from a mutable copy of items with the
     * presenter as both listeners; on later calls the existing adapter's pages are refreshed
     * instead.
     */
    override fun showPagerView(items: List<WaterMeterValvePresentable>?) {
        if (items == null) return
        viewPager2?.visibility = View.VISIBLE
        viewBinding.cardWaterV2RecyclerView.visibility = View.GONE
        (viewPager2?.adapter as? WaterMeterValvePagerAdapter)?.refreshPages(items)
            ?: initViewPager2(
                WaterMeterValvePagerAdapter(items.toMutableList(), presenter, presenter)
            )
    }

    /**
     * The diff is computed against the adapter's current list before that list is replaced, then
     * dispatched after assignment, so the notifications describe old to new and the adapter
     * already returns the new items when they arrive.
     */
    override fun showListView(items: List<WaterDeviceListAdapterItem>) {
        viewBinding.cardWaterV2RecyclerView.visibility = View.VISIBLE
        viewPager2?.visibility = View.GONE
        val oldItems = waterDeviceRecyclerViewAdapter.items
        val diffCallback = WaterDeviceListDiffCallback(oldItems, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        waterDeviceRecyclerViewAdapter.items = items
        diffResult.dispatchUpdatesTo(waterDeviceRecyclerViewAdapter)
    }

    override fun showFooter(items: List<WaterDeviceListAdapterItem>) {
        // The footer is shown before its items are filled.
        cardFooterLayout?.showFooter()
        waterV2CardFooter.showItems(items)
    }

    override fun hideFooter() {
        cardFooterLayout?.hideFooter()
    }

    override fun setFooterWaterStatusGlyphColor(colorRes: Int) {
        waterV2CardFooter.setFooterHeaderGlyph(colorRes)
    }

    override fun showFooterWaterStatusCount(count: Int) {
        waterV2CardFooter.showFooterHeaderCount(count)
    }

    override fun hideFooterWaterStatusCount() {
        waterV2CardFooter.hideFooterHeaderCount()
    }

    override fun showOverlay(waterMeterValveName: String, state: Int, deviceId: Int) {
        // Copies the nullable properties into locals so the null check smart-casts them; if either
        // is missing the overlay is not shown.
        val cardOverlay = cardOverlay
        val context = context
        if (cardOverlay == null || context == null) return
        // A new overlay adapter is built on each call; update fills the overlay with the valve
        // name, state and id before showOverlay displays it.
        CardWaterV2OverlayAdapter(
            cardOverlay, context, waterMeterValveName, state, deviceId,
            ItemResourceUtils.getWaterMeterValveResources(context)
        ).apply {
            setListener(presenter)
            update()
        }
        showOverlay()
    }

    override fun showActionSheet(valves: List<WaterMeterValveItem>) {
        // The action-sheet presenter starts on the pager's current page, or 0 when there is no
        // pager; the chosen page comes back through onDialogFinished.
        showFragmentDialog(
            WaterActionSheetFactory(alarmApplication, listenerTag, ACTION_SHEET_DIALOG_ID)
                .getActionSheetDialog(
                    WaterActionSheetPresenter(
                        alarmApplication,
                        MultiSystemAccessManager(),
                        RequestProcessor(),
                        valves,
                        viewPager2?.currentItem ?: 0
                    )
                )
        )
    }

    override fun speakCommand(command: Int, deviceName: String) {
        // Announces only when accessibility is on, passing the command with open and close
        // messages that are both formatted with deviceName.
        if (isAccessibilityEnabled) {
            speakOpenClose(
                command,
                getString(R.string.water_valve_open_command_sent_for, deviceName),
                getString(R.string.water_valve_close_command_sent_for, deviceName)
            )
        }
    }

    override fun shouldShowActionSheets(): Boolean =
        hasSufficientPermissions(ActionSheetPermissionChecker())

    override fun notifyDashboardCardRemoved() {
        notifyCardRemoved()
    }

    override fun reportWaterMetricEventEnded(metricsBundle: Bundle?) {
        reportMetricEventEnded(metricsBundle)
    }

    override fun launchCalibrationWebview(id: Int) {
        val emptyString = com.lorvirio.alarmmobile.commonui.R.string.empty_string
        // Opens the add-device web flow with a comma-joined category and resource list, so the
        // second argument has the form "category,resource".
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.ADD_DEVICE_START,
                listOf(
                    AddDeviceCategoryEnum.WATER_VALVE_METER.value,
                    AddDeviceResourceEnum.WATER_DRAGON.value
                ).joinToString(","),
                emptyString,
                "",
                emptyString,
                false,
                false,
                true
            ), true
        )
    }

    override fun onDialogFinished(dialogID: Int, resultCode: Int, data: Intent) {
        // The base handling runs first; the pager moves only for the action-sheet dialog and only
        // when the result carries a page index.
        super.onDialogFinished(dialogID, resultCode, data)
        if (dialogID == ACTION_SHEET_DIALOG_ID &&
            data.hasExtra(EXTRA_ACTION_SHEET_CURRENT_PAGE)
        ) {
            viewPager2?.currentItem =
                data.getIntExtra(EXTRA_ACTION_SHEET_CURRENT_PAGE, 0)
        }
    }

    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        // The footer is hidden only when the base reports that it actually showed the retry
        // button.
        if (super.showRetryButton()) {
            cardFooterLayout?.hideFooter()
        }
    }

    companion object {
        /**
         * The dialog id links showActionSheet to onDialogFinished; the extra key names the page
         * index a finished action sheet returns.
         */
        private const val ACTION_SHEET_DIALOG_ID = 10006
        private const val EXTRA_ACTION_SHEET_CURRENT_PAGE = "EXTRA_ACTION_SHEET_CURRENT_PAGE"
    }
}
