/*
 * Declares the presenter contract for an incoming doorbell call screen, where the view reports
 * accept and decline taps and a completed keyguard dismissal.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall.presenter

import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.ui.view.DoorbellCallView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface DoorbellCallPresenter : AlarmPresenter<DoorbellCallView, AlarmNoClient> {

    fun onCallAccepted()

    fun onCallDeclined()

    fun onKeyguardDismissed()

}
