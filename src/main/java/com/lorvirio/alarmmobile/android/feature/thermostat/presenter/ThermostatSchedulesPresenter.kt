/*
 * Contract for the thermostat schedules presenter, bound to a ThermostatSchedulesView and a
 * ThermostatClient. It covers choosing the schedule mode, working with smart schedule presets, and
 * opening the setpoint and basic schedule editors.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesView
import com.lorvirio.alarmmobile.android.fragment.dialog.ThermostatScheduleChoiceItem
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ThermostatSchedulesPresenter : AlarmPresenter<ThermostatSchedulesView, ThermostatClient> {
    fun updateView()
    fun onSmartSchedulesActivityClicked()
    /**
     * Returns a mutable list of choice items for the schedule selection dialog.
     */
    fun getScheduleSelectionItems(): ArrayList<ThermostatScheduleChoiceItem>
    fun onSmartScheduleMainSelectionClicked(inBundle: Bundle?)
    /**
     * Receives the dialog's request code and the schedule mode that was chosen when a schedule
     * choice dialog closes.
     */
    fun dialogFinished(rqstCode: Int, scheduleMode: Int)
    fun changeThermostatScheduleMode(scheduleMode: Int)
    fun updatePresetCollection(presetCollection: SmartSchedulesPresetCollection)
    fun onScheduleSetpointEditClicked(pageType: Int)
    fun onBasicScheduleEditClicked(pageType: Int)
}
