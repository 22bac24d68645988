/*
 * Collects a Matter onboarding payload, either from a scanned QR code or from a typed manual
 * pairing code, and checks it before use. A valid payload is stored on the current commissioning
 * session, and the client is asked to look up device info for it. The lookup response comes back
 * through onUpdate, which records the device name and image and sets up the progress bar. It then
 * either jumps straight to naming the device or completes this wizard step.
 * shouldSkipConfirmingDevice carries the 11-digit choice from code submission through to that
 * response.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManager
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterCommissioningWizardStep
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.VerhoeffChecksumValidator
import com.lorvirio.alarmmobile.android.feature.matter.client.CollectOnboardingPayloadClient
import com.lorvirio.alarmmobile.android.feature.matter.client.CollectOnboardingPayloadClientImpl
import com.lorvirio.alarmmobile.android.feature.matter.dependencyprovider.CommissioningSessionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.matter.repository.CommissioningSessionRepository
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CollectOnboardingPayloadView
import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.LookupDeviceInfoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CollectOnboardingPayloadPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val commissioningSessionDependencyProvider: CommissioningSessionDependencyProvider,
    private val installationProgressBarStateManager: InstallationProgressBarStateManager
) : AlarmPresenterImpl<CollectOnboardingPayloadView, CollectOnboardingPayloadClient>(
    application, msaManager, requestProcessor), CollectOnboardingPayloadPresenter {
    /**
     * Set from the manual code length on submission and read only when the lookup response
     * arrives. It is cleared after use so that a later response does not skip confirmation by
     * mistake.
     */
    private var shouldSkipConfirmingDevice = false

    /**
     * The repository is fetched from the provider on every call rather than held in a field.
     */
    private fun getRepository(): CommissioningSessionRepository {
        return commissioningSessionDependencyProvider.provideCommissioningSessionRepository()
    }

    override fun createClient(): CollectOnboardingPayloadClientImpl {
        return CollectOnboardingPayloadClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Each newly created screen starts outside the 11-digit flow; this does nothing when no
        // session exists.
        getRepository().getCommissioningSession()?.is11DigitFlow = false
    }

    override fun onBackPressed() {
        view?.navigator?.showExitConfirmationDialog()
    }

    override fun scanQrCodeClicked() {
        view?.launchQrCodeScanner()
    }

    override fun onQrCodeScanned(qrCode: String) {
        if (!isQrCodeValid(qrCode)) {
            view?.launchInvalidQrCodeDialog()
            return
        }

        // A scan always takes the full confirmation path, clearing any 11-digit choice left over
        // from an earlier manual submission.
        shouldSkipConfirmingDevice = false
        getRepository().getCommissioningSession()?.is11DigitFlow = false
        onOnboardingPayloadReceived(qrCode)
    }

    private fun isQrCodeValid(qrCode: String): Boolean {
        // Only the prefix is checked; the rest of the string goes unchanged to the lookup.
        return qrCode.startsWith("MT:")
    }


    override fun manualPairingCodeExpanderClicked() {
        view?.toggleExpansionOfManualPairingCodeSection()
    }

    override fun onManualPairingCodeChanged(manualPairingCode: String) {
        view?.run {
            val isValid = isManualPairingCodeValid(manualPairingCode)
            setNextButtonClickableState(isValid)

            // While typing, the error is only ever hidden, never shown. For example, a partial
            // "1234" disables Next but leaves any existing error as it is; showing the error
            // happens only on submit.
            if (manualPairingCode.isEmpty() || isValid) {
                showHideManualPairingCodeError(false)
            }
        }
    }

    override fun onManualPairingCodeSubmitted(manualPairingCode: String) {
        view?.apply {
            if (isManualPairingCodeValid(manualPairingCode)) {
                // For example, a valid 11-digit code skips the confirm step and lands on
                // NameDevice, while a valid 21-digit code goes through confirmation.
                val is11DigitFlow = manualPairingCode.length == DIGIT_COUNT_11
                shouldSkipConfirmingDevice = is11DigitFlow

                getRepository().getCommissioningSession()?.is11DigitFlow = is11DigitFlow

                showHideManualPairingCodeError(false)
                setNextButtonClickableState(true)

                onOnboardingPayloadReceived(manualPairingCode)
            } else {
                showHideManualPairingCodeError(true)
                setNextButtonClickableState(false)
            }

            // The keyboard is hidden whether or not the code was accepted.
            hideKeyboard()
        }
    }

    /**
     * Restores the UI for a previously entered code; an invalid code leaves the UI untouched.
     */
    override fun onManualPairingCodeReloaded(manualPairingCode: String) {
        if (isManualPairingCodeValid(manualPairingCode)) {
            view?.apply {
                setNextButtonClickableState(true)
                expandManualPairingCodeSection()
            }
        }
    }

    private fun isManualPairingCodeValid(manualPairingCode: String): Boolean {
        // The length check runs first, so a 12-character code fails without the checksum running
        // at all.
        return VALID_MANUAL_PAIRING_CODE_LENGTHS.contains(manualPairingCode.length) &&
                VerhoeffChecksumValidator().isValid(manualPairingCode)
    }

    private fun onOnboardingPayloadReceived(onboardingPayload: String) {
        // Without a session nothing happens: no spinner is shown and no lookup is made.
        getRepository().getCommissioningSession()?.let {
            view?.navigator?.showHideLoadingSpinner(true)

            getRepository().getCommissioningSession()?.onboardingPayload = onboardingPayload

            val sessionId: String = getRepository().getCommissioningSession()?.sessionId ?: "0"

            client?.lookupDeviceInfo(sessionId, onboardingPayload)
        }
    }

    /**
     * Responses other than LookupDeviceInfoResponse get only the base handling.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        if (response is LookupDeviceInfoResponse) {
            // Store the device name and device image URL in the repository
            getRepository().setCurrentlySelectedDevice(response.productName, response.deviceImageUrl)

            // Initialize the progress bar
            installationProgressBarStateManager.initializeInstallationScreenConstraints(6)

            // This is the 11-digit path: it seeks directly to NameDevice, clears the flag and
            // updates the progress bar state before returning.
            if (shouldSkipConfirmingDevice) {
                view?.navigator?.seekToStep(MatterCommissioningWizardStep.NameDevice)
                shouldSkipConfirmingDevice = false

                installationProgressBarStateManager.movedToNewScreen(true, 0)
                return
            }

            // Otherwise, completing this step hands the next move to the navigator.
            view?.navigator?.notifyStepCompleted(MatterCommissioningWizardStep.CollectOnboardingPayload)
        }
    }

    companion object {
        private const val DIGIT_COUNT_11 = 11

        /**
         * These are the only accepted manual code lengths; DIGIT_COUNT_11 picks out the shorter
         * one.
         */
        private val VALID_MANUAL_PAIRING_CODE_LENGTHS = listOf(11, 21)
    }
}
