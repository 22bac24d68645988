/*
 * Lets the doorbell call presenter show the caller's device name, close the screen, and ask the
 * platform to dismiss the lock screen.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall.ui.view

import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.presenter.DoorbellCallPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DoorbellCallView : AlarmView<DoorbellCallPresenter> {

    fun setDeviceName(name: String)

    fun finish()

    fun requestDismissKeyguard()

}
