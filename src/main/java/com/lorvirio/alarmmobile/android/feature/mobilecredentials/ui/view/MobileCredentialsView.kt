/*
 * View contract for the mobile credentials screen: its presenter either sends a whole
 * CredentialsUiState to redraw through refresh or sends the user to login.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.CredentialsUiState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface MobileCredentialsView : AlarmView<MobileCredentialsPresenter> {
    fun launchLogin()
    fun refresh(state: CredentialsUiState)
}
