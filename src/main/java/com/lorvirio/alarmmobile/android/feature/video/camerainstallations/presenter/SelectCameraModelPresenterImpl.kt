/*
 * Presenter for a camera-model picker screen. onStart first checks whether to request ONVIF
 * installation info. It then either shows an error message and replays cached model responses, or
 * requests camera and device models from the client. Those responses arrive in onUpdate and go to
 * the SelectCameraModelProcessor, whose callback shows the models or a no-tutorials message and
 * then hides loading. The first non-empty list shown is stored for filterCameraList to search. The
 * ONVIF response sets the camera-limit flag that onDiscoverOnvifCameraClicked checks.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SelectCameraModelClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SelectCameraModelClientImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraModelProcessor
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedCameraModelsResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedDeviceModelsResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetONVIFInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.live.permission.OnvifCameraReadPermissionChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class SelectCameraModelPresenterImpl(alarmApplication: AlarmApplication,
                                     multiSystemAccessManager: IMultiSystemAccessManager,
                                     requestProcessor: IRequestProcessor,
                                     private val arguments: Bundle?)
    : AlarmPresenterImpl<SelectCameraView, SelectCameraModelClient>(alarmApplication, multiSystemAccessManager, requestProcessor),
        SelectCameraModelPresenter {

    /**
     * Only handleOnvifInstallationInfoFetched sets this. It stays false when the ONVIF request is
     * never sent, so in that case a discover click always navigates.
     */
    private var hasReachedMaximumCameraLimit: Boolean = false

    /**
     * Read once at construction. Null arguments or a missing key give an empty list, and only an
     * empty list lets checkOnvifFlowSupported fetch ONVIF info.
     */
    private val videoDeviceTypes: List<Int> = arguments?.getIntegerArrayList("EXTRA_VIDEO_DEVICE_TYPES") ?: emptyList()

    /**
     * Empty until the first non-empty list is shown. While it is empty, filterCameraList returns
     * without doing anything.
     */
    private var videoDeviceModels: List<InstallableModel> = emptyList()

    /**
     * Loading is hidden on both branches. An empty list is never stored, so a later non-empty list
     * from the processor can still be shown.
     */
    private val modelProcessor = SelectCameraModelProcessor { installableModels ->
        if (installableModels.isEmpty()) {
            view?.showNoInstallationTutorials()
        }
        else {
            showCameraModels(installableModels)
        }

        view?.hideLoading()
    }

    private fun showCameraModels(cameraModels: List<InstallableModel>) {
        // Once a list is stored, later lists are ignored. For example, if [A, B] is shown and then
        // [A, B, C] arrives, the screen and the filter base both stay [A, B].
        if (videoDeviceModels.isNotEmpty()) {
            return
        }

        view?.showCameraModels(cameraModels)
        videoDeviceModels = cameraModels
    }

    override fun createClient(): SelectCameraModelClient {
        return SelectCameraModelClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        super.onStart()

        // A null bundle or missing key becomes "", which selects the branch that sends network
        // requests.
        val errorMessage = arguments?.getString("EXTRA_VIDEO_ERROR") ?: ""

        // Runs before the branch, so ONVIF info is requested on the error path as well.
        checkOnvifFlowSupported()
        when {
            errorMessage.isNotEmpty() -> {
                view?.showUiMessage(errorMessage)
                // No new model requests are sent here. Cached responses feed the processor
                // instead, with empty lists standing in for any response that is not cached.
                getCachedData()
            }
            else -> {
                // Both responses come back separately through onUpdate, camera models first as
                // sent, though their arrival order is not guaranteed here.
                client?.sendGetAuthorizedCameraModelsRequest(videoDeviceTypes)
                client?.sendGetAuthorizedDeviceModelsRequest()
            }
        }
    }

    /**
     * ONVIF installation info is only fetched when no specific videoDeviceTypes were requested
     * and the user is allowed to read ONVIF cameras.
     */
    private fun checkOnvifFlowSupported() {
        val hasReadOnvifCameraPermissions = mMsaManager.hasSufficientPermissions(OnvifCameraReadPermissionChecker())

        if (videoDeviceTypes.isEmpty() && hasReadOnvifCameraPermissions) {
            fetchONVIFInstallationInfo()
        }
    }

    private fun getCachedData() {
        val modelListResponse = mAlarmApplication.getCachedResponse(GetAuthorizedCameraModelsResponse::class.java)
        val cachedCameraModels = modelListResponse?.cameraModelList ?: listOf()

        val deviceListResponse = mAlarmApplication.getCachedResponse(GetAuthorizedDeviceModelsResponse::class.java)
        val cachedDeviceModels = deviceListResponse?.deviceModelList ?: listOf()

        modelProcessor.onCameraModelFetched(cachedCameraModels)
        modelProcessor.onDeviceModelFetched(cachedDeviceModels)
    }

    private fun fetchONVIFInstallationInfo() {
        client?.sendGetONVIFInstallationInfoRequest()
    }

    override fun onCameraClicked(installableModel: InstallableModel) {
        // Logged before the canInstall check, so taps on models that cannot be installed are
        // tracked too.
        CameraInstallationsAnalyticsLogger.trackInstallationApproach("Tutorials")

        if (installableModel.canInstall) {
            view?.navigateToDeviceInstallation(installableModel)
        } else {
            // A null reason is shown as an empty message rather than skipped.
            view?.showUiMessage(installableModel.cantInstallReason.orEmpty())
        }
    }

    override fun onMacAddressBarcodeClicked() {
        view?.navigateToBarCodeScanner()
    }

    override fun onMacAddressInputted(macAddress: String, scannedFromBarcode: Boolean) {
        CameraInstallationsAnalyticsLogger.trackInstallationApproach(when(scannedFromBarcode) {
            true -> "BarcodeScanComplete"
            false -> "MAC Search"
        })

        // Only a truly empty string opens the dialog. A whitespace-only MAC such as "  " is passed
        // on to the installation flow.
        if (macAddress.isEmpty()) {
            view?.showEmptyMacDialog()
        } else {
            view?.navigateToInstallationFlow(macAddress)
        }
    }

    override fun onDiscoverOnvifCameraClicked() {
        // The flag reflects the last ONVIF response. If no response has arrived, it is false and
        // the user navigates.
        if (hasReachedMaximumCameraLimit) {
            view?.showMaximumCamerasReachedSnackbar()
        } else {
            view?.navigateToDiscoverOnvifCameras()
        }
    }

    override fun filterCameraList(query: String?) {
        // A null query keeps whatever list is currently on screen.
        if (videoDeviceModels.isEmpty() || query == null) {
            return
        }

        // Both the query and the model names lose their whitespace; " ab c " matches "ab c". A
        // blank query becomes "", which every name contains, so the full list comes back.
        val filteredList = videoDeviceModels.filter {
            it.modelName.removeWhitespace().contains(query.removeWhitespace(), ignoreCase = true) //case-insensitive match against the query with its whitespace removed
        }.toMutableList()

        when {
            filteredList.isEmpty() -> view?.showNoSuchCamerasFoundError()
            else -> {
                view?.showCameraModels(filteredList)
                // A blank query matched every model, so the full list is back. For example, a
                // query of "   " shows all models and scrolls to the first.
                if (query.isFilterQueryEmpty()) {
                    view?.scrollToFirstDevice()
                }
            }
        }
    }

    override fun onOnvifBestPracticeClicked(bestPracticesUrl: String) {
        view?.navigateToOnvifBestPractices(bestPracticesUrl)
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Only these three response types are handled. Any other response is left to the
        // superclass call above.
        when (response) {
            is GetAuthorizedDeviceModelsResponse -> {
                modelProcessor.onDeviceModelFetched(response.deviceModelList)
            }
            is GetAuthorizedCameraModelsResponse -> {
                modelProcessor.onCameraModelFetched(response.cameraModelList)
            }
            is GetONVIFInstallationInfoResponse -> {
                handleOnvifInstallationInfoFetched(response)
            }
        }
    }

    private fun handleOnvifInstallationInfoFetched(response: GetONVIFInstallationInfoResponse) {
        // Stored before the layout branch, so the click handler honours the limit even when the
        // layout is hidden.
        hasReachedMaximumCameraLimit = response.hasReachedMaximumCameraLimit
        if (response.hasAtLeastOneSvrSupportingONVIF) {
            view?.showOnvifDiscoveryLayout(response.bestPracticesUrl)

            // The layout is shown first and then disabled when the limit is reached.
            if (response.hasReachedMaximumCameraLimit) {
                view?.disableOnvifDiscoveryFlow()
            }
        } else {
            view?.hideOnvifDiscoverLayout()
        }
    }

    /**
     * True for "" and for whitespace-only strings such as "  ".
     */
    private fun String.isFilterQueryEmpty(): Boolean = isBlank() || isEmpty()

    /**
     * Removes every whitespace character, including inner ones, so "Cam 2" becomes "Cam2".
     */
    private fun String.removeWhitespace(): String = filterNot { it.isWhitespace() }
}
