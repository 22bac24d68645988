/*
 * Validates an entered MAC address and picks the next screen. An empty entry, or one that fails
 * the pattern, gets a warning dialog. A valid one goes to the Ethernet device search, or after a
 * restart to the LED tutorial. On that path a DeviceModel is first copied with the MAC and stored
 * in the shared installing-camera helper.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * This is the enter mac screen presenter
 */
class EnterDeviceMacPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val model: InstallableModel?
) :
    AlarmPresenterImpl<EnterDeviceMacView, AlarmNoClient>(application, msaManager, requestProcessor), EnterDeviceMacPresenter {

    companion object {
        /**
         * matches needs the whole string to fit, which means exactly 12 uppercase hex digits with
         * no separators. For example, 001A2B3C4D5E passes, but 00:1A:2B:3C:4D:5E or lowercase
         * input fails.
         */
        private val macAddressRegex = Regex("[0-9A-F]{12}")
    }

    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl()

    override fun onMacAddressEntered(macAddress: String, didRestart: Boolean) {
        // Nothing happens when no view is attached.
        view?.apply {
            if (macAddress.isEmpty()) {
                showEmptyMacDialog()
            } else if (!macAddress.matches(macAddressRegex)) {
                showInvalidMacDialog()
            } else {
                if (didRestart) {
                    // A String argument resolves to the private helper below, not to the view
                    // method that takes a model.
                    navigateToLedTutorial(macAddress)
                } else {
                    navigateToSearchForMac(macAddress)
                }
            }
        }
    }

    override fun onBarCodeClicked() {
        view?.navigateToQrScanner()
    }

    private fun navigateToLedTutorial(macAddress: String) {
        view?.apply {
            if (model is DeviceModel) {
                // Copies the listed fields of the original model and adds the entered MAC.
                val modelWithMac = DeviceModel(
                    modelName = model.modelName,
                    imageUrl = model.imageUrl,
                    videoDeviceManufacturerEnumValue = model.videoDeviceManufacturerEnum.value,
                    canInstall = model.canInstall,
                    cantInstallReason = model.cantInstallReason,
                    installMethodGroup = model.installMethodGroup,
                    preInstallationSteps = model.preInstallationSteps,
                    macAddress = macAddress,
                    hasPreviouslyConnected = model.hasPreviouslyConnected
                )
                sharedCameraHelper.currentInstallingCamera.setInstallableModel(modelWithMac)
                // Both the stored model and the camera identifier are set to the MAC before the
                // tutorial opens.
                sharedCameraHelper.currentInstallingCamera.camera.identifier = macAddress
                navigateToLedTutorial(installableModel = modelWithMac)
            } else {
                // Other model types are passed on without the MAC.
                navigateToLedTutorial(model as InstallableModel)
            }
        }
    }
}
