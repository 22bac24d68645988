/*
 * Defines the view callbacks for entering an alarm PIN: typing updates the PIN, the action button
 * submits it, and back leaves the flow.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.SetupAlarmPinView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface SetupAlarmPinPresenter : AlarmPresenter<SetupAlarmPinView, NoonlightClient> {
    fun shouldEnableActionButton(): Boolean
    fun onActionButtonPressed(isSetup: Boolean)
    fun onPinFieldChanged(alarmPin: String)
    fun onBackButtonPressed()
}
