package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SelectCameraModelClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SelectCameraView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter for the camera model list. It handles filtering, picking a model, entering a MAC
 * address by hand or by barcode, and the ONVIF options.
 */
interface SelectCameraModelPresenter: AlarmPresenter<SelectCameraView, SelectCameraModelClient> {

    /**
     * called when a camera model in the list is clicked on
     */
    fun onCameraClicked(model: InstallableModel)

    /**
     * called when a camera MAC address is inputted
     */
    fun onMacAddressInputted(macAddress: String, fromBarcode: Boolean)

    /**
     * called when MAC address barcode scanner button is clicked
     */
    fun onMacAddressBarcodeClicked()

    /**
     * called when the search text to filter the camera list changes
     */
    fun filterCameraList(filterText: String?)

    /**
     * called when the ONVIF best practice option is clicked
     */
    fun onOnvifBestPracticeClicked(macAddress: String)

    /**
     * called when discovering an ONVIF camera is clicked
     */
    fun onDiscoverOnvifCameraClicked()
}
