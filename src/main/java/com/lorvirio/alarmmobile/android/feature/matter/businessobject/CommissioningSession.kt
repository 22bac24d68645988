package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Business object holding all mutable state for a single commissioning attempt.
 *
 * @property sessionId Unique identifier for this commissioning attempt
 * @property currentStep The wizard step the session is currently on
 * @property onboardingPayload The code entered by the user or from QR code
 * @property is11DigitFlow Boolean indicating if the 11 digit code flow is used
 * @property fabricId The Fabric ID of the device that was commissioned
 * @property nodeId The Matter device's node ID
 * @property deviceName The device name
 * @property hasStarted Boolean indicating if commissioning has started
 * @property isCommissioningCompleted Boolean indicating if commissioning is complete
 * @property asyncMessageTimeoutMillis How long to wait for messages in an async state
 * @property isInternal Boolean indicating if this session is internal
 */
@Parcelize
data class CommissioningSession(
    val sessionId: String,
    var currentStep: MatterCommissioningWizardStep? = null,
    var onboardingPayload: String = "",
    var is11DigitFlow: Boolean = false,
    var fabricId: String = "0",
    var nodeId: String = "0",
    var deviceName: String = "",
    var hasStarted: Boolean = false,
    var isCommissioningCompleted: Boolean = false,
    val asyncMessageTimeoutMillis: Long = 60000L,
    val isInternal: Boolean = false,
) : Parcelable
