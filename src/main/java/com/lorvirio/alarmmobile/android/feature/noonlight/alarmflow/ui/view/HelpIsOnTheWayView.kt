/*
 * View contract for the help screen: the presenter drives map updates and three navigation exits,
 * and through the inherited listener the implementer also receives raw location callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location.NoonlightLocationUpdatesListener
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter.HelpIsOnTheWayPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface HelpIsOnTheWayView : AlarmView<HelpIsOnTheWayPresenter>,
    NoonlightLocationUpdatesListener {
    fun updateMap(latitude: Double, longitude: Double)
    fun goToNoonlightButtonFragment()
    fun goToDashboard()
    fun goToAlarmCanceledFragment()
}
