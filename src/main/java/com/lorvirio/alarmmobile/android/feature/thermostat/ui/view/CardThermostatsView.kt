/*
 * Declares the view contract that CardThermostatsPresenter drives for the dashboard thermostat
 * card. Through it the presenter pushes thermostat and remote temperature sensor lists, picks
 * which header icon to show, removes the card or ensures its content is visible, starts sensor
 * polling, and launches the event transparency opt-out dialog.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.CardThermostatsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

import java.util.ArrayList

interface CardThermostatsView : AlarmView<CardThermostatsPresenter> {
    /**
     * Either list may be null, so implementations must handle a missing thermostat or sensor list.
     */
    fun updateRemoteTempSensors(thermostatList: ArrayList<ThermostatItem>?, tempSensorList: ArrayList<RemoteTemperatureSensorItem>?)
    fun updateThermostats(thermostats: ArrayList<ThermostatPresentable>)
    fun doNotifyCardRemoved()
    fun doEnsureCardContentIsVisible()
    fun launchEventTransparencyOptOutDialog(eventStatusCode: Int, toggleIndex: Int, args: Bundle?)
    fun startTempSensorsPollingIfUpdateCommandWasSent(tempSensorList: List<RemoteTemperatureSensorItem>)
    fun displayRedThermostatEventHeaderIcon()
    fun displayEventTransparencyHeaderIcon()
    fun displayMalfunctionHeaderIcon()
    fun reportThermostatMetricEventEnded(tileMetricBundle: Bundle?)
    fun displayTemperatureSensorHeaderIcon()
}
