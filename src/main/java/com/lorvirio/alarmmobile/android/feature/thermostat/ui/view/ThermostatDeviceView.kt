/*
 * Declares the contract for a thermostat device view bound to a state adapter of type A. It shows
 * one of five operating modes and the matching target temperatures, which arrive as preformatted
 * strings. It toggles malfunction UI and updates the setpoint buttons and status pill from event
 * transparency data, with polling behavior inherited from PollingView.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.BaseThermostatStateAdapter
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.commonui.view.PollingView
import com.lorvirio.alarmmobile.commonui.view.adapter.AdapterView

interface ThermostatDeviceView<A : BaseThermostatStateAdapter> : PollingView, AdapterView<A> {
    override fun setAdapter(adapter: A)
    fun showOffMode()
    fun showCoolMode()
    fun showHeatMode()
    fun showAuxHeatMode()
    fun showAutoMode()
    fun showTargetTempsHeatMode(targetTemp: String)
    fun showTargetTempsCoolMode(targetTemp: String)
    /**
     * Auto mode is the only mode that takes both a heat and a cool target.
     */
    fun showTargetTempsAutoMode(targetHeatTemp: String, targetCoolTemp: String)
    fun showMalfunctionUi()
    fun hideMalfunctionUi()
    fun updateSetpointButtons(eventTransparencyCommand: ThermostatEventTransparencyCommand)
    fun setUpThermostatStatusPill(eventStatusType: ThermostatEventStatusTypeEnum)
}
