package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * The steps of the Matter commissioning wizard. MatterCommissioningWizardStepFactory gives the order of the
 * primary steps and the fragment of each step.
 *
 * A step that waits for an asynchronous commissioning session message names the message that completes it
 * ([completionCriteria]), the messages that send the wizard to another step instead
 * ([alternateCriteriaToStepMap]) and the step shown when its timer expires ([timeoutStep]). Messages are compared
 * with [CommissioningSessionMessage.looselyMatches], so node ids, addresses and display data are not compared.
 */
@Parcelize
enum class MatterCommissioningWizardStep : Parcelable {
    CreateSessionId,
    CheckMatterReadiness,
    CollectOnboardingPayload,
    ConfirmDevice,
    ConfirmDeviceDeclined,
    NameDevice,
    InputWifiCredentials,
    PanelWifiWebView,
    ScanningForDevice,
    ValidatingDevice,
    ConfiguringDeviceSettings,
    ConnectingDeviceToPanel,
    Success,
    UnknownError,
    RequestFailedError,
    FabricNotInitialized,
    PanelConnectionFailed,
    PairingFailedToStart,
    ValidatingDeviceTimerExpired,
    ConfiguringDeviceSettingsTimerExpired,
    ConnectingDeviceToPanelTimerExpired,
    DeviceTypeNotSupportedByServicePlan,
    DeviceTypeNotSupportedByAnyAdcFirmware,
    DeviceTypeNotSupportedByOutdatedFirmware,
    DeviceTypeNotSupportedThread,
    DeviceNotFound,
    ConnectionFailed,
    MaximumMatterServicesReached,
    DeviceAuthenticityError,
    DclUnavailableError;

    /**
     * The message that completes this step, or null when the step is completed by its own screen.
     */
    val completionCriteria: CommissioningSessionMessage?
        get() = when (this) {
            // The panel reports an IP address once it is ready for Matter.
            CheckMatterReadiness -> ReadinessMessage()
            // The device was found and a connection to it is open.
            ScanningForDevice -> ProgressMessage(pairingStatus = PairingStatusEnum.InProgress, pairingProgress = PairingProgressEnum.Connected)
            // The device passed attestation and its pairing was accepted.
            ValidatingDevice -> PairingConfirmationMessage(confirmationResult = ConfirmationResult.Accepted)
            // The settings are written and the device is handed off to the panel.
            ConfiguringDeviceSettings -> ProgressMessage(pairingStatus = PairingStatusEnum.InProgress, pairingProgress = PairingProgressEnum.Handoff)
            // The panel holds the device.
            ConnectingDeviceToPanel -> ProgressMessage(pairingStatus = PairingStatusEnum.Paired)
            else -> null
        }

    /**
     * Messages that move the wizard from this step to another step than the next primary one.
     */
    val alternateCriteriaToStepMap: Map<CommissioningSessionMessage, MatterCommissioningWizardStep>?
        get() = when (this) {
            ScanningForDevice -> mapOf(
                failedProgressMessage(FailureReasonEnum.NotStarted) to PairingFailedToStart,
                failedProgressMessage(FailureReasonEnum.MaxControllers) to MaximumMatterServicesReached,
                failedProgressMessage(FailureReasonEnum.NetworkFailure) to ConnectionFailed
            )
            ValidatingDevice -> mapOf(
                // In the 11 digit flow the device is shown for confirmation only after validation.
                PairingConfirmationMessage(confirmationResult = ConfirmationResult.Accepted, is11DigitFlow = true) to ConfirmDevice,
                PairingConfirmationMessage(confirmationResult = ConfirmationResult.Declined, is11DigitFlow = true) to ConfirmDeviceDeclined,
                PairingConfirmationMessage(confirmationResult = ConfirmationResult.Declined) to DeviceAuthenticityError,
                failedProgressMessage(FailureReasonEnum.ValidationFailure) to DeviceAuthenticityError
            )
            else -> null
        }

    /**
     * The step shown when this step's timer expires, or null for the generic error step.
     */
    val timeoutStep: MatterCommissioningWizardStep?
        get() = when (this) {
            CheckMatterReadiness -> PanelConnectionFailed
            ScanningForDevice -> DeviceNotFound
            ValidatingDevice -> ValidatingDeviceTimerExpired
            ConfiguringDeviceSettings -> ConfiguringDeviceSettingsTimerExpired
            ConnectingDeviceToPanel -> ConnectingDeviceToPanelTimerExpired
            else -> null
        }

    private companion object {
        fun failedProgressMessage(failureReason: FailureReasonEnum) =
            ProgressMessage(pairingStatus = PairingStatusEnum.Failed, failureReason = failureReason)
    }
}
