/*
 * Defines the calls a NestSettingsPresenter makes to drive the Nest settings screen. Each method
 * is a one-way command with no return value, so the presenter never reads state back from the
 * view.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.nest.view

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.presenter.NestSettingsPresenter
import com.lorvirio.alarmmobile.presentation.R
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NestSettingsView : AlarmView<NestSettingsPresenter> {
    fun showSignInViews()
    fun showSignOutViews(email: String)
    fun updateNestSettingsVisibility(isVisible: Boolean)
    fun startGoogleSignIn(clientId: String)
    fun launchNotificationSettings()
    fun showOtherLoginAccessDialog()
    fun showAddGoogleDeviceDialog()
    fun showUnlinkGoogleAccountWebview(specificIdToPass: String)
    fun showCameraPermissionsDialog()
    fun showDeviceSettingsDialog()
    fun showSignOutDialog()
    fun startExternalActivity(url: String)
    fun showNestLoadingBar()
    fun hideNestLoadingBar()
    /**
     * Callers that omit the argument get the generic request-failed string from the presentation
     * module's resources.
     */
    fun showRequestFailedToast(@StringRes messageResource: Int = R.string.alert_dialog_request_failed)
    fun disableGoogleSignIn()
}
