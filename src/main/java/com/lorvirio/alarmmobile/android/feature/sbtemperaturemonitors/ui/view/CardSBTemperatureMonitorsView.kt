/*
 * The view contract that CardSBTemperatureMonitorsPresenter drives: it can remove the card, show
 * or hide its expand arrow, replace the shown monitor list and report a metric bundle when loading
 * ends.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter.CardSBTemperatureMonitorsPresenter
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardSBTemperatureMonitorsView : AlarmView<CardSBTemperatureMonitorsPresenter> {
    fun removeCard()
    fun showExpandArrow()
    fun hideExpandArrow()

    fun updateTemperatureMonitors(temperatureMonitors: List<RemoteTemperatureSensorItem>)

    fun reportTemperatureMonitorsMetricEventEnded(logBundle: Bundle?)
}
