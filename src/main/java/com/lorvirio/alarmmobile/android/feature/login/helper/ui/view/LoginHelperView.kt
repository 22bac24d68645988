/*
 * View contract driven by LoginHelperPresenter. The presenter sets up the screen from a
 * LoginHelperStrategyContract, switches a loading state on and off, and shows a warning given as
 * an integer. It can also send the user to any of four destination screens.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.ui.view

import com.lorvirio.alarmmobile.android.feature.login.helper.presenter.LoginHelperPresenter
import com.lorvirio.alarmmobile.android.feature.login.helper.strategy.LoginHelperStrategyContract
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface LoginHelperView : AlarmView<LoginHelperPresenter> {
    fun setupView(strategy: LoginHelperStrategyContract)
    fun navigateToEmailSentScreen()
    fun showLoading()
    fun hideLoading()
    fun showLoginWarning(message: Int)
    fun navigateToDoesNotHaveALoginYetScreen()
    fun navigateToGetATourScreen()
    fun navigateToGetASystemScreen()
}
