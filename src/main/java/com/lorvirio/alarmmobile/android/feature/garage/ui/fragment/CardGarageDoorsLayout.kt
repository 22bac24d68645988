/*
 * Shows a dashboard card that lists the customer's garage doors as swipeable pager pages and lets
 * the user open or close them. makeIncrementalCardRequest queues the door list request, and
 * doHandleUpdate stores the resulting response in lastResponse. doRefreshCard turns lastResponse
 * into presentables, then either rebuilds the pager adapter or refreshes its pages, and updates
 * the header issue icon. Tapping a page opens an action sheet when the user has action sheet
 * permission, and otherwise an in-card overlay whose buttons queue an open/close request for that
 * one door. When the action sheet finishes, onDialogFinished moves the pager to the page it
 * reports.
 */
package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardGarageDoorsLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.CardHeaderIssueBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GaragePresentable
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.GarageActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.garage.actionsheet.GarageActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.garage.analytics.GarageDoorsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.ui.view.CardGarageDoorOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.garage.util.GarageResourcesCache
import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.devicestatus.webservice.request.GetLatestDeviceStatusRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * The lint suppression is needed because this view is built only in code from its four constructor
 * arguments and has no standard view constructors, so it cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CardGarageDoorsLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: GarageDoorsDashboardCard
) :
    AlarmCardLayout<GarageDoorsDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    IncrementalDashboardCardErrorHandler {
    override val contentLayoutResource: Int
        get() = R.layout.card_garage_doors_layout

    /**
     * Holds the current presentables. doRefreshCard clears and refills this same instance instead
     * of replacing it, and that instance is what it passes to the pager adapter and to
     * refreshPages.
     */
    private val garageDoorItems: ArrayList<GaragePresentable> by lazy {
        ArrayList<GaragePresentable>()
    }

    override val metricId: String
        get() = GarageDoorsAnalyticsFeature.featureName

    /**
     * Hands the pager and the page indicator to the base class fields that initViewPager2,
     * onDialogFinished and cardClicked read later.
     */
    override fun init(content: View) {
        CardGarageDoorsLayoutBinding.bind(content).apply {
            viewPager2 = this.cardGarageDoorsPager
            pageIconLayout = this.cardGarageDoorsPageIndicatorLayout
        }
    }

    override fun initHeader() {
        super.initHeader()
        // The issue icon lives in a ViewStub that inflates only when setHeaderIconAttributes first
        // makes it visible, so its TalkBack description can only be set from this inflate
        // callback.
        baseCardHeaderBinding?.stubImportHeaderImage?.setOnInflateListener { _, inflated ->
            CardHeaderIssueBinding.bind(inflated).cardHeaderIssue.contentDescription =
                getString(R.string.accessibility_garage_dashboard_card_issue_icon)
        }
    }

    // The issue icon is shown for a malfunctioning door (with offline status permission) or a door in an unknown position
    protected fun setHeaderIconAttributes() {
        // Because && binds tighter than ||, an unknown position shows the icon on its own, while a
        // malfunction counts only with offline status permission. For example, one malfunctioning
        // door without that permission and no unknown positions gives false.
        val shouldShowIssue = garageDoorItems?.let {
            it.any { item -> item.isInMalfunction } && multiSystemAccessManager.hasSufficientPermissions(
                OfflineStatusPhaseOnePermissionsChecker()) || garageDoorItems.any { item ->
                item.item.isPositionUnknown
            }
        } ?: false
        if (shouldShowIssue) {
            baseCardHeaderBinding?.apply {
                // The layout must be set before the stub first turns VISIBLE, because that is the
                // moment the stub inflates it.
                stubImportHeaderImage.setLayoutResource(R.layout.card_header_issue)
                stubImportHeaderImage.visibility = VISIBLE
            }

        } else {
            baseCardHeaderBinding?.stubImportHeaderImage?.visibility = GONE
        }
    }

    /**
     * TalkBack reads the card title together with the hint that activating the header opens garage
     * door options.
     */
    override fun setHeaderTalkBackActionDescription(headerView: View?) {
        headerView?.let { view ->
            view.setTalkBackActionDescription(
                getString(cardTitleResource),
               getString(R.string.accessibility_open_garage_door_options)
            )
        }
    }

    /**
     * Moves TalkBack focus onto the newly selected page, so swiping announces that door.
     */
    override fun onViewPagerSelected(viewPagerPage: View) {
        viewPagerPage.performAccessibilityAction(ACTION_ACCESSIBILITY_FOCUS, null)
    }

    /**
     * The most recent garage door list response. It is written by shouldRefreshCard and
     * doHandleUpdate, and read by doRefreshCard and cardClicked.
     */
    private var lastResponse: GetGarageDoorsListResponse? = null

    /**
     * Returns true when a cached response exists and either no previous response was kept or it is
     * not equal to the cached one. It returns false when nothing is cached. It also stores the
     * cached response, so calling it twice in a row with the same cache gives true and then false.
     */
    override fun shouldRefreshCard(): Boolean {
        var shouldRefresh = false
        getCachedResponse(GetGarageDoorsListResponse::class.java)?.run {
            shouldRefresh = lastResponse?.let {
               !it.equals(this)
            } ?: true
            lastResponse = this
        }
        return shouldRefresh
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    /**
     * The listener is tagged with incrementalBundleTag, which routes the response back into this
     * card's doHandleUpdate path.
     */
    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        val garageDoorsListRequest = GarageDoorsListRequest(
            alarmApplication.selectedCustomerId,
            true,
            dashboardCard.forceServerFailure
        )
        garageDoorsListRequest.listener = BaseModelRequestListener(
                garageDoorsListRequest,
                alarmApplication,
                incrementalBundleTag()
            )
        queueRequest(garageDoorsListRequest)
    }

    /**
     * Does nothing until a response has been stored in lastResponse.
     */
    override fun doRefreshCard() {
        lastResponse?.run {
            val canWrite =
                hasSufficientPermissions(GarageDoorsWritePermissionChecker())
            val resourcesCache = GarageResourcesCache.getResources(context)
            val presentableParams = PresentableParams(canWrite, resourcesCache)
            // The presentables depend on both write permission and offline status permission, so a
            // change in either one alters what each page shows.
            val presentables =
                GarageResourcesCache.getGaragePresentableListCreator(
                    alarmApplication,
                    hasSufficientPermissions(GarageDoorsWritePermissionChecker()),
                    hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())
                ).createPresentableList(garageDoorsList, presentableParams)
            // This must be computed before garageDoorItems is refilled, because afterwards both
            // sizes would match. For example, going from 2 doors to 3 builds a new adapter, while
            // 2 to 2 only refreshes the existing pages.
            val requiresFullPageViewUpdate = presentables?.size != garageDoorItems?.size
            garageDoorItems?.run {
                clear()
                addAll(presentables)
            }
            // When the list is empty, the pager keeps whatever pages it had.
            if (garageDoorItems?.isNotEmpty() == true) {
                if (requiresFullPageViewUpdate) {
                    initViewPager2(GarageDoorPagerAdapter(garageDoorItems))
                } else {
                    (viewPager2?.adapter as? GarageDoorPagerAdapter)?.refreshPages(garageDoorItems)
                }
            }

            setHeaderIconAttributes()
            ensureCardContentIsVisible()
            // Non-incremental cards signal time-to-interactive here. Incremental cards signal it
            // from doHandleUpdate instead.
            if (!dashboardCard.supportsIncrementalLoad) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Only updates from the door list, open/close and latest device status requests reach this
     * card. They are matched by canonical class name.
     */
    override fun isUpdateRelevant(requestClassName: String): Boolean {
        val relevantRequests = listOf(
            GarageDoorsListRequest::class.java.canonicalName,
            OpenCloseGarageDoorsRequest::class.java.canonicalName,
            GetLatestDeviceStatusRequest::class.java.canonicalName
        )
        return relevantRequests.contains(requestClassName)
    }

    /**
     * Redraws from the stored response without queuing a new request.
     */
    override fun doHandlePollingStarted(metricData: Bundle?) {
        doRefreshCard()
    }

    /**
     * Any response other than a door list is ignored. On an incremental card an empty list removes
     * the card, skipping both the refresh and the metric end event. Otherwise the response is
     * stored, drawn, and its metric ended.
     */
    override fun <T : BaseResponse?> doHandleUpdate(response: T, metricData: Bundle?) {
        if (response is GetGarageDoorsListResponse) {
            val isIncremental = dashboardCard.supportsIncrementalLoad
            if (isIncremental && response.garageDoorsList.isEmpty()) {
                notifyCardRemoved()
            } else {
                lastResponse = response
                doRefreshCard()
                reportMetricEventEnded(metricData)
            }

            // This runs whether the card was refreshed or removed, but only while the view is
            // attached.
            if (isIncremental && isAttachedToWindow) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Implements the IncrementalDashboardCardErrorHandler hooks by delegating to the base card's
     * own visibility and retry behaviour.
     */
    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    /**
     * Every failed request, whatever its type, shows the retry button.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, httpException: HttpException?) {
        showIncrementalRetryButton()
    }

    override fun getPollingIds(): Set<Int> {
        return uberPollingManager.pollingGarageDoorIds
    }

    /**
     * 10002 is the request code given to GarageActionSheetFactory in cardClicked. A finished
     * action sheet that reports a page moves the pager there, and the 0 default is never used
     * because the extra was checked first.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        super.onDialogFinished(requestCode, resultCode, data)
        when (requestCode) {
            10002 -> {
                when {
                    data.hasExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE") -> {
                            viewPager2?.setCurrentItem(data.getIntExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", 0))
                    }
                }
            }
        }
    }

    override fun supportsPolling(): Boolean {
        return true
    }

    /**
     * Enables the cardOverlay that cardClicked fills when the user lacks action sheet permission.
     */
    override fun usesCardOverlay(): Boolean {
        return true
    }

    /**
     * Creates one GarageDoorPagerPage for each presentable in the list it is given.
     */
    private inner class GarageDoorPagerAdapter(items: List<GaragePresentable>) :
        BaseCardAdapter<GarageDoorPagerPage, GaragePresentable>(items) {
        override fun createPageForItem(
            context: Context,
            item: GaragePresentable
        ): GarageDoorPagerPage {
            return GarageDoorPagerPage(item)
        }
    }

    /**
     * One pager page. It wraps a SimpleDeviceView driven by a state adapter and handles both taps
     * on the page and taps in the overlay.
     */
    private inner class GarageDoorPagerPage(garageDoorItem: GaragePresentable) :
        CardPagerPage<GaragePresentable>, CardClickListener<Int>,
        CardGarageDoorOverlayAdapter.GarageDoorOverlayClickListener {
        private val simpleDeviceView =
            SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)
        private val garageDoorStateAdapter = DevicePresentableStateAdapter<SimpleDeviceView,GaragePresentable,Int>(simpleDeviceView, garageDoorItem)

        init {
            // The click listener is attached only when the state adapter is enabled, so disabled
            // pages ignore taps.
            garageDoorStateAdapter.takeIf { it.isEnabled }?.setCardClickListener(this)
            garageDoorStateAdapter.updateView()
        }

        /**
         * Swaps in the new presentable and redraws. refreshPages uses this to update pages without
         * rebuilding the adapter.
         */
        override fun refresh(item: GaragePresentable) {
            garageDoorStateAdapter.setItemAndUpdate(item)
        }

        override fun refresh() {
            garageDoorStateAdapter.updateView()
        }

        override fun getPage(): View {
            return simpleDeviceView
        }

        override fun cardClicked(id: Int) {
            // With permission, the action sheet receives the whole door list and starts at the
            // pager's current index. It shows nothing if no response or door list exists yet.
            if(hasSufficientPermissions(ActionSheetPermissionChecker())) {
                val actionSheetFactory =
                    GarageActionSheetFactory(alarmApplication, listenerTag, 10002,"Dashboard")
                lastResponse?.let { response ->
                    response.garageDoorsList?.also {
                        viewPager2?.run {
                            showFragmentDialog(actionSheetFactory.getActionSheetDialog(GarageActionSheetPresenter(
                                alarmApplication,
                                MultiSystemAccessManager(),
                                requestProcessor,
                                it,
                                currentItem
                            )))
                        }
                    }
                }
            } else {
                // Without permission, the overlay is built from this page's own device name,
                // status and id, and this page becomes its click listener.
                with(garageDoorStateAdapter) {
                    CardGarageDoorOverlayAdapter(
                        this@CardGarageDoorsLayout.cardOverlay,
                        context,
                        deviceName,
                        deviceStatus,
                        deviceId
                    ).also {
                        it.setGarageDoorOverlayClickListener(this@GarageDoorPagerPage)
                        it.update()
                        showOverlay()
                    }
                }
            }
        }

        /**
         * Tapping the overlay title only closes the overlay.
         */
        override fun onOverlayTitleClick() {
            hideOverlay()
        }

        override fun onOverlayGarageDoorButtonClick(
            doorId: Int,
            openCloseDesiredState: Int,
            doorName: CharSequence
        ) {
            // A desired state of 2 is logged as Close, and any other value as Open.
            ADCAnalyticsUtils.feature(
                "Garage Doors",
                "Dashboard",
                if (openCloseDesiredState == 2) "Close" else "Open"
            )

            // The request takes a list, but the overlay always sends just this one door.
            val doorsList = ArrayList<Int>()
            doorsList.add(doorId)
            val request = OpenCloseGarageDoorsRequest(
                selectedCustomerId,
                doorsList,
                openCloseDesiredState,
                true
            )
            request.listener = OpenCloseGarageDoorsRequestListener(
                    request,
                    alarmApplication,
                    doorsList,
                    openCloseDesiredState,
                    "Dashboard"
                )
            queueRequest(request)
            // speakOpenClose receives both the open and close announcements and picks one by the
            // desired state, so TalkBack users hear which command was sent.
            speakOpenClose(
                openCloseDesiredState,
                getString(R.string.garage_doors_open_command_sent_for, doorName),
                getString(R.string.garage_doors_close_command_sent_for, doorName)
            )
            // After the command is queued, the overlay is dismissed so the page shows again.
            showProgressIndicator(false)
            hideOverlay()
        }
    }
}
