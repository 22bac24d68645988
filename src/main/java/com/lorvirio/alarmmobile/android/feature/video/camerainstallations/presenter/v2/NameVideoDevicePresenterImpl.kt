/*
 * Runs the generic device naming screen for video cameras, adding a validation repository built
 * for the selected device's model. On create it clears the cached name-validation response, so the
 * rules are requested again for this screen. The repository's delegate is registered when a view
 * attaches and unregistered when it detaches. The validator that the base presenter asks for
 * shares this repository and the presenter's coroutine scope, and after the base handles Next the
 * view is sent to the plug-in step.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.manager.DeviceNameValidator
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.NameDevicePresenter
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.NameDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.repository.DeviceNameValidationRepository
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.NameVideoDeviceDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.NameVideoDeviceView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceNameValidationRegExInfoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

/**
 * Presenter for the Name Video Device screen in the installation flow.
 * It leverages the functionality of a generic NameDevicePresenterImpl.
 * It also makes use of unique dependencies specific to Video Device name validation logic.
 */
class NameVideoDevicePresenterImpl(
    application: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val dependencyProvider: NameVideoDeviceDependencyProvider = NameVideoDeviceDependencyProvider(),
) : NameDevicePresenterImpl<NameVideoDeviceView>(
    application, currentlySelectedDevice, dependencyProvider = dependencyProvider
), NameDevicePresenter {

    /**
     * Created once at construction from the selected device's model name and reused by the
     * validator from provideNameDeviceValidator.
     */
    private val repository: DeviceNameValidationRepository =
        dependencyProvider.provideNameDeviceValidationRepository(
            alarmApplication = mAlarmApplication, modelName = currentlySelectedDevice.modelName
        )

    override fun onCreate() {
        super.onCreate()
        // Ensure fresh name validation info is fetched for Video Cameras
        removeRequestFromCache()
    }

    override fun attachView(
        v: BaseInstallationViewV2?,
        properties: ViewProperties?,
    ) {
        super.attachView(v, properties)
        // Registered after the base attach, and removed after the base detach, so the delegate is
        // live only while a view is attached.
        repository.registerDelegate()
    }

    override fun detachView() {
        super.detachView()
        repository.unRegisterDelegate()
    }

    override fun onNextButtonClicked(deviceName: String) {
        // The base handling runs first; the plug-in screen is then requested whatever it did, as
        // long as a view is attached.
        super.onNextButtonClicked(deviceName)

        currentView?.launchPluginDeviceFragment()
    }

    /**
     * Removes the cached response for the GetDeviceNameValidationRegExInfoResponse request.
     */
    private fun removeRequestFromCache() {
        mAlarmApplication.clearCachedResponse(GetDeviceNameValidationRegExInfoResponse::class.java)
    }

    override fun provideNameDeviceValidator(): DeviceNameValidator {
        // Ties the validator to presenterScope, so its work follows the presenter's lifetime, and
        // to the same repository registered in attachView.
        return dependencyProvider.provideDeviceNameValidator(
            context = mAlarmApplication.context,
            coroutineScope = presenterScope,
            repository = repository,
        )
    }
}
