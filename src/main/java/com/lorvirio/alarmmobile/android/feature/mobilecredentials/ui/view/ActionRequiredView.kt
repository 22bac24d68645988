/*
 * View contract for the action-required screen, through which its presenter switches between
 * login, next or no action button and starts the login, welcome-letter, NFC, Bluetooth or location
 * flows.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.ActionRequiredPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ActionRequiredView : AlarmView<ActionRequiredPresenter> {
   fun showLoginButton()
   fun launchWelcomeLetter()
   fun showNextButton()
   fun hideActionButton()
   fun launchLogin()
   fun enableNfcClicked()
   fun enableBluetoothClicked()
   fun enableLocationClicked()
}
