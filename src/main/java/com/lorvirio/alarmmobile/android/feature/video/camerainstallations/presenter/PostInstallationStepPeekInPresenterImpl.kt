/*
 * Runs the peek-in step after a camera install. It shows the camera's name, image and live video
 * card, then fetches network info and, for wireless cameras, signal strength. Each result is
 * assigned to signalStrength, whose setter redraws the signal card. A refresh click restarts the
 * chain from network info. Ethernet cameras hide the card, while unsupported or failed cases show
 * an error state with refresh enabled.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepPeekInView
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request.GetNetworkInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class PostInstallationStepPeekInPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    camera: SharedInstallingCamera?,
    position: Int
) : BasePostInstallationStepPresenterImpl<PostInstallationStepPeekInView, PostInstallationStepPeekInClient>(
    alarmApplication,
    msaManager,
    requestProcessor,
    camera,
    position
), PostInstallationStepPeekInPresenter {
    /**
     * Stays null until the first network info reply. While it is null, Loading states are not
     * drawn, so the card is untouched during the first load.
     */
    private var networkInfoResponseModel: NetworkInfo? = null
    /**
     * The initializer skips the setter; every later assignment, even of an equal value, redraws
     * through onSignalStrengthUiUpdate.
     */
    private var signalStrength: SignalStrengthUiModel = SignalStrengthUiModel.Loading(null)
        set(value) {
            field = value
            onSignalStrengthUiUpdate(value)
        }
    /**
     * Holds the last drawn state so the Ethernet branch can tell whether a load just ended.
     */
    private var previousSignalStrengthState = signalStrength

    private fun onSignalStrengthUiUpdate(newValue: SignalStrengthUiModel) {
        if (networkInfoResponseModel == null && newValue is SignalStrengthUiModel.Loading) {
            return
        }

        // Ethernet connections have no signal strength, so the card is hidden once loading ends.
        if (newValue is SignalStrengthUiModel.Ethernet) {
            // Example: a refresh with network info known draws Loading and records it here, so the
            // Ethernet result that follows hides the card. The Ethernet branch never updates this
            // field.
            if (this.previousSignalStrengthState is SignalStrengthUiModel.Loading) {
                view?.onChangeSignalStrengthCardVisibility(View.GONE)
            }
            return
        }

        // Every other state shows the card, including Loading once network info exists;
        // non-Content states, Loading among them, use the error renderer.
        view?.onChangeSignalStrengthCardVisibility(View.VISIBLE)
        if (newValue is SignalStrengthUiModel.Content) {
            view?.showSignalStrength(mCamera.deviceId, newValue)
        } else {
            view?.showErrorSignalStrength(mCamera.deviceId, newValue)
        }
        // Refresh stays disabled while a request is pending and is enabled for Content, Error and
        // NotSupported.
        view?.changeRequestSignalStrengthButtonEnableState(newValue !is SignalStrengthUiModel.Loading)
        this.previousSignalStrengthState = newValue
    }

    override fun createClient(): PostInstallationStepPeekInClientImpl {
        // The presenter is the client's listener, so replies return through onUpdate and
        // onRequestFailed.
        return PostInstallationStepPeekInClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        view?.apply {
            mCamera.camera.cameraListItem.macAddress?.let { createLiveVideoCard(it) }
            setCameraName(mCamera.deviceName)
            showCameraImage(mCamera.imageUrl)
        }

        setCameraHeaderDesc()

        requestNetworkInfo()
    }

    private fun setCameraHeaderDesc() {
        when {
            // A doorbell camera gets its own header even when this is the last step.
            mCamera.camera.cameraListItem.isDoorbellCamera ->
                view?.setDoorbellCameraHeaderDesc()
            isLastPostInstallationStep -> {
                view?.setSingleStepCameraHeaderDesc()
            }
            else -> {
                view?.setMultiStepCameraHeaderDesc()
            }
        }
    }

    private fun requestNetworkInfo() {
        previousSignalStrengthState = signalStrength
        signalStrength = SignalStrengthUiModel.Loading(null)
        client?.doRequestNetworkInfo(mCamera.deviceId)
    }

    private fun requestSignalStrength() {
        // Shows the card directly without changing signalStrength, which stays Loading until the
        // signal reply arrives.
        view?.onChangeSignalStrengthCardVisibility(View.VISIBLE)
        client?.doRequestSignalStrength(mCamera.deviceId)
    }

    override fun onRequestSignalStrengthClick() {
        // Refresh starts again from network info, so a camera that switched to Ethernet or lost
        // support is detected.
        requestNetworkInfo()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, requestParams: Bundle?) {
        super.onUpdate(response, requestParams)
        when (response) {
            is GetSignalStrengthResponse -> handleGetSignalStrengthResponse(response)
            is GetNetworkInfoResponse -> handleGetNetworkInfoResponse(response)
        }
    }

    private fun handleGetNetworkInfoResponse(response: GetNetworkInfoResponse?) {
        networkInfoResponseModel = response?.toModel()

        when {
            // Ethernet is tested before the support flag, so an Ethernet camera shows no card
            // rather than NotSupported. A null model falls through to Error.
            networkInfoResponseModel?.connectivityState == NetworkInfo.ConnectivityState.Ethernet -> {
                signalStrength = SignalStrengthUiModel.Ethernet
            }
            networkInfoResponseModel?.supportsSignalStrength == false -> {
                signalStrength = SignalStrengthUiModel.NotSupported
            }
            networkInfoResponseModel?.connectivityState == NetworkInfo.ConnectivityState.Wireless -> {
                requestSignalStrength()
            }
            else -> {
                signalStrength = SignalStrengthUiModel.Error
            }
        }
    }

    private fun handleGetSignalStrengthResponse(response: GetSignalStrengthResponse) {
        signalStrength = when {
            response.isSuccess -> {
                val model = response.toModel()

                // with brings SignalStrengthUiModel's scope into play so its toUiModel extension
                // converts the model, given the application.
                with(SignalStrengthUiModel) { model.toUiModel(mAlarmApplication) }
            }
            else -> {
                SignalStrengthUiModel.Error
            }
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, httpException: HttpException?) {
        super.onRequestFailed(request, httpException)
        // A failure of either request ends the load in Error, which draws the card and re-enables
        // refresh.
        when (request) {
            is GetSignalStrengthRequest -> {
                signalStrength = SignalStrengthUiModel.Error
            }
            is GetNetworkInfoRequest -> {
                signalStrength = SignalStrengthUiModel.Error
            }
        }
    }
}
