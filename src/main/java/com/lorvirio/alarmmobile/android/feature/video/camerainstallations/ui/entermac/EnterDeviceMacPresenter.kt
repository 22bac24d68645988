/*
 * Declares the enter-MAC screen's presenter actions, which are submitting an address with the
 * restart flag and requesting the barcode scanner.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface EnterDeviceMacPresenter : AlarmPresenter<EnterDeviceMacView, AlarmNoClient> {

    fun onMacAddressEntered(macAddress: String, didRestart: Boolean)
    fun onBarCodeClicked()
}
