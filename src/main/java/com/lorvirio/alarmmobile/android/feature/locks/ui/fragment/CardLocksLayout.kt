/*
 * Shows the customer's locks as a swipeable card pager with one page per lock, and sends lock or
 * unlock commands from it. Lock data comes either from the cache in shouldRefreshCard or from
 * doHandleUpdate; both store it in lastResponse. updateUi then rebuilds lockPresentables from
 * lastResponse and either refreshes the pager's existing adapter or builds a new one. A tapped
 * page opens the lock action sheet when the user may use action sheets, and otherwise an overlay
 * whose buttons queue a LockUnlockLocksRequest for that one lock. The inner page classes read
 * lastResponse and the outer card's pager and overlay helpers.
 */
package com.lorvirio.alarmmobile.android.feature.locks.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.accessibility.AccessibilityNodeInfo
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardHeaderIssueBinding
import com.lorvirio.alarmmobile.android.databinding.CardLocksFragmentBinding
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LockPresentable
import com.lorvirio.alarmmobile.android.feature.locks.actionsheet.LockActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.locks.actionsheet.LockActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.locks.analytics.LocksAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClient
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.permission.OfflineStatusPhaseOnePermissionsChecker
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.view.CardLockOverlayAdapter
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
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
 * Dashboard card layout for [LocksDashboardCard], showing the locks and letting the user lock & unlock them.
 * */
