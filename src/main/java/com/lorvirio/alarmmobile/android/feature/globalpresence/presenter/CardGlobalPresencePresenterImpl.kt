package com.lorvirio.alarmmobile.android.feature.globalpresence.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceStateEnum
import com.lorvirio.alarmmobile.android.feature.globalpresence.client.GlobalPresenceClient
import com.lorvirio.alarmmobile.android.feature.globalpresence.client.GlobalPresenceClientImpl
import com.lorvirio.alarmmobile.android.feature.globalpresence.ui.view.CardGlobalPresenceView
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request.GetGlobalPresenceStateRequest
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.request.GetPresenceStateNullResponse
import com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.response.GetGlobalPresenceStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * Implementation of the interactions with the Global Presence Card
 */
class CardGlobalPresencePresenterImpl(application: AlarmApplication,
                                      msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                      requestProcessor: IRequestProcessor = RequestProcessor()) :
        AlarmPresenterImpl<CardGlobalPresenceView, GlobalPresenceClient>(application, msaManager, requestProcessor),
        CardGlobalPresencePresenter {

    override fun createClient(): GlobalPresenceClient {
        return GlobalPresenceClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * An update here means that the client has received a response from the back-end
     * and we need to update the UI according to the response
     */
    override fun <T : BaseResponse> onUpdate(response: T?, metaData: Bundle?) {
        super.onUpdate(response, metaData)
        if (response is GetGlobalPresenceStateResponse) {
            displayGlobalPresenceOfType(response.presenceState)
            // Clearing the flag here stops the pending 2000 ms callback in doRefreshCalled from
            // replacing the shown state with loading.
            setProcessingRequest(false)
            // Metric reporting started in doRefreshCalled ends only on a state response.
            view?.stopMetricReporting()
            // Notify the dashboard that this card has been updated
            if (isViewAttached) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
        // The null-state response only updates the card; it leaves the processing flag, metric
        // reporting and dashboard notification untouched.
        if (response is GetPresenceStateNullResponse) {
            displayGlobalPresenceOfType(response.presenceState)
        }
    }

    /**
     * A request failure here means that want to update the UI to reflect that a request has failed to be sent.
     * We do that by setting the state to unknown and stopping processing of the request
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T?, e: HttpException?) {
        // Clearing the flag keeps the delayed loading callback from covering the unknown state;
        // the base class still handles the failure afterwards.
        if (request is GetGlobalPresenceStateRequest) {
            view?.setCardToUnknown()
            isProcessingRequest = false
        }
        super.onRequestFailed(request, e)
    }

    /**
     * Displays the presence state type
     * @param gpse the GlobalPresenceStateEnum input to be displayed
     */
    private fun displayGlobalPresenceOfType(gpse: GlobalPresenceStateEnum) {
        // Any state other than Away, Home or Sleep shows as unknown.
        when (gpse) {
            GlobalPresenceStateEnum.Away -> view?.setCardToAway()
            GlobalPresenceStateEnum.Home -> view?.setCardToHome()
            GlobalPresenceStateEnum.Sleep -> view?.setCardToSleep()
            else -> view?.setCardToUnknown()
        }
    }

    /**
     * When the card is clicked, this is executed
     */
    override fun globalPresenceCardClicked() {
        view?.startGlobalPresenceWebviewFragment()
    }

    /**
     * When the "refresh" of the client is called, makes a request for the GlobalPresenceState,
     * shows any cached state and sets the view into a loading state if the request is still pending
     */
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        view?.startMetricReporting()
        client?.getGlobalPresenceState()
        // Any cached state is shown at once so the card has content while the new request is
        // pending.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetGlobalPresenceStateResponse::class.java)
        if(cachedResponse != null) {
            displayGlobalPresenceOfType(cachedResponse.presenceState)
        }
        isProcessingRequest = true
        // If neither a state response nor a failure has cleared the flag within 2000 ms, the card
        // switches to loading. Replies that arrive sooner never show the loading state, and the
        // cached or earlier state stays visible until then.
        UiThreadHandler().postDelayed({
            if (isProcessingRequest) {
                view?.setCardToLoading()
            }
        }, 2000)
    }
}
