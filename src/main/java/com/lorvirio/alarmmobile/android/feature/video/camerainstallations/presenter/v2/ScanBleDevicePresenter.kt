package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult

/**
 * Presenter for the camera installation wizard and settings flow
 *
 */
interface ScanBleDevicePresenter : BaseInstallationPresenterV2 {

    /**
     * Should be called when the user selects a BLE device from the list of scanned devices.
     *
     * @param scanResult the BLE device that was selected in the list
     */
    fun onBleDeviceSelected(scanResult: CameraScanResult)

    /**
     * Should be called when the connect button is clicked.
     */
    fun connectToSelectedBleDevice()

    /**
     * Should be called when the back button is pressed.
     */
    fun onBackButtonPressed()

    /**
     * Should be called when the rescan button is clicked.
     */
    fun onRescanButtonClicked()

    /**
     * Should be called to update the state of the connect button.
     */
    fun updateConnectButtonState()

    /**
     * Should be called to update the UI state based on the view model.
     */
    fun updateUiState()

    /**
     * Should be called to update the visibility of items in the wizard flow toolbar.
     */
    fun updateToolbarItemsVisibility()
}
