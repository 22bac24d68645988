/*
 * Declares the taps the Noonlight edit settings screen forwards to its presenter: the phone
 * number, name and alarm pin rows, and an emergency contact picked by its integer id.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightEditSettingsView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface NoonlightEditSettingsPresenter : AlarmPresenter<NoonlightEditSettingsView, NoonlightClient> {

    fun onPhoneNumberRowClicked()

    fun onNameRowClicked()

    fun onAlarmPinRowClicked()

    fun onEmergencyContactClicked(contactId: Int)
}
