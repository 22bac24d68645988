/*
 * Declares the one action the alarm canceled presenter can ask of its screen: returning to the
 * dashboard.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.ui.view

import com.lorvirio.alarmmobile.feature.safetybutton.alarmflow.presenter.SafetyButtonAlarmCanceledPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface SafetyButtonAlarmCanceledView : AlarmView<SafetyButtonAlarmCanceledPresenter> {
    /**
     * Returns to the dashboard
     */
    fun goToDashboard()
}
