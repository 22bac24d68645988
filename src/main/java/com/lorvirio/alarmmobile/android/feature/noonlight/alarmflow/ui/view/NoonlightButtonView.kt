/*
 * Contract for the safety button screen: the presenter toggles check-in icons, loading, PIN
 * prompts and permission messages, while inherited session actions let the session controller
 * drive button states and navigation.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter.NoonlightButtonPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NoonlightButtonView : AlarmView<NoonlightButtonPresenter>,
    SafetyButtonAlarmSessionActions {
    fun hideCheckInStatusIcon()
    fun showTodayCheckInStatusIcon()
    fun showSnoozedCheckInStatusIcon()
    fun toggleLoadingBar(isLoading: Boolean)
    fun showEnterPinView()
    fun showIncorrectPinView()
    fun showLocationNotAvailableMessage()
    fun showNotificationsNotAvailableMessage()
    fun goToDashboard()
    fun goToNotesActivity()
}
