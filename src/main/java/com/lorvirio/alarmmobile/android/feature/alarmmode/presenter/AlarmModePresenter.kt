/*
 * Contract for the alarm mode screen's presenter. It ties AlarmPresenter to AlarmModeView and
 * AlarmModeClient and adds handlers for alarm updates and for the user's cancel, confirm and false
 * alarm actions.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.presenter

import com.lorvirio.alarmmobile.android.feature.alarmmode.view.AlarmModeView
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservice.AlarmModeClient
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AlarmModePresenter : AlarmPresenter<AlarmModeView, AlarmModeClient> {

    fun onUpdateAlarms(alarms: ArrayList<AlarmPresentable>, cancelableAlarm: CancelableAlarm?, shouldBeArmed: Boolean)

    /**
     * The id list is nullable, so implementations must handle a null list.
     */
    fun onDisarmToCancelClicked(alarmItemIds: ArrayList<Int>?)

    fun onConfirmAlarmClicked()

    fun onFalseAlarmClicked()

}
