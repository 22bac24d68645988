/*
 * View contract for the wallet screen, letting its presenter choose which action button shows and
 * open the welcome letter, help or a fragment-specific action.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.WalletPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface WalletView : AlarmView<WalletPresenter> {
    fun launchWelcomeLetter()
    fun showNextButton()
    fun launchFragmentSpecificAction()
    fun hideActionButton()
    fun showLoginButton()
    fun launchNeedHelp()
}