@SuppressLint("ViewConstructor")
class CardLocksLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: LocksDashboardCard
) : AlarmCardLayout<LocksDashboardCard>(activity, dashboardHost, alarmApplication, dashboardCard),
    IncrementalDashboardCardErrorHandler {

    /**
     * Newest lock list response, null until one is cached or delivered. shouldRefreshCard compares
     * against it to detect changes, and cardClicked passes its locksList to the action sheet.
     */
    private var lastResponse: GetLocksListResponse? = null

    /**
     * One list instance kept for the card's lifetime. updateUi clears and refills it in place, and
     * hands this same instance to the pager adapter.
     */
    private val lockPresentables: ArrayList<LockPresentable> by lazy { ArrayList<LockPresentable>() }

    override val contentLayoutResource = R.layout.card_locks_fragment

    override val metricId = LocksAnalyticsFeature.featureName

    /**
     * Resetting lastResponse here makes the next shouldRefreshCard treat any cached response as
     * new and return true, so a re-inflated card always draws once.
     */
    override fun init(content: View) {
        val contentBinding = CardLocksFragmentBinding.bind(content)
        viewPager2 = contentBinding.cardLocksPager
        pageIconLayout = contentBinding.cardLocksPageIndicatorLayout
        lastResponse = null
        updateCardHeightIfIncremental()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    /**
     * The list request is built for the selected customer, with dashboardCard.forceServerFailure
     * passed through. Its listener carries incrementalBundleTag().
     */
    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()
        val request = LocksListRequest(alarmApplication.selectedCustomerId, true,
            dashboardCard.forceServerFailure)
        request.listener = BaseModelRequestListener(request, alarmApplication, incrementalBundleTag())
        queueRequest(request)
    }

    /**
     * A null header view is skipped, so no TalkBack action label is set.
     */
    override fun setHeaderTalkBackActionDescription(view: View?) {
        if (view != null) {
            view.setTalkBackActionDescription(
                getString(cardTitleResource),
                getString(R.string.accessibility_open_lock_options)
            )
        }
    }

    /**
     * Moves accessibility focus onto the newly selected page so screen readers announce the lock
     * that is now shown.
     */
    override fun onViewPagerSelected(viewPagerPage: View) {
        viewPagerPage.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }

    /**
     * Returns false when nothing is cached, and leaves lastResponse unchanged in that case.
     * Otherwise it always stores the cached response first. Example: cached A on the first call
     * returns true; the same A on the next call returns false; a different B then returns true.
     */
    override fun shouldRefreshCard(): Boolean {
        getCachedResponse(GetLocksListResponse::class.java)?.let {
            val previousResponse = lastResponse
            lastResponse = it

            if (previousResponse == null) {
                return true
            }

            return !previousResponse.equals(it)
        }
        return false
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        super.onDialogFinished(requestCode, resultCode, intent)
        // 10005 is the request code the lock action sheet is opened with
        if (requestCode == 10005) {
            // Ensure pager is on the correct page when action sheet is dismissed
            if (intent.hasExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE")) {
                // hasExtra is checked first, so the 0 default is never used. A null pager skips
                // the page change.
                viewPager2?.currentItem = intent.getIntExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", 0)
            }
        }
    }

    /**
     * Redraws without animation. Only non-incremental cards report time-to-interactive here;
     * incremental cards report it from doHandleUpdate.
     */
    override fun doRefreshCard() {
        updateUi(false)
        if (!dashboardCard.supportsIncrementalLoad) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    /**
     * Beyond the base update, nothing happens until lastResponse holds a response.
     */
    override fun updateUi(animate: Boolean) {
        super.updateUi(animate)
        lastResponse?.let { response ->

            val inAppWritePermission = hasSufficientPermissions(LocksInAppWritePermissionsChecker())
            // The same write-permission flag goes into both the params and the list creator, so
            // the presentables and their creator agree on whether writing is allowed.
            val presentableParams =
                PresentableParams(inAppWritePermission, ItemResourceUtils.getLockResources(context))

            val presentableList = PresentableFactoryUtils.getLockPresentableListCreator(alarmApplication, inAppWritePermission)
                .createPresentableList(response.locksList, presentableParams)
            lockPresentables.run {
                clear()
                addAll(presentableList)
            }

            // An empty presentable list leaves the pager and card visibility untouched, but the
            // header icon below is still updated.
            if (lockPresentables.isNotEmpty()) {
                (viewPager2?.adapter as? LockPagerAdapter)?.run {
                    refreshPages(lockPresentables)
                } ?: initViewPager2(LockPagerAdapter(lockPresentables))

                ensureCardContentIsVisible()
            }
            setHeaderIconAttributes()
        }
    }

    /**
     * The content description can only be set once the stub inflates, because the issue icon view
     * does not exist before that.
     */
    override fun initHeader() {
        super.initHeader()
        baseCardHeaderBinding?.stubImportHeaderImage?.setOnInflateListener(ViewStub.OnInflateListener { stub, inflated ->
            val headerIconBinding = CardHeaderIssueBinding.bind(inflated)
            headerIconBinding.cardHeaderIssue.contentDescription =
                getString(R.string.accessibility_locks_dashboard_card_issue_icon)
        })
    }

    /**
     * Shows the issue icon only when at least one lock is in malfunction and the offline-status
     * permission check passes. Every other case hides the stub. Making a ViewStub visible inflates
     * it with the layoutResource set just before.
     */
    protected fun setHeaderIconAttributes() {
        if (lockPresentables.isNotEmpty() && lockPresentables.any { it.isInMalfunction }) {
            if (multiSystemAccessManager.hasSufficientPermissions(OfflineStatusPhaseOnePermissionsChecker())) {
                baseCardHeaderBinding?.stubImportHeaderImage?.apply {
                    layoutResource = R.layout.card_header_issue
                    visibility = View.VISIBLE
                }
                return
            }
        }
        baseCardHeaderBinding?.stubImportHeaderImage?.visibility = View.GONE
    }

    /**
     * Matches on canonical class names. Only list, lock/unlock and latest-device-status requests
     * cause this card to update.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        val relevantUpdates = listOf(
            LocksListRequest::class.java.canonicalName,
            LockUnlockLocksRequest::class.java.canonicalName,
            GetLatestDeviceStatusRequest::class.java.canonicalName
        )
        return relevantUpdates.contains(requestClass)
    }

    /**
     * The start of polling only redraws from the stored lastResponse; no request is sent here.
     */
    override fun doHandlePollingStarted(bundle: Bundle?) {
        doRefreshCard()
    }

    /**
     * Responses of any other type are ignored. For an incremental card, an empty lock list removes
     * the card without storing the response. Time-to-interactive is still reported when the card
     * is attached, even after removal.
     */
    override fun <T : BaseResponse?> doHandleUpdate(response: T, bundle: Bundle?) {
        if (response is GetLocksListResponse) {
            val incremental = dashboardCard.supportsIncrementalLoad
            if (incremental && response.locksList.isEmpty()) {
                notifyCardRemoved()
            } else {
                lastResponse = response
                updateUi(true)
                reportMetricEventEnded(bundle)
            }
            if (incremental && isAttachedToWindow) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Routes the IncrementalDashboardCardErrorHandler call to the base class's content-visibility
     * method.
     */
    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    /**
     * Routes the incremental retry request to the base class retry button.
     */
    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    /**
     * Every failed request shows the retry button, whatever the request type or exception,
     * including a null exception.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        showIncrementalRetryButton()
    }
    /**
     * The lock ids that polling tracks come from uberPollingManager.
     */
    override fun getPollingIds(): Set<Int> = uberPollingManager.getPollingLockIds()

    override fun supportsPolling(): Boolean = true

    override fun usesCardOverlay(): Boolean = true

    /**
     * Builds one LockPagerPage for each LockPresentable item.
     */
    private inner class LockPagerAdapter(items: List<LockPresentable>) :
        BaseCardAdapter<LockPagerPage, LockPresentable>(items) {

        override fun createPageForItem(context: Context, item: LockPresentable): LockPagerPage {
            return LockPagerPage(item)
        }
    }

    /**
     * Each page draws one lock in a card-style SimpleDeviceView, through a state adapter bound to
     * its presentable.
     */
    private inner class LockPagerPage(presentable: LockPresentable) : CardPagerPage<LockPresentable>, CardClickListener<Int>,
        CardLockOverlayAdapter.LockOverlayClickListener {

        private val simpleDeviceView: SimpleDeviceView =
            SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)
        private val lockStateAdapter: LockPresentableStateAdapter =
            LockPresentableStateAdapter(simpleDeviceView, presentable)

        /**
         * A new adapter is built on each overlay click. The name, status, id and flags are read
         * at that moment.
         */
        private val lockOverlayAdapter: CardLockOverlayAdapter
            get() = CardLockOverlayAdapter(
                cardOverlay, context,
                lockStateAdapter.deviceName, lockStateAdapter.deviceStatus,
                lockStateAdapter.deviceId, lockStateAdapter.isDeviceInMalfunction, lockStateAdapter.canBeUnlatched()
            )

        /**
         * The click listener is only set for enabled locks, so taps on disabled locks do nothing.
         * updateView draws the initial state.
         */
        init {
            if (lockStateAdapter.isEnabled) {
                lockStateAdapter.setCardClickListener(this)
            }
            lockStateAdapter.updateView()
        }

        override fun getPage(): View {
            return simpleDeviceView
        }

        override fun refresh() {
            lockStateAdapter.updateView()
        }

        /**
         * Rebinds the page to a new presentable and redraws, so the existing view is reused
         * instead of replaced.
         */
        override fun refresh(presentable: LockPresentable?) {
            lockStateAdapter.setItemAndUpdate(presentable)
        }

        /**
         * Without action sheet permission, the overlay is shown instead. With permission, the tap
         * is silently dropped if there is no pager or no response yet.
         */
        override fun cardClicked(item: Int?) {
            if (!hasSufficientPermissions(ActionSheetPermissionChecker())) {
                showOverlayOnClick()
                return
            }

            val response = lastResponse
            val safeViewPager = viewPager2

            if (safeViewPager == null || response == null) {
                return
            }

            // The request code given here is the one onDialogFinished checks to restore the pager
            // page when the sheet closes.
            val actionSheetFactory: ActionSheetFactory<LockClient> = LockActionSheetFactory(
                alarmApplication, listenerTag,
                requestCode = 10005, viewMetricLocation = "Dashboard"
            )

            // The sheet receives every lock in lastResponse and the pager's current position, not
            // the item argument of this click.
            showFragmentDialog(
                actionSheetFactory.getActionSheetDialog(
                    LockActionSheetPresenter(
                        alarmApplication, MultiSystemAccessManager(), requestProcessor,
                        response.locksList, safeViewPager.currentItem, false
                    )
                )
            )
        }

        /**
         * Builds a fresh overlay adapter with the current lock state, wires its clicks to this
         * page, fills it, and only then shows the overlay.
         */
        private fun showOverlayOnClick() {
            lockOverlayAdapter.run {
                setLockOverlayClickListener(this@LockPagerPage)
                update()
            }
            showOverlay()
        }

        override fun onOverlayTitleClick() {
            hideOverlay()
        }

        /**
         * The analytics label is "Lock" when lockAction equals 2 and "Unlock" for any other value.
         */
        override fun onOverlayLockButtonClick(deviceId: Int, lockAction: Int, deviceName: CharSequence) {
            val isLocking = lockAction == 2
            ADCAnalyticsUtils.feature(
                "Locks", "Dashboard",
                if (isLocking) "Lock" else "Unlock"
            )

            // The request and its listener share the same one-element list, holding only this
            // overlay's lock.
            val singleLockList = arrayListOf(deviceId)
            val lockUnlockLocksRequest =
                LockUnlockLocksRequest(selectedCustomerId, singleLockList, lockAction, true)
            lockUnlockLocksRequest.listener =
                LockUnlockLocksRequestListener(
                    lockUnlockLocksRequest, alarmApplication, singleLockList, lockAction,
                    "Dashboard"
                )
            queueRequest(lockUnlockLocksRequest)
            // Passes both the unlock and lock messages, each naming the device, together with
            // lockAction.
            speakOpenClose(
                lockAction, getString(R.string.locks_unlock_command_sent_for, deviceName),
                getString(R.string.locks_lock_command_sent_for, deviceName)
            )
            // The progress indicator is shown and the overlay closed right after queueing, before
            // any response arrives.
            showProgressIndicator(false)
            hideOverlay()
        }
    }

    /**
     * canBeUnlatched reads from the item property given to the constructor.
     */
    private inner class LockPresentableStateAdapter(deviceView: SimpleDeviceView, private val item: LockPresentable) :
        DevicePresentableStateAdapter<SimpleDeviceView, LockPresentable, Int>(deviceView, item) {
        fun canBeUnlatched(): Boolean {
            return item.canBeUnlatched()
        }
    }

    companion object
}
