/*
 * Collects the Wi-Fi network name and password for a device being commissioned, checks them as the
 * user types, and sends a start-commissioning request through the client. Two flags, updated by
 * the change callbacks, decide whether the Next button is enabled. When a start response arrives,
 * its fabric and node ids are stored in the shared commissioning session and the session is marked
 * as started. The wizard navigator is then told to move on or to start a timeout timer. onResume
 * repeats that navigation for a session that has already started, so returning to this screen does
 * not send a second request.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.StartCommissioningDeviceRequestBody
import com.lorvirio.alarmmobile.android.feature.matter.client.InputWifiCredentialsClient
import com.lorvirio.alarmmobile.android.feature.matter.client.InputWifiCredentialsClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.InputWifiCredentialsView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.StartCommissioningDeviceResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class InputWifiCredentialsPresenterImpl(
    application: AlarmApplication,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
) : BaseInstallationPresenterV2Impl<InputWifiCredentialsView, InputWifiCredentialsClient>(
    application = application,
    currentlySelectedDevice = commissioningSessionDependencyProvider.provideCommissioningSessionRepository().getCurrentlySelectedDevice(),
    dependencyProvider = commissioningSessionDependencyProvider
),
    InputWifiCredentialsPresenter {

    /**
     * Fetched from the provider on every access rather than stored, so each use gets whatever
     * repository the provider returns at that moment.
     */
    private val repository: CommissioningSessionRepository
        get() = commissioningSessionDependencyProvider.provideCommissioningSessionRepository()

    /**
     * Starts false so Next stays disabled until a non-blank SSID has been typed.
     */
    private var hasValidSsid: Boolean = false

    /**
     * Starts true because an empty password passes the length check, so only the SSID gates Next
     * at first.
     */
    private var hasValidPassword: Boolean = true

    override fun <T : BaseResponse?> onUpdate(response: T?, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Responses of any other type are left to the base class and cause no session update or
        // navigation here.
        val startCommissioningDeviceResponse = response as? StartCommissioningDeviceResponse

        startCommissioningDeviceResponse?.let {
            // Setting hasStarted here is what lets onResume move the wizard on without the user
            // resubmitting.
            updateCommissioningSessionOnResponse(
                fabricId = it.fabricId,
                nodeId = it.nodeId
            )

            handleNavigator()
        }
    }

    override fun onResume() {
        super.onResume()

        // A session already in progress moves the wizard on from this step
        if (repository.getCommissioningSession()?.hasStarted == true) {
            handleNavigator()
        }
    }

    override fun createClient(): InputWifiCredentialsClientImpl = InputWifiCredentialsClientImpl(
        application = mAlarmApplication,
        requestProcessor = mRequestProcessor,
        listener = this
    )

    override fun initializeFlowCollectionJob() {
        // no collection job needed
    }

    override fun onSsidChanged(ssid: String) {
        // Trimming makes a whitespace-only name such as "   " count as empty.
        hasValidSsid = ssid.trim().isNotEmpty()

        if (hasValidSsid) {
            currentView?.hideSsidError()
        } else {
            currentView?.showSsidError()
        }

        shouldEnableNextButton()
    }

    override fun onPasswordChanged(password: String) {
        // Only length is checked: 64 characters is valid, 65 is not, and an empty password is
        // valid.
        hasValidPassword = password.length <= 64

        if (hasValidPassword) {
            currentView?.hidePasswordError()
        } else {
            currentView?.showPasswordError()
        }

        shouldEnableNextButton()
    }

    override fun onNextButtonClicked(ssid: String, password: String) {
        // The loading screen is shown before the session check, so with no session it is shown but
        // no request is sent.
        currentView?.showLoadingScreen()

        if (repository.getCommissioningSession() != null) {
            currentClient?.startCommissioningDevice(
                sessionId = repository.getCommissioningSession()?.sessionId ?: "0",
                requestBody = createRequestBody(ssid, password)
            )
        }
    }

    private fun updateCommissioningSessionOnResponse(fabricId: String, nodeId: String) {
        // With no session the ids from the response are not stored, but handleNavigator still runs
        // afterwards.
        repository.getCommissioningSession()?.let {
            it.fabricId = fabricId
            it.nodeId = nodeId
            it.hasStarted = true
        }
    }

    private fun handleNavigator() {
        // With auto-progress on, the step is reported as completed after a 3000 ms delay;
        // otherwise only a timeout timer starts for this step, and the wizard waits for something
        // else to advance it.
        if (Utils.isMatterCommissioningAutoProgressEnabled()) {
            currentView?.navigator?.notifyStepCompleted(
                step = MatterCommissioningWizardStep.InputWifiCredentials,
                delayMillis = 3000L
            )
        } else {
            currentView?.navigator?.startTimeoutTimerForStep(
                currentStep = MatterCommissioningWizardStep.InputWifiCredentials
            )
        }
    }

    private fun shouldEnableNextButton() {
        // Both flags must hold; for example, a valid SSID with a 65-character password keeps Next
        // disabled.
        currentView?.setNextButtonClickableState(hasValidSsid && hasValidPassword)
    }

    /**
     * Missing session values fall back to "0" for fabricId and empty strings for the payload and
     * device name. The SSID is sent as typed, untrimmed, although validation trimmed it.
     */
    private fun createRequestBody(ssid: String, password: String): StartCommissioningDeviceRequestBody =
        StartCommissioningDeviceRequestBody(
            fabricId = repository.getCommissioningSession()?.fabricId ?: "0",
            onboardingPayload = repository.getCommissioningSession()?.onboardingPayload ?: "",
            ssid = ssid,
            password = password,
            deviceName = repository.getCommissioningSession()?.deviceName ?: "",
        )
}
