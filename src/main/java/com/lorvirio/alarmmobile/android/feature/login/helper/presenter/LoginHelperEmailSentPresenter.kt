/*
 * Defines the presenter for the screen shown after a login-help email is sent; its only extra
 * action is returning to login.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.presenter

import com.lorvirio.alarmmobile.android.feature.login.helper.client.LoginHelperClient
import com.lorvirio.alarmmobile.android.feature.login.helper.ui.view.LoginHelperEmailSentView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface LoginHelperEmailSentPresenter : AlarmPresenter<LoginHelperEmailSentView, LoginHelperClient> {
    fun onBackToLoginClicked()
}
