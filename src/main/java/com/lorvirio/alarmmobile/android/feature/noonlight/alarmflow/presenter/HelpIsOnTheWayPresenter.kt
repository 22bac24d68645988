/*
 * Declares the presenter contract for the help-is-on-the-way alarm screen. It ties that view to
 * the Noonlight client and takes the action-button, back and map-ready events.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view.HelpIsOnTheWayView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface HelpIsOnTheWayPresenter: AlarmPresenter<HelpIsOnTheWayView, NoonlightClient> {
    fun onActionButtonClicked()
    fun onBackButtonPressed()
    fun onMapReady()
}
