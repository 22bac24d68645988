/*
 * Handles the cancel-command button by queuing the cancel request through its client, then telling
 * the view to update.
 */
package com.lorvirio.alarmmobile.android.feature.commandtimeout.presenter

import com.lorvirio.alarmmobile.android.feature.commandtimeout.client.CancelCommandClient
import com.lorvirio.alarmmobile.android.feature.commandtimeout.client.CancelCommandClientImpl
import com.lorvirio.alarmmobile.android.feature.commandtimeout.ui.CancelCommandView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Implementation of [CancelCommandPresenter]
 */
class CancelCommandPresenterImpl(application: AlarmApplication?, msaManager: IMultiSystemAccessManager, requestProcessor: IRequestProcessor)
    : AlarmPresenterImpl<CancelCommandView, CancelCommandClient>(application, msaManager, requestProcessor), CancelCommandPresenter{

    override fun createClient(): CancelCommandClient {
        // Passes this presenter as the listener, so updates from the client come back to it.
        return CancelCommandClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onCancelButtonClick(customerId: Int, eventId: Long) {
        // The view is updated right after queuing, without waiting for a response, and a null
        // client or view skips its step.
        client?.queueCommandCancelRequest(customerId, eventId)
        view?.updateUiOnCancel()
    }
}
