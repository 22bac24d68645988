/*
 * Declares the QR code screen presenter, tied to its view and client, adding a WPS trigger action.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presenter

import com.lorvirio.alarmmobile.android.feature.wifi.client.QRCodeClient
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.QRCodeView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface QRCodePresenter : AlarmPresenter<QRCodeView, QRCodeClient> {
    fun onTriggerWpsClicked()
}
