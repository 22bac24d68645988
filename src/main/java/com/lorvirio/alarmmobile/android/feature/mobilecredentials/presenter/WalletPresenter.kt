/*
 * Declares the wallet screen's presenter, which uses a no-op client and reacts to the action
 * button and the help link.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.view.WalletView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface WalletPresenter : AlarmPresenter<WalletView, AlarmNoClient> {
    fun onActionButtonClicked()
    fun onNeedHelpClicked()
}
