/*
 * Declares the screen contract typed to ThermostatEventTransparencyDetailsPresenter: set an
 * explainer glyph and color by resource ID, set its title and message, show or hide the
 * adjust-temperature-settings option, and open a device's schedules.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatEventTransparencyDetailsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ThermostatEventTransparencyDetailsView : AlarmView<ThermostatEventTransparencyDetailsPresenter> {

    fun setExplainerIcon(glyphResId: Int, colorResId: Int)

    fun setExplainerText(title: String, message: String)

    fun enableDisableAdjustTemperatureSettingsOptionVisibility(isVisible: Boolean)

    fun launchThermostatSchedulesFragment(deviceId: Int)
}
