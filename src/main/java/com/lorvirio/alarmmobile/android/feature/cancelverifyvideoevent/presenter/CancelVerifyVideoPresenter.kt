/*
 * Defines the presenter contract tying CancelVerifyVideoView to EscalatedEventsClient. It adds a
 * clip fetch keyed by account, occurrence, clip length and device type, plus a cancel-or-verify
 * choice.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.presenter

import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.client.EscalatedEventsClient
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view.CancelVerifyVideoView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CancelVerifyVideoPresenter : AlarmPresenter<CancelVerifyVideoView, EscalatedEventsClient> {
    fun getClip(accountId: Long, alarmOccurenceId: Int, clipLength: Int, idDeviceType: Int)
    fun onCancelVerifySelected(isVerified: Boolean)
}
