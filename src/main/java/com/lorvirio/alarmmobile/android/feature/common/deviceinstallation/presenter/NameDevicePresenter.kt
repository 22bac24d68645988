/*
 * Presenter contract for the device-naming screen. It adds a next-button action and name checks
 * that match DeviceNameValidator's signatures.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InputTextDetails

interface NameDevicePresenter: BaseInstallationPresenterV2 {
    fun onNextButtonClicked(deviceName: String)
    fun isDeviceNameValid(deviceName: String?): Boolean
    fun validateInputText(newInput: InputTextDetails, existingInput: InputTextDetails): CharSequence?
}
