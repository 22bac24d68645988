/*
 * Shows access-control readers as a paged dashboard card and sends lock, unlock and buzz-open
 * commands for them. Reader responses reach doRefreshCard through shouldRefreshCard,
 * doHandlePollingStarted or doHandleUpdate. doRefreshCard rebuilds the ReaderPresentable list and
 * then either recreates the pager adapter or refreshes its pages. Each ReaderPagerPage wraps one
 * reader view. A click passes permission checks, then opens either an action sheet built from
 * lastResponse or an overlay whose buttons queue requests through sendBuzzOpen or sendOpenClose.
 * readerItems and lastResponse are state shared across these paths, and init must run first
 * because it creates readerItems and binds the pager.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardDeviceContainerFragmentBinding
import com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet.AccessControlActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.accesscontrol.actionsheet.AccessControlActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter.CardReaderOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.accesscontrol.analytics.AccessControlAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlDoorsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.util.AccessControlUtils
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.common.actionsheet.permission.ActionSheetPermissionChecker
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.BaseCardAdapter
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

@SuppressLint("ViewConstructor")
class CardAccessControlLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: AccessControlDashboardCard
) : AlarmCardLayout<AccessControlDashboardCard>(
    activity, dashboardHost, alarmApplication, dashboardCard
), IncrementalDashboardCardErrorHandler {

    /******************************** BaseCardLayout ***************************/

    override val contentLayoutResource = R.layout.card_device_container_fragment
    override val metricId = AccessControlAnalyticsFeature.featureName

    /**
     * Refilled in place on every refresh, and this same list instance is handed to
     * ReaderPagerAdapter and to refreshPages.
     */
    private lateinit var readerItems: ArrayList<ReaderPresentable>

    private var viewBinding: CardDeviceContainerFragmentBinding? = null
    /**
     * Last reader response seen. shouldRefreshCard compares against it, and cardClicked reads its
     * readerItems for the action sheet.
     */
    private var lastResponse: GetReadersListResponse? = null

    override fun init(content: View) {
        readerItems = arrayListOf()

        // Binding also assigns the base layout's pageIconLayout and viewPager2, which
        // doRefreshCard, cardClicked and onDialogFinished later use through viewPager2.
        viewBinding = CardDeviceContainerFragmentBinding.bind(content).apply {
            pageIconLayout = this.deviceItemIndicatorLayout
            viewPager2 = this.deviceItemPager
            deviceItemPager?.contentDescription = getString(R.string.menu_access_control)
        }
    }

    /**
     * Returns true the first time a cached response exists. After that it returns true only when
     * the cached response is not equal to lastResponse, and it stores the new one in both cases.
     * With no cached response it returns false and leaves lastResponse untouched.
     */
    override fun shouldRefreshCard(): Boolean {
        val readersResponse = getCachedResponse(GetReadersListResponse::class.java)

        return readersResponse?.let {
            if (lastResponse == null) {
                lastResponse = it
                true
            } else {
                val updated = (it != lastResponse)
                lastResponse = it
                updated
            }
        } ?: false
    }

    override fun doRefreshCard() {
        val response = getCachedResponse(GetReadersListResponse::class.java)

        // Whether the user passes the reader write check is handed to the creator, so the
        // presentables are built with that permission state.
        val creator =
            PresentableFactoryUtils.getReaderPresentableListCreator(
                alarmApplication,
                hasSufficientPermissions(AccessControlWritePermissionChecker())
            )

        val updatedList = creator.createPresentableList(response?.readerItems)
        // Only a change in count counts as structural. For example, 3 readers before and 3 after,
        // even with different contents, refresh the existing pages instead of building a new
        // adapter.
        val answersListUpdated = (updatedList.size != readerItems.size)

        readerItems.clear()
        readerItems.addAll(updatedList)

        // An empty list leaves the pager and its old adapter as they were.
        if (readerItems.isNotEmpty()) {
            if (answersListUpdated) {
                initViewPager2(ReaderPagerAdapter(readerItems))
            } else {
                //Can directly update pages
                (viewPager2?.adapter as? ReaderPagerAdapter)?.refreshPages(readerItems)
            }
        }

        // Runs even with zero readers, so the card content is shown regardless of the list size.
        ensureCardContentIsVisible()

        // Notify TTI for card updates
        if (!dashboardCard.supportsIncrementalLoad) {
            // Cards without incremental load report each refresh here; incremental cards report
            // from doHandleUpdate instead.
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun getPollingIds(): Set<Int> = AccessControlUtils.getPollingIds(uberPollingManager)

    /**
     * Refreshes straight from the cached response, without the equality check in
     * shouldRefreshCard.
     */
    override fun doHandlePollingStarted(bundle: Bundle?) {
        doRefreshCard()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dashboardCard.resetShouldShowCardOverride()
    }

    override fun makeIncrementalCardRequest() {
        super.makeIncrementalCardRequest()

        // Request for the selected customer, passing true and the card's forceServerFailure flag;
        // its listener carries incrementalBundleTag().
        ReadersListRequest(alarmApplication.selectedCustomerId, true, dashboardCard.forceServerFailure).let {
            it.listener = BaseModelRequestListener(it, alarmApplication, incrementalBundleTag())
            queueRequest(it)
        }
    }

    override fun <T : BaseResponse?> doHandleUpdate(response: T, bundle: Bundle?) {
        // Responses of any other type are ignored entirely.
        if (response is GetReadersListResponse) {
            // Does card support incremental load and did the card return no readers
            if (dashboardCard.supportsIncrementalLoad && response.readerItems.isEmpty()) {
                // An incremental card with zero readers is removed instead of being shown empty.
                notifyCardRemoved()
            } else {
                // Stored before refreshing so that a later shouldRefreshCard compares against this
                // response and cardClicked sees its readers.
                lastResponse = response
                doRefreshCard()
                reportMetricEventEnded(bundle)
            }

            // Notify TTI for card updates
            if (dashboardCard.supportsIncrementalLoad && isAttachedToWindow) {
                // Reported in both the removed and refreshed branches, but only while the view is
                // attached.
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    /**
     * Matched by canonical class name string, so responses to open/close and buzz-open commands
     * count as relevant along with the reader list request.
     */
    override fun isUpdateRelevant(requestClass: String) =
        requestClass == ReadersListRequest::class.java.canonicalName
        || requestClass == OpenCloseReaderRequest::class.java.canonicalName
        || requestClass == BuzzOpenReaderRequest::class.java.canonicalName

    /******************************** AlarmCardLayout **********************************/

    override fun usesCardOverlay() = true

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        super.onDialogFinished(requestCode, resultCode, intent)
        // Restore the page chosen in the readers action sheet
        if (requestCode == 10003
            && intent.hasExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE")
        ) {
            // 10003 is the same request code passed to the action sheet factory in cardClicked. If
            // the extra is missing the current page stays unchanged, and 0 is the fallback index.
            viewPager2?.currentItem = intent.getIntExtra("EXTRA_ACTION_SHEET_CURRENT_PAGE", 0)
        }
    }

    /******************************** IncrementalDashboardCardErrorHandler ***************************/

    override fun ensureCardContentIsVisible() {
        super.ensureContentIsVisible()
    }

    override fun showIncrementalRetryButton() {
        super.showRetryButton()
    }

    /******************************** BaseRequestErrorHandler ******************************/

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {
        // Any failed request, whichever type, shows the retry button.
        showIncrementalRetryButton()
    }

    /******************************** BaseAdapter **************************************/

    private inner class ReaderPagerAdapter(pageList: ArrayList<ReaderPresentable>) :
        BaseCardAdapter<ReaderPagerPage, ReaderPresentable>(pageList) {
        override fun createPageForItem(context: Context, item: ReaderPresentable): ReaderPagerPage {
            return ReaderPagerPage(item)
        }
    }

    /******************************** CardPagerPage ************************************/

    private inner class ReaderPagerPage(readerItem: ReaderPresentable) : CardPagerPage<ReaderPresentable>,
        CardClickListener<Int>, CardReaderOverlayAdapter.ReaderOverlayClickListener {

        private val view = SimpleDeviceView(context, SimpleDeviceView.ViewStyle.CARD)
        private val readerStateAdapter: DevicePresentableStateAdapter<SimpleDeviceView, ReaderPresentable, Int> =
            DevicePresentableStateAdapter(view, readerItem)

        init {
            // Only enabled readers register this page as the click listener.
            if (readerStateAdapter.isEnabled) {
                readerStateAdapter.setCardClickListener(this)
            }
            readerStateAdapter.updateView()
        }

        override fun getPage(): View = view

        override fun refresh() {
            readerStateAdapter.updateView()
        }

        override fun refresh(readerItem: ReaderPresentable) {
            readerStateAdapter.setItemAndUpdate(readerItem)
        }

        /**
         * Maps the click payload to the permission pair required. Payloads 0 and 3 need reader
         * write plus doors write; 2, 3523 and 1000001 need reader write plus doors read; any other
         * payload is refused.
         */
        private fun hasPermissionsToClickCard(payload: Int): Boolean {
            return when (payload) {
                0 -> hasSufficientPermissions(AccessControlWritePermissionChecker())
                        && hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())
                3523, 2 -> hasSufficientPermissions(
                    AccessControlWritePermissionChecker()
                )
                        && hasSufficientPermissions(AccessControlDoorsReadPermissionChecker())
                1000001 -> hasSufficientPermissions(AccessControlWritePermissionChecker())
                        && hasSufficientPermissions(AccessControlDoorsReadPermissionChecker())
                3 -> hasSufficientPermissions(AccessControlWritePermissionChecker())
                        && hasSufficientPermissions(AccessControlDoorsWritePermissionChecker())
                else -> false
            }
        }

        override fun cardClicked(payload: Int) {
            if (!hasPermissionsToClickCard(payload)) {
                return
            }

            // Users passing the action sheet check get the full sheet, which opens at the pager's
            // current page (0 if there is no pager) with the readers from lastResponse. Everyone
            // else gets the overlay for this one reader.
            if (hasSufficientPermissions(ActionSheetPermissionChecker())) {
                val factory: ActionSheetFactory<ReaderClient> =
                    AccessControlActionSheetFactory(alarmApplication, listenerTag, 10003)
                showFragmentDialog(
                    factory.getActionSheetDialog(AccessControlActionSheetPresenter(
                        alarmApplication, MultiSystemAccessManager(),
                        requestProcessor, lastResponse!!.readerItems, viewPager2?.currentItem ?: 0)
                    )
                )
            } else {
                // The overlay is filled from this page's adapter name, status and id, and the page
                // itself handles the overlay's button clicks.
                val overlayAdapter = CardReaderOverlayAdapter(
                    cardOverlay, context,
                    readerStateAdapter.deviceName, readerStateAdapter.deviceStatus,
                    readerStateAdapter.deviceId
                )
                overlayAdapter.setReaderOverlayClickListener(this)
                overlayAdapter.update()
                showOverlay()
            }
        }

        override fun onOverlayTitleClick() {
            hideOverlay()
        }

        override fun onReaderOverlayButtonClick(
            readerId: Int,
            newReaderState: Int,
            readerName: CharSequence,
            isBuzzOpen: Boolean
        ) {
            // For buzz-open, newReaderState is not used.
            if (isBuzzOpen) { sendBuzzOpen(readerId, readerName) }
            else { sendOpenClose(readerId, readerName, newReaderState) }
            // After either command is queued, the progress indicator is called with false and the
            // overlay is closed.
            showProgressIndicator(false)
            hideOverlay()
        }
    }

    /**
     * Queues a buzz-open for the selected customer with the listener tagged "Dashboard", logs the
     * analytics event, then speaks the formatted message with the reader name substituted.
     */
    private fun sendBuzzOpen(readerId: Int, readerName: CharSequence) {
        val buzzOpenRequest = BuzzOpenReaderRequest(selectedCustomerId, readerId)
        buzzOpenRequest.listener = BuzzOpenRequestListener(buzzOpenRequest, alarmApplication, readerId, "Dashboard")
        queueRequest(buzzOpenRequest)
        ADCAnalyticsUtils.feature(
            "Access Control",
            "Dashboard",
            "Buzz Open"
        )
        val buzzOpenSentFormat = getString(R.string.reader_buzz_open_command_sent)
        val message = String.format(buzzOpenSentFormat, readerName)
        speak(message)
    }

    private fun sendOpenClose(readerId: Int, readerName: CharSequence, newReaderState: Int) {
        // The request takes a list of ids, so this single reader is wrapped in a one-element list.
        val readerIds: ArrayList<Int> = ArrayList()
        readerIds.add(readerId)

        val openCloseReaderRequest = OpenCloseReaderRequest(selectedCustomerId, readerIds, newReaderState, true)
        openCloseReaderRequest.listener = OpenCloseReaderRequestListener(openCloseReaderRequest, alarmApplication, newReaderState, "Dashboard")
        queueRequest(openCloseReaderRequest)

        // State 2 is logged as "AC Lock"; any other state is logged as "AC Unlock".
        ADCAnalyticsUtils.feature(
            "Access Control",
            "Dashboard",
            if (newReaderState == 2) "AC Lock" else "AC Unlock"
        )
        val unlockFormat = getString(R.string.reader_unlock_command_sent)
        val unlockCmdMsg = String.format(unlockFormat, readerName)
        val lockFormat = getString(R.string.reader_lock_command_sent)
        val lockCmdMsg = String.format(lockFormat, readerName)
        // Both messages are formatted, and speakOpenClose chooses between them using
        // newReaderState.
        speakOpenClose(newReaderState, unlockCmdMsg, lockCmdMsg)
    }

    override fun supportsPolling() = true
}
