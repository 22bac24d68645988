/*
 * Declares the presenter contract for a screen with skip and turn-on actions and a resume hook,
 * bound to AmbientActivitySharingView and typed with AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientActivitySharingView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientActivitySharingPresenter : AlarmPresenter<AmbientActivitySharingView?, AlarmNoClient?> {
    fun skipButtonClicked()
    fun turnOnButtonClicked()
    fun onResume(isResumed: Boolean)
}
