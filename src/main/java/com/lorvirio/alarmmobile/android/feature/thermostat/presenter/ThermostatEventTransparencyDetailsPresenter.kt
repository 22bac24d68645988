/*
 * Contract for the thermostat event details presenter, which uses AlarmNoClient and has one
 * action: the adjust temperature settings button click.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatEventTransparencyDetailsView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ThermostatEventTransparencyDetailsPresenter: AlarmPresenter<ThermostatEventTransparencyDetailsView, AlarmNoClient> {
    fun adjustTemperatureSettingsButtonClicked()
}
