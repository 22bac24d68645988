/*
 * View contract bound to LoginHelperEmailSentPresenter, whose single screen action sends the user
 * back to the login screen.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.ui.view

import com.lorvirio.alarmmobile.android.feature.login.helper.presenter.LoginHelperEmailSentPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface LoginHelperEmailSentView : AlarmView<LoginHelperEmailSentPresenter> {
    fun navigateBackToLogin()
}
