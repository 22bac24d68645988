/*
 * Drives the dashboard gates card. It asks GatesClientImpl for the gate list, turns each
 * GetGatesListResponse into GatePresentable tiles, and turns overlay button clicks into open/close
 * requests. Responses come in through onUpdate or from the application's cached response in
 * doRefreshCalled. Both paths go through handleGetGateListResponse, which replaces gateItems and
 * gatePresentables together. With the default empty lists, a card click before the first handled
 * response finds no tile and only logs an error.
 */
package com.lorvirio.alarmmobile.android.feature.gates.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.LocationActionEnum
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.GatePresentable
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClient
import com.lorvirio.alarmmobile.android.feature.gates.client.GatesClientImpl
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.toMultiStateItems
import com.lorvirio.alarmmobile.android.feature.gates.ui.view.CardGatesView
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardGatesPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private var gatePresentables: List<GatePresentable> = listOf(),
        private var gateItems: List<GateItem> = listOf()
) : AlarmPresenterImpl<CardGatesView, GatesClient>(application, msaManager, requestProcessor),
        CardGatesPresenter {

    //region Client
    override fun createClient(): GatesClientImpl {
        // The presenter passes itself as the client's listener, so the client reports results to
        // this presenter.
        return GatesClientImpl(
                mAlarmApplication,
                mRequestProcessor,
                this,
                mAlarmApplication.uberPollingManager
        )
    }
    //endregion

    //region AlarmPresenterImpl
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // Responses of any other type stop here, after the base handling.
        val gatesListResponse = response as? GetGatesListResponse ?: return
        val featureEnabled = Utils.isFeatureEnabled(35)
        when {
            // With feature 35 on, an empty gate list removes the card instead of rendering it.
            // With it off, an empty list is still handled, and updateView then shows no pager.
            featureEnabled && gatesListResponse.gatesList.isEmpty() -> {
                view?.notifyDashboardCardRemoved()
            }
            else -> {
                handleGetGateListResponse(
                    response = gatesListResponse,
                    restoreCardHeight = true
                )
                view?.reportGateMetricEventEnded(bundle)
            }
        }
        // On the feature-on path the debouncer is signalled for every gates response while the
        // view is attached. With the feature off, doRefreshCalled signals it instead.
        if (featureEnabled && isViewAttached()) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        // Any failed request shows the retry button, not only the gates list. The exception is not
        // inspected.
        view?.showIncrementalRetryButton()
    }
    //endregion

    //region CardGatesPresenter
    override fun overlayTitleClicked() {
        view?.hideOverlay()
    }

    override fun overlayGateButtonClicked(gateId: Int, actionType: Int, gateName: CharSequence) {
        // Without a view or a client, no analytics is logged and no request is sent.
        val view = view ?: return
        val client = client ?: return

        // Only action type 2 is logged as Close. Every other value is logged as Open, while the
        // raw value is still sent.
        when (actionType) {
            2 -> ADCAnalyticsUtils.feature("Gates", "Dashboard", "Close")
            else -> ADCAnalyticsUtils.feature("Gates", "Dashboard", "Open")
        }

        // Sends a one-gate list for the selected customer, always as a remote action.
        client.openCloseGatesRequest(
            customerId = mAlarmApplication.selectedCustomerId,
            gateIds = arrayListOf(gateId),
            gatesActionType = actionType,
            isRemote = true
        )

        // Both messages are formatted with gateName and passed, along with actionType, to
        // speakOpenClose.
        val openString = LocationActionEnum.getString(R.string.gate_open_command_sent_for).format(gateName)
        val closeString = LocationActionEnum.getString(R.string.gate_close_command_sent_for).format(gateName)
        view.run {
            speakOpenClose(actionType, openString, closeString)
            showProgressIndicator(show = false)
            hideOverlay()
        }
    }

    override fun cardClicked(gateId: Int, isPopupEnabled: Boolean, listenerTag: String?) {
        // The tile is looked up by id among the presentables. The action sheet, by contrast,
        // receives the full gateItems list.
        val gateTile = gatePresentables.find { it.id == gateId }
        when {
            gateTile == null -> BaseLogger.e("Unable to access gate with ID=$gateId")
            isPopupEnabled -> view?.showGatesActionSheet(gateItems)
            // Without a popup, the overlay opens only if the gate supports remote close or its
            // deviceStatus differs from 3. Otherwise the click does nothing.
            gateTile.supportsRemoteClose || gateTile.deviceStatus != 3 -> {
                view?.showOverlay(gateTile)
            }
        }
    }
    //endregion

    //region BasePresenter
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // Renders from the cached response without restoring card height. If nothing is cached,
        // nothing changes.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetGatesListResponse::class.java)
        if (cachedResponse != null) {
            handleGetGateListResponse(
                response = cachedResponse,
                restoreCardHeight = false
            )
            if (!Utils.isFeatureEnabled(35)) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }
    //endregion

    /**
     * Parse GetGateListResponse and generate enabled presenter objects
     *
     * @param response Get Gate List service Response
     * @param restoreCardHeight Flag determining whether the incremental card height is restored
     */
    private fun handleGetGateListResponse(
        response: GetGatesListResponse,
        restoreCardHeight: Boolean = false
    ) {
        // With no view attached this returns before any state changes, so both lists keep their
        // previous values.
        val formattedContext = view?.viewContext ?: return
        // The same permission result feeds both PresentableParams and the choice of presentable
        // creator.
        val hasWritePermissions = hasSufficientPermissions(GatesWritePermissionChecker())
        val presentableParams = PresentableParams(
            hasWritePermissions,
            null,
            null,
            null,
            ItemResourceUtils.getGateResources(formattedContext),
            false,
            null,
            false
        )
        // Both lists come from the same response, so cardClicked's tile lookup and the action
        // sheet agree.
        gateItems = response.gatesList
        gatePresentables = PresentableFactoryUtils.getGatePresentableListCreator(mAlarmApplication, hasWritePermissions)
            .createPresentableList(response.gatesList.toMultiStateItems(), presentableParams)
        updateView(restoreCardHeight = restoreCardHeight)
    }

    override fun onPollingStarted(bundle: Bundle?) {
        // When polling starts, the current presentables are re-rendered without restoring card
        // height.
        updateView(false)
    }

    fun updateView(restoreCardHeight: Boolean) {
        view?.run {
            restoreCardHeightIfIncremental(restoreCardHeight)
            // An empty list leaves the pager untouched, but the card-height step above still runs.
            if (gatePresentables.any()) {
                showPagerView(gatePresentables)
            }
        }
    }

    override fun doGatesCardListRequest(customerId: Int, showProgress: Boolean, isPolling: Boolean, bundle: Bundle) {
        // Does nothing when no client exists.
        client?.doGatesListRequest(customerId, showProgress, isPolling, bundle)
    }
}
