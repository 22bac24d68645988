package com.lorvirio.alarmmobile.android.feature.appdiagnostics.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.appdiagnostics.client.UploadLogClient
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.client.UploadLogClientImpl
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.ui.view.UploadLogView
import com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.response.GetPendingLogTransferIdResponse
import com.lorvirio.alarmmobile.android.generic.UploadLogHelper
import com.lorvirio.alarmmobile.android.permission.LogPiiToFilePermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.notification.util.NotificationUtils
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class UploadLogPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    private val uploadSuccessMessage: String,
    private val uploadFailedMessage: String
) : AlarmPresenterImpl<UploadLogView, UploadLogClient>(application, msaManager),
    UploadLogPresenter, UploadLogRequestListener {

    /**
     * Zero until a response arrives; only values above zero show the send button.
     */
    private var transferId = 0

    override fun createClient(): UploadLogClient {
        return UploadLogClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onResume() {
        // Refreshes the transfer id on every resume; a null client skips the request.
        client?.doSendGetPendingLogTransferIdRequest()
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        // Other response types are ignored.
        if (response is GetPendingLogTransferIdResponse)
            handleGetPendingLogTransferIdResponse(response)
    }

    /**
     * Called when a GetPendingLogTransferIdResponse arrives. It is used to
     * display relevant information and send buttons to the user based off of
     * whether or not there is an active transfer id.
     */
    private fun handleGetPendingLogTransferIdResponse(response: GetPendingLogTransferIdResponse) {

        // Hidden whatever the transfer id turns out to be, since the wait is over.
        view?.hideProgressBar()

        transferId = response.transferId
        // A zero or negative id means no active transfer, so sending is not offered.
        if (transferId > 0) {

            // Show feature active text
            view?.showFeatureActiveText()

            // Show includes pii text
            if (hasSufficientPermissions(LogPiiToFilePermissionChecker())) {
                view?.showPiiIncludedText()
            }

            view?.showSendButton()
        } else {
            // Show feature inactive text
            view?.showFeatureInactiveText()

            // Hide includes pii
            view?.hidePiiIncludedText()

            // Hide send button
            view?.hideSendButton()
        }
    }

    override fun sendButtonClicked() {
        // Hide send button
        view?.hideSendButton()

        // Hide Description
        view?.hideDescText()

        // Hide includes pii
        view?.hidePiiIncludedText()

        // Show progress bar
        view?.showProgressBar()

        // Start request
        val helper = UploadLogHelper()
        // Passes this presenter as listener, so uploadSuccessful or uploadFailed ends the screen.
        helper.sendUploadLogRequest(mAlarmApplication, transferId, this)
    }

    /**
     * Message text comes in through the constructor. Each call asks for a new unique id for its
     * notification.
     */
    override fun uploadSuccessful() {

        // Show a notification for a successful upload
        NotificationUtils.createLocalNotification(
            uploadSuccessMessage,
            "",
            null,
            0,
            mMsaManager.selectedCustomerId,
            NotificationUtils.getUniqueId()
        )

        // Redirect the user to the previous screen
        view?.returnToPreviousScreen()
    }

    /**
     * Failure also leaves the screen, so the notification is the only sign of the outcome.
     */
    override fun uploadFailed() {

        // Show notification of failed upload
        NotificationUtils.createLocalNotification(
            uploadFailedMessage,
            "",
            null,
            0,
            mMsaManager.selectedCustomerId,
            NotificationUtils.getUniqueId()
        )

        // Redirect the user
        view?.returnToPreviousScreen()
    }
}
