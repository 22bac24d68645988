/*
 * Defines how the presenter reacts to input on the stay-logged-in screen: focus changes on the
 * password field, a login tap with the entered password, a back press, a cancel tap and confirming
 * the cancel dialog.
 */
package com.lorvirio.alarmmobile.android.feature.passwordlogin.presenter

import com.lorvirio.alarmmobile.android.feature.passwordlogin.client.AmbientStayLoggedInClient
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.view.AmbientStayLoggedInView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientStayLoggedInPresenter : AlarmPresenter<AmbientStayLoggedInView, AmbientStayLoggedInClient> {
    fun onPasswordFocusChange(hasFocus: Boolean)
    fun onLoginButtonClicked(password: String)
    fun onBackButtonPressed()
    fun onCancelButtonClicked()
    fun onCancelDialogConfirmed()
}
