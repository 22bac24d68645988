/*
 * Runs the LED tutorial screen of an install flow for one InstallableModel. On view creation it
 * sets a camera or device title, then shows the LED text and image from the first install method
 * group that is enabled. Next leads to a Skybell location screen or to camera naming. The help
 * link tracks the click and opens a guide for the model name. All output goes through the nullable
 * view, so calls made while no view is attached do nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallMethodsGroupProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.LedTutorialView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class LedTutorialPresenterImpl(application: AlarmApplication,
                                msaManager: IMultiSystemAccessManager,
                                requestProcessor: IRequestProcessor,
                                private val model: InstallableModel
) : AlarmPresenterImpl<LedTutorialView, AlarmNoClient>(application, msaManager, requestProcessor), LedTutorialPresenter {

    override fun onViewCreated() {
        super.onViewCreated()
        val installationProperties = model.installMethodGroup

        // An empty group list leaves the screen with no title, description or image.
        if (installationProperties.isNotEmpty()) {

            setLedTutorialTitleForModel()

            // For example, with groups [disabled, enabled, enabled] the second group supplies the
            // text and image.
            val getFirstSupportedInstallMode = installationProperties.getFirstSupportedInstallMode()

            if (getFirstSupportedInstallMode != null) {

                view?.setDescription(ledDescription = getFirstSupportedInstallMode.ledDescription)
                view?.setImage(url = getFirstSupportedInstallMode.ledInstructionImageUrl)
            } else {

                // When every group is disabled the title is still set, but the description and
                // image are never filled.
                BaseLogger.e("No supported installation group properties found." )
            }
        }
    }

    override fun onNextClicked() {
        // The cast runs only after isCameraModel confirms the type, because && stops at the first
        // false. A detached view yields null, which is not true, so that case takes the naming
        // branch.
        if (view?.hasInternalBetaPermission() == true && model.isCameraModel
                && (model as CameraModel).videoDeviceManufacturerEnum == VideoDeviceManufacturerEnum.SKYBELL) {
            view?.goToSkybellLocationFragment(model)
        } else {
            view?.goToNameCameraFragment(model)
        }

    }

    override fun onAdditionalLedInformationClicked()
    {
        view?.trackLedTroubleClicked()
        view?.goToLedReferenceGuide(model.modelName)
    }

    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    private fun setLedTutorialTitleForModel() {
        if (model.isCameraModel){
            view?.setCameraLedTutorialTitle()
        } else{
            view?.setDeviceLedTutorialTitle()
        }
    }

    private fun List<InstallMethodsGroupProperties>.getFirstSupportedInstallMode() : InstallMethodsGroupProperties? {
        return this.firstOrNull { it.isInstallMethodEnabled }
    }

    private val InstallableModel.isCameraModel: Boolean
        get() {
            return this is CameraModel
        }
}
