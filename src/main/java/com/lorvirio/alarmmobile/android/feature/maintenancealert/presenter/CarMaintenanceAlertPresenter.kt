/*
 * Declares the maintenance alert screen's user actions, which the view forwards to a presenter
 * tied to the alert view and client types.
 */
package com.lorvirio.alarmmobile.android.feature.maintenancealert.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum
import com.lorvirio.alarmmobile.android.feature.maintenancealert.client.CarMaintenanceAlertClient
import com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.view.CarMaintenanceAlertView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface CarMaintenanceAlertPresenter : AlarmPresenter<CarMaintenanceAlertView, CarMaintenanceAlertClient> {
    fun onLogMaintenanceClicked()
    fun onUpdateReminderScheduleClicked()
    fun onRemindMeAgainClicked()
    /**
     * In the implementation this receives the preset the user picked from the options shown by
     * onRemindMeAgainClicked, and sends it as a reminder update.
     */
    fun onReminderPeriodSelected(reminderPeriod: PostponeReminderPresetEnum)
}
