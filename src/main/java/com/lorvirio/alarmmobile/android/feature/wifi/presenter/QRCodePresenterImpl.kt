/*
 * Drives the QR code screen's WPS button. A click asks the client for a trigger-WPS request, and
 * the response sets the button to a success or failure state. Other response types are ignored.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.wifi.client.QRCodeClient
import com.lorvirio.alarmmobile.android.feature.wifi.client.QRCodeClientImpl
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.QRCodeView
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.SetIQRouterWifiNetworkTriggerWPSResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class QRCodePresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<QRCodeView, QRCodeClient>(application, msaManager, requestProcessor), QRCodePresenter {

    override fun createClient(): QRCodeClient = QRCodeClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * Only the WPS trigger response is handled; any other response reaching this presenter is
     * dropped.
     */
    override fun <T : BaseResponse> onUpdate(response: T, requestArgs: Bundle?) {

        when (response) {
            is SetIQRouterWifiNetworkTriggerWPSResponse -> handleTriggerWpsResponse(response)
        }
    }

    private fun handleTriggerWpsResponse(response: SetIQRouterWifiNetworkTriggerWPSResponse) {
        // Success needs both a success flag and no error message; a successful response that
        // carries a message still shows failure. Nothing changes if the view is gone.
        if (response.isSuccess && response.errorMessage == null) {
            getView()?.changeWPSButtonSuccess()
        } else {
            getView()?.changeWPSButtonFailure()
        }
    }

    /**
     * Does nothing when no client is available.
     */
    override fun onTriggerWpsClicked() {
        getClient()?.makeTriggerWPSRequest()
    }
}
