/*
 * Defines the operations the presenter uses to drive the severe weather alert screen. They set the
 * title, description, status and range texts, show or hide the primary and secondary buttons with
 * given labels, open four confirmation dialogs, and switch loading and button clickability.
 * SWAFragment implements it by writing to its layout binding and reports confirmed dialogs back to
 * the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.view

import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.presenter.SWAPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SWAView : AlarmView<SWAPresenter>{
    fun updateViews(alertTitle: String, alertDescription: String)
    fun updateStatusText(statusText: String)
    fun hideStatusText()
    fun setAlertRangeText(rangeText: String)
    fun hideAlertRangeText()
    fun showPauseAlertsButton(buttonLabel: String)
    fun showSilenceAlertButton(buttonLabel: String)
    fun showSilenceFourHoursButton(buttonLabel: String)
    fun showEnableAlertsPrimaryButton(buttonLabel: String)
    fun showEnableAlertsSecondaryButton(buttonLabel: String)
    fun hidePrimaryButton()
    fun hideSecondaryButton()
    fun showSilenceConfirmationDialog()
    fun showSilenceFourHoursConfirmationDialog()
    fun showPauseConfirmationDialog()
    fun showEnableAlertsConfirmationDialog()
    fun showLoading()
    fun hideLoading()
    fun togglePrimaryButtonClickable(clickable: Boolean)
    fun toggleSecondaryButtonClickable(clickable: Boolean)
}
