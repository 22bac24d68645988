package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatSchedulesClient
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesSetpointEditView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Provides and interface for presenting the view that shows temperature presets of a selected
 * thermostat schedule.
 */
interface ThermostatSchedulesSetpointEditPresenter :
    AlarmPresenter<ThermostatSchedulesSetpointEditView, ThermostatSchedulesClient> {

    /**
     * Increments and sets the fragment to the current cool preset.
     */
    fun coolSetpointUpButtonPressed()

    /**
     * Decrements and sets the fragment to the current cool preset.
     */
    fun coolSetpointDownButtonPressed()

    /**
     * Decrements and sets the fragment to the current heat preset.
     */
    fun heatSetpointDownButtonPressed()

    /**
     * Increments and sets the fragment to the current heat preset.
     */
    fun heatSetpointUpButtonPressed()

    /**
     * Returns the string resource of the page title for the current setpoint type.
     */
    fun getFragmentTitle(): Int

    /**
     * Saves set point mappings linking remote temp sensors to their respective current activation
     * temperatures/schedule
     */
    fun saveScheduleSetpointsAndPairedTempSensors()

    /**
     * Callback for when a temp sensor is selected
     *
     * @param sensorId The ID of the sensor
     */
    fun onTempSensorClick(sensorId: Int)
}
