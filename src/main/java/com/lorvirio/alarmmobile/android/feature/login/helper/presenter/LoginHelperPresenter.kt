/*
 * Defines the login-help presenter: a Next click carrying the entered login, plus two action
 * buttons whose meaning depends on the chosen strategy.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.presenter

import com.lorvirio.alarmmobile.android.feature.login.helper.client.LoginHelperClient
import com.lorvirio.alarmmobile.android.feature.login.helper.ui.view.LoginHelperView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface LoginHelperPresenter : AlarmPresenter<LoginHelperView, LoginHelperClient> {
    fun onNextClicked(userLogin: String)

    fun onFirstActionButtonClicked()

    fun onSecondActionButtonClicked()
}
