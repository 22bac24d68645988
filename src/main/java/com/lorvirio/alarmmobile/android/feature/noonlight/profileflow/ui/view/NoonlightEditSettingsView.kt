/*
 * Edit-settings screen contract: it inherits profile and contact-list refreshes from
 * NoonlightSettingsUpdateView and adds navigation to the PIN, name, phone and emergency-contact
 * editors.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.NoonlightEditSettingsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NoonlightEditSettingsView : AlarmView<NoonlightEditSettingsPresenter>, NoonlightSettingsUpdateView {

	fun goToEditAlarmPinScreen()
	fun goToEditNameScreen()
	fun goToEditEmergencyContactScreen(contactId: Int)
	fun goToEditPhoneNumberScreen()
}
