/*
 * Resends the welcome letter to one fixed care receiver when the resend button is tapped. The care
 * receiver id is given at construction and used for every resend. The request runs in
 * presenterScope through the client from createClient. Only a non-null response moves the view to
 * its resend-done state, so a failed or empty result leaves the screen unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ResendInviteClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ResendInviteClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.ResendOrRemoveInviteView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class ResendOrRemoveInvitePresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    val careReceiverId: Int,
) : AlarmPresenterImpl<ResendOrRemoveInviteView, ResendInviteClient>(
    application,
    msaManager,
    requestProcessor,
), ResendOrRemoveInvitePresenter {
    override fun createClient(): ResendInviteClientImpl = ResendInviteClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this,
    )

    override fun resendButtonClicked() {
        presenterScope.launch {
            // A missing client ends the coroutine quietly, without a request or any view change.
            val client = client ?: return@launch
            // The `?.let` acts as the success check, so a null response skips goToResendDone.
            client.doSendAmbientCareReceiverWelcomeLetterRequest(careReceiverId)?.let {
                view?.goToResendDone()
            }
        }
    }
}
