/*
 * Lists what the severe weather alert card presenter can do to its view: set the warning and
 * status text, show or hide the progress bar and icons, switch status-row clickability, and open
 * three confirmation dialogs.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.CardSWAPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardSWAView : AlarmView<CardSWAPresenter> {

    fun updateWarningText(warningText: String)
    fun toggleClickableStatusBar(status: Boolean)
    fun showSWAProgressBar(show: Boolean)
    fun showSilenceConfirmationDialog()
    fun showPauseConfirmationDialog()
    fun showEnableAlertsConfirmationDialog()
    fun updateStatusBarText(text: String)
    fun toggleSilenceIcon(status: Boolean)
    fun toggleMuteIcon(status: Boolean)
}
