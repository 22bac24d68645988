/*
 * Shared base for card-style intercom screens. It creates the intercom client and calls the
 * subclass's updateView after a refresh, when polling starts, and after each successful polling
 * round. Overlay button clicks pass through onOverlayButtonClick. A buzz-open is sent through the
 * subclass's doBuzzOpenRequest, and the view then speaks the device name and shows a sending
 * state.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.CardButtonsProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.CardIntercomButtonsProvider
import com.lorvirio.alarmmobile.android.feature.intercom.ui.common.CardReaderOverlayAdapter
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.CardIntercomView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Base presenter implementation for creating card-view-based screens.
 */
abstract class BaseCardIntercomPresenterImpl constructor(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor)
    : AlarmPresenterImpl<CardIntercomView, IntercomClient>(application, msaManager, requestProcessor), CardIntercomPresenter {

    /**
     * Both providers are created once per presenter; the buttons provider is built from the
     * application context.
     */
    val intercomPresentableListCreatorProvider: IntercomPresentableListCreatorProvider = object : IntercomPresentableListCreatorProvider {}
    val buttonsProvider: CardButtonsProvider<CardReaderOverlayAdapter.ReaderCardButton> = CardIntercomButtonsProvider(application.context)

    override fun createClient(): IntercomClientImpl {
        return IntercomClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()
        updateView()
    }

    override fun onPollingStarted(clientParams: Bundle?) {
        super.onPollingStarted(clientParams)
        updateView()
    }

    /**
     * Each successful polling round triggers a redraw after the base class has handled the
     * response.
     */
    public override fun <T : BaseResponse> onUberPollingSucceeded(response: T?, clientParams: Bundle?) {
        super.onUberPollingSucceeded(response, clientParams)
        updateView()
    }

    /**
     * Any button id other than the buzz-open one is logged and otherwise ignored.
     */
    override fun onOverlayButtonClick(deviceId: Int, deviceName: CharSequence, deviceState: Int, buttonId: Int) {
        // 123 is the buzz-open button
        if (buttonId == 123) {
            handleBuzzOpenPressed(deviceId, deviceName, deviceState)
        } else {
            BaseLogger.w("Unknown button id: $buttonId")
        }
    }

    override fun onRetryClicked() {
    }

    /**
     * The request is sent before the view speaks the name and shows the sending state. A device in
     * any other state only produces a warning, and no request is sent.
     */
    private fun handleBuzzOpenPressed(deviceId: Int, deviceName: CharSequence, deviceState: Int) {
        // Only devices in state 2 accept a buzz-open
        if (deviceState == 2) {
            doBuzzOpenRequest(deviceId)
            view?.speakBuzzOpenCommand(deviceName)
            view?.showSendingCommand()
        } else {
            BaseLogger.w("Unsupported device state: $deviceState")
        }
    }

    /**
     * Subclasses redraw from their own data; this is called after a refresh, on polling start, and
     * after each polling success.
     */
    protected abstract fun updateView()

    /**
     * Subclasses issue the actual request; the base calls this only after the device-state check
     * passes.
     */
    protected abstract fun doBuzzOpenRequest(deviceId: Int)
}
