/*
 * Contract for the presenter of the onboarding-payload step. The view reports every way the user
 * supplies the code: expanding, reloading, editing or submitting a manual pairing code, or
 * scanning a QR code, as well as back presses.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.matter.client.CollectOnboardingPayloadClient
import com.lorvirio.alarmmobile.android.feature.matter.ui.view.CollectOnboardingPayloadView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CollectOnboardingPayloadPresenter : AlarmPresenter<CollectOnboardingPayloadView, CollectOnboardingPayloadClient> {

    fun manualPairingCodeExpanderClicked()
    fun onManualPairingCodeReloaded(manualPairingCode: String)
    fun onManualPairingCodeChanged(manualPairingCode: String)
    fun onManualPairingCodeSubmitted(manualPairingCode: String)
    fun onQrCodeScanned(value: String)
    fun scanQrCodeClicked()
    fun onBackPressed()
}
