/*
 * Drives a device-naming screen by passing a validator's events to the view and saving the chosen
 * name; the validator comes from the subclass. onCreate starts collecting the validator's event
 * flow in presenterScope. Each event becomes a view call, such as showing or hiding an error,
 * enabling or disabling Next, or updating the length counter, but only while a view exists.
 * onViewCreated initializes the validator's properties in a coroutine and hides the loading
 * indicator once that finishes. Text checks go straight to the validator, and Next stores the
 * trimmed name on the selected device.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.dependencyprovider.BaseInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager.DeviceNameValidationEvent
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager.DeviceNameValidator
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.NameDeviceView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InputTextDetails
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class NameDevicePresenterImpl<V : NameDeviceView>(
    application: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    dependencyProvider: BaseInstallationDependencyProvider,
) : BaseInstallationPresenterV2Impl<V, AlarmNoClient>(application, currentlySelectedDevice, dependencyProvider),
    NameDevicePresenter {

    /**
     * Set between onViewCreated and onDestroyView; the event handler checks it so that events
     * collected while no view exists produce no view calls.
     */
    private var isViewCreated = false
    abstract fun provideNameDeviceValidator(): DeviceNameValidator
    /**
     * Lazy so the abstract provider is first called from onCreate, after the subclass is fully
     * constructed, rather than from this base class's initializer; every later access reuses the
     * same instance.
     */
    private val deviceNameValidator: DeviceNameValidator by lazy {
        provideNameDeviceValidator()
    }

    override fun onCreate() {
        super.onCreate()
        subscribeToDeviceNameValidationEvents()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        isViewCreated = true
        // hideLoading runs only after initializeProperties returns; if that call throws,
        // hideLoading is not reached.
        presenterScope.launch {
            deviceNameValidator.initializeProperties()
            currentView?.hideLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    private fun showDeviceNameError(errorMessage: String) {
        currentView?.showDeviceNameError(errorMessage)
    }

    private fun updateNextButtonState(isDeviceNameValid: Boolean) {
        currentView?.apply {
            if (isDeviceNameValid) enableNextButton() else disableNextButton()
        }
    }

    private fun onDeviceNameChanged(isDeviceNameValid: Boolean, deviceNameLength: Int) {
        updateNextButtonState(isDeviceNameValid)
        updateDeviceNameLength(deviceNameLength)
    }

    private fun updateDeviceNameLength(newDeviceNameLength: Int) {
        currentView?.updateDeviceNameLengthCounter(newDeviceNameLength)
    }

    private fun hideDeviceNameError() {
        currentView?.hideDeviceNameError()
    }

    private fun subscribeToDeviceNameValidationEvents() {
        // The collection is launched in presenterScope from onCreate, not tied to the view, so
        // isViewCreated is what decides whether an event reaches the view.
        deviceNameValidator.deviceNameValidationEvent.onEach { event ->
            handleDeviceNameValidationEvent(event)
        }.launchIn(presenterScope)
    }

    private fun handleDeviceNameValidationEvent(event: DeviceNameValidationEvent) {
        if (isViewCreated) {
            when (event) {
                is DeviceNameValidationEvent.OnInvalidInputEntered -> showDeviceNameError(event.errorMessage)
                is DeviceNameValidationEvent.OnDeviceNameChanged -> onDeviceNameChanged(
                    event.isDeviceNameValid,
                    event.deviceNameLength
                )

                DeviceNameValidationEvent.HideDeviceNameError -> hideDeviceNameError()
                DeviceNameValidationEvent.OnForcedMaxInputSizeReached -> currentView?.showMaxLengthReachedAnimation()
            }
        }
    }

    override fun onNextButtonClicked(deviceName: String) {
        // Trims surrounding whitespace before storing, so "  Garage  " is saved as "Garage"; the
        // name is not validated again here.
        currentlySelectedDevice.setDeviceName(deviceName.trim())
    }

    override fun validateInputText(newInput: InputTextDetails, existingInput: InputTextDetails): CharSequence? {
        return deviceNameValidator.validateInputText(newInput, existingInput)
    }

    override fun isDeviceNameValid(deviceName: String?) = deviceNameValidator.isDeviceNameValid(deviceName)

    override fun initializeFlowCollectionJob() {
        // Not applicable
    }
}
