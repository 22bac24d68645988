/*
 * View contract through which the QR-code presenter reports whether a WPS button action failed or
 * succeeded.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view

import com.lorvirio.alarmmobile.android.feature.wifi.presenter.QRCodePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface QRCodeView : AlarmView<QRCodePresenter> {

    fun changeWPSButtonFailure()

    fun changeWPSButtonSuccess()
}
