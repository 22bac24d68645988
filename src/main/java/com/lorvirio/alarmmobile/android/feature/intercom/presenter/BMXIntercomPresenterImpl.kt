/*
 * Drives the ButterflyMX reader screen by building reader presentables from the cached reader-list
 * response, showing them in the view, and sending buzz-open requests through the intercom client.
 * On start it shows any cached list at once and restores checked state from selectedIds. It then
 * always requests a fresh list, and responses arriving in onUpdate redraw from the cache again.
 * The polling manager's buzz-open reader ids drive the command buttons and whether the spinner
 * stays up. A pending launcher shortcut goes to the view once, after readers are shown and only
 * with write permission.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.ButterflyMXIntercomWritePermissionsChecker
import com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable.ButterflyMXIntercomReaderPresentable
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.BMXIntercomView
import com.lorvirio.alarmmobile.android.feature.intercom.utils.IntercomAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider

/**
 * Presenter that links up to an instance of [BMXIntercomView].
 */
class BMXIntercomPresenterImpl
/**
 * Every collaborator except the application and the shortcut has a default. shortcutDetails is a
 * var because performShortcutAction clears it after one use.
 */
constructor(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private var shortcutDetails: NoOpenCloseDeviceShortcutDetails?,
    private val intercomPresentableListCreatorProvider: IntercomPresentableListCreatorProvider = object : IntercomPresentableListCreatorProvider {},
    private val intercomNotificationCreationAPI: IntercomNotificationCreationAPI = IntercomNotificationCreationAPI(PushNotificationManagerImpl),
    private val analyticsLogger: IntercomAnalyticsLogger = IntercomAnalyticsLogger("Feature Screen"))
    : BaseIntercomPresenter<BMXIntercomView, BMXIntercomPresenter, ButterflyMXIntercomReaderPresentable>(application,
                                                                                                        msaManager,
                                                                                                        requestProcessor,
                                                                                                        DefaultCoroutinesDispatchersProvider()),
      BMXIntercomPresenter {

    // True while the polling manager lists at least one reader with a buzz-open being polled.
    val isPolling: Boolean
        get() = !mAlarmApplication.uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds().isEmpty()

    // Returns a copied list of ids, or an empty list when the manager returns null. The view uses
    // these ids to mark busy command buttons.
    val pollingBuzzOpenIds: List<Int>
        get() = mAlarmApplication.uberPollingManager.getPollingButterflyMXBuzzOpenReaderIds()?.toList() ?: emptyList()

    public override fun onStart() {
        super.onStart()
        // Read once into a local, because each access of cachedPresentableList rebuilds the list
        // from the cached response.
        val presentableList = cachedPresentableList
        if (presentableList.isNotEmpty()) {
            // Reapplies the user's earlier selection. For example, selectedIds {4} over readers 3
            // and 4 checks only reader 4. With no selection, presentables keep the checked state
            // the creator gave them.
            if (selectedIds.isNotEmpty()) {
                for (presentable in presentableList) {
                    presentable.setChecked(selectedIds.contains(presentable.id))
                }
            }

            view?.updateView(presentableList)
            view?.updateCommandButtons(pollingBuzzOpenIds)

            // Runs only when cached readers exist; otherwise the shortcut waits until onUpdate
            // handles a cacheable response.
            performShortcutAction()
        }

        // While a buzz-open is being polled, the spinner stays shown until a later onUpdate hides
        // it.
        if (!isPolling) {
            view?.hideLoading()
        }

        // Requests a fresh list even when the cache was already shown; the result comes back
        // through onUpdate.
        client?.doGetButterflyMXReaderListRequest(false)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        client?.doGetButterflyMXReaderListRequest(true)
    }

    // Default-notification responses go to the notification API. Other non-null cacheable
    // responses redraw from the cache and retry a pending shortcut. The spinner is hidden for
    // every response, null included.
    public override fun <T : BaseResponse> onUpdate(response: T?, clientParams: Bundle?) {
        super.onUpdate(response, clientParams)
        if (response is CreateDefaultNotificationResponse) {
            intercomNotificationCreationAPI.handleCreateDefaultNotificationResponse(response.isSuccess, client)
        } else if (response != null && response.shouldCacheResponse()) {
            updateView(cachedPresentableList)
            performShortcutAction()
        }

        view?.hideLoading()
    }

    // Redraws the readers and refreshes the command buttons with the ids currently being polled.
    override fun onPollingStarted(clientParams: Bundle?) {
        super.onPollingStarted(clientParams)
        updateView(cachedPresentableList)
        view?.updateCommandButtons(pollingBuzzOpenIds)
    }

    override fun createClient(): IntercomClientImpl {
        return IntercomClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    val cachedPresentableList: List<ButterflyMXIntercomReaderPresentable>
        get() {
            val cachedResponse = mAlarmApplication.getCachedResponse(GetButterflyMXReadersListResponse::class.java)
            if (cachedResponse != null) {
                // The creator is built on each read with the current write-permission result, so a
                // permission change shows up on the next redraw.
                val presentableListCreator = intercomPresentableListCreatorProvider.createPresentableListCreator(mAlarmApplication, hasSufficientWritePermission())
                return presentableListCreator.createPresentableList(cachedResponse.readerItems)
            }

            return emptyList()
        }

    // An empty list switches to the no-devices layout instead of passing an empty list to the
    // view.
    private fun updateView(presentables: List<ButterflyMXIntercomReaderPresentable>) {
        if (presentables.isEmpty()) {
            view?.showNoDevicesLayout()
        } else {
            view?.updateView(presentables)
        }
    }

    // Evaluated on every call through the multi-system access manager with a new write checker.
    fun hasSufficientWritePermission(): Boolean {
        return mMsaManager.hasSufficientPermissions(ButterflyMXIntercomWritePermissionsChecker())
    }

    // Without write permission nothing happens and the shortcut stays pending. With it, the
    // shortcut is validated once and then nulled so later calls do not repeat it. View arguments
    // are cleared even when no shortcut was pending.
    private fun performShortcutAction() {
        if (hasSufficientWritePermission()) {
            val shortcutDetails = shortcutDetails
            if (shortcutDetails != null) {
                view?.validateShortcutAction(shortcutDetails)
                this.shortcutDetails = null
            }

            view?.clearArguments()
        }
    }

    // Sends a buzz-open for the first id in the list only, then clears the selection. Any other
    // state, or an empty list, only logs a warning.
    override fun onCommandConfirmed(deviceIds: ArrayList<Int>, desiredState: Int) {
        // 123 is the buzz-open command
        if (desiredState == 123 && !deviceIds.isEmpty()) {
            client?.doBuzzOpenBMXReaderRequest(deviceIds.first())
            selectedIds.clear()
        } else {
            BaseLogger.w("Unknown desired state: $desiredState or device list is empty")
        }
    }

    // Direct buzz-open path: logs the analytics event first, then sends the request without
    // touching selectedIds.
    override fun onBuzzOpenRequested(deviceId: Int) {
        analyticsLogger.logBuzzOpenPressed()
        client?.doBuzzOpenBMXReaderRequest(deviceId)
    }

    override fun onWebViewResult(appCode: WebViewAppCodeEnum) {
        intercomNotificationCreationAPI.handleWebViewResult(appCode, client)
    }

    // Checking a reader refreshes only the command buttons; the list itself is not redrawn.
    override fun onDeviceChecked() {
        view?.updateCommandButtons(pollingBuzzOpenIds)
    }
}
