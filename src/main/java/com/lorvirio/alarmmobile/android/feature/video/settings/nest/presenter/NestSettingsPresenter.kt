/*
 * Declares the events a Nest settings view forwards to its presenter: sign-in and sign-out
 * buttons, taps on each settings row, and results coming back from launched activities and
 * dialogs.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.nest.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.nest.view.NestSettingsView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface NestSettingsPresenter : AlarmPresenter<NestSettingsView, AlarmNoClient> {
    fun signOutButtonClicked()
    fun signInButtonClicked()
    fun otherLoginAccessLayoutClicked()
    fun addGoogleDeviceLayoutClicked()
    fun unlinkGoogleAccountLayoutClicked()
    fun googleCameraPermissionsLayoutClicked()
    fun googleDeviceSettingsLayoutClicked()
    fun deviceNotificationsLayoutClicked()
    fun onActivityResult(requestCode: Int)
    fun onDialogFinished(requestCode: Int, resultCode: Int)
}
