/*
 * Defines the callbacks a view forwards to the presenter of the screen shown once an alarm PIN is
 * set, backed by NoonlightClient.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.AlarmPinYouAreAllSetView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AlarmPinYouAreAllSetPresenter : AlarmPresenter<AlarmPinYouAreAllSetView, NoonlightClient> {
    fun onAddEmergencyContactsButtonPressed()
    fun onChangePinButtonPressed()
    fun onCloseButtonPressed()
}
