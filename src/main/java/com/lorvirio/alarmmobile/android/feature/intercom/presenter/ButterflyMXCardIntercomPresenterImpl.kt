/*
 * Drives a dashboard card for a ButterflyMX intercom: it starts enrollment through a web view,
 * requests a default notification once that web view closes, shows a command overlay for a tapped
 * reader, and renders the readers list. shouldRefreshCard compares the cached readers response
 * with the last one seen and stores it, and updateView renders only that stored response, so
 * readers appear only after a refresh check has run. The processing flag, set in onEnrollClicked
 * and cleared in doRefreshCalled, picks between the enroll and connecting layouts when no readers
 * are known.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class ButterflyMXCardIntercomPresenterImpl(
        alarmApplication: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor()
        ) : BaseCardIntercomPresenterImpl(alarmApplication, msaManager, requestProcessor) {

    /**
     * Last readers response seen by shouldRefreshForBMX; null until one is cached, and reset to
     * null in onViewCreated so the next check reports an update.
     */
    private var lastGetButterflyMXReadersListResponse: GetButterflyMXReadersListResponse? = null

    private var writePermissionsChecker: ButterflyMXIntercomWritePermissionsChecker = ButterflyMXIntercomWritePermissionsChecker()
    /**
     * Holds the flag that limits notification creation to one retry, so that limit spans this
     * presenter's whole lifetime.
     */
    private var intercomNotificationCreationAPI: IntercomNotificationCreationAPI = IntercomNotificationCreationAPI(
            PushNotificationManagerImpl)
    private var analyticsLogger = IntercomAnalyticsLogger("Dashboard")


    override fun onEnrollClicked() {

        analyticsLogger.logLinkBMXAccount()

        // Marks a request in progress so that, while no readers are stored, updateView shows the
        // connecting layout instead of the enroll layout until doRefreshCalled clears the flag.
        setProcessingRequest(true)
        view?.run {
            navigateToEnrollment(
                    WebViewItemEnum.BUTTERFLY_MX_PROVISIONING,
                    showDefaultMenu = true,
                    showBarItems = false)
            showConnectingLayout(R.string.intercom_connecting_message, 0)
        }
    }

    override fun onWebViewResult(wvace: WebViewAppCodeEnum?) {
        // The helper sends a default notification request only when the web view closed with CLOSE
        // and a client exists.
        intercomNotificationCreationAPI.handleWebViewResult(wvace, client)
    }

    override fun onCardClicked(clicked: Boolean, sysId: Int, deviceName: CharSequence, status: Int, buttonClicked: Int) {

        // Without write permission the tap does nothing; with it, the overlay appears only if the
        // given status leaves at least one interactable button.
        if (hasSufficientPermissions(writePermissionsChecker)) {
            buttonsProvider.setDeviceStatus(status)

            val buttonList = buttonsProvider.getInteractableButtons()
            if (buttonList.isNotEmpty()) {
                view?.showCardOverlay(sysId, deviceName, status, buttonList)
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Dropping the stored response makes the next shouldRefreshCard return true as soon as any
        // readers response is cached.
        lastGetButterflyMXReadersListResponse = null
        view?.showBMXLogo()
    }

    override fun doRefreshCalled() {
        // Clearing the flag before the base refresh means that updateView, once run with no
        // readers stored, shows the enroll layout rather than the connecting one.
        setProcessingRequest(false)
        super.doRefreshCalled()

        TimeToInteractiveDebouncer.onDashboardCardUpdated()
    }

    override fun doBuzzOpenRequest(readerId:Int) {
        analyticsLogger.logBuzzOpenPressed()
        client?.doBuzzOpenBMXReaderRequest(readerId, "Dashboard")
    }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Notification creation responses are skipped; any other response that reports itself as
        // cacheable triggers a redraw from the stored readers response.
        if (response is CreateDefaultNotificationResponse) {
            // The card is not updated for notification creation responses.
        }
        else if (response?.shouldCacheResponse() == true) {
            updateView()
        }
    }

    override fun updateView() {
        // Reads the response stored by shouldRefreshForBMX, not the application cache directly.
        val readerItems: ArrayList<ReaderItem>? = lastGetButterflyMXReadersListResponse?.readerItems

        // Non-empty readers take priority; otherwise the processing flag chooses. For example, an
        // empty reader list with no request pending shows the enroll layout.
        if (readerItems != null && readerItems.isNotEmpty()) {
            val readers = intercomPresentableListCreatorProvider
                    .createPresentableListCreator(mAlarmApplication,
                            hasSufficientPermissions(ButterflyMXIntercomWritePermissionsChecker()))
                    .createPresentableList(readerItems)
            view?.showBMXConnectedLayout(readers)
        }
        else if (!isProcessingRequest) {
            view?.showEnrollLayout(R.string.connect_to_account, CommonUiR.string.empty_string, View.GONE)
        }
        else {
            view?.showConnectingLayout(R.string.intercom_connecting_message, 0)
        }
    }

    override fun shouldRefreshCard(): Boolean {
        return shouldRefreshForBMX()
    }

    private fun shouldRefreshForBMX(): Boolean {
        // Check whether the cached readers list differs from the last one seen, and remember it
        val newLatest: GetButterflyMXReadersListResponse?
        var needsUpdate = false

        // A null cache entry leaves the stored response untouched and returns false.
        newLatest = mAlarmApplication.getCachedResponse(GetButterflyMXReadersListResponse::class.java)
        if (newLatest != null) {
            if (lastGetButterflyMXReadersListResponse == null) {
                needsUpdate = true
            }
            else if (lastGetButterflyMXReadersListResponse != newLatest) {
                needsUpdate = true
            }
            // Stored on every non-null read, so a second call with the same cached response
            // returns false.
            lastGetButterflyMXReadersListResponse = newLatest
        }

        return needsUpdate
    }

}
