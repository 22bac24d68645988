/*
 * Shows the Noonlight profile, with name, mobile number and alarm PIN rows and a list of emergency
 * contacts. The presenter fills the screen through updateProfileSettings and
 * updateEmergencyContactsList. Each tap on a row or contact goes to the presenter, which then
 * calls one of the goTo methods to open the matching edit screen. The contacts adapter is created
 * once in onViewCreated, and the list updates reuse it, so they must come after the view is built.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightEditSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.model.EmergencyContactListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.NoonlightEditSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.NoonlightEditSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.adapter.EmergencyContactsAdapter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightEditSettingsView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

internal class NoonlightEditSettingsFragment :
    AlarmMvpFragment<NoonlightClient, NoonlightEditSettingsView, NoonlightEditSettingsPresenter>(R.layout.noonlight_edit_settings_fragment), NoonlightEditSettingsView {

    private val editSettingsFragmentViewBinding by viewBinding(NoonlightEditSettingsFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(editSettingsFragmentViewBinding) {
            // Each edit tap passes the tapped contact item to the presenter.
            settingsEmergencyContactsRecyclerView.adapter = EmergencyContactsAdapter(true).apply {
                setOnEditClickListener { presenter.onEmergencyContactClicked(it) }
            }
        }
    }

    override fun getTitleResource(): Int {
        return R.string.noonlight_edit_profile
    }

    override fun hasTitle(): Boolean = true

    override fun createPresenter(): NoonlightEditSettingsPresenter = NoonlightEditSettingsPresenterImpl(alarmApplication)

    /**
     * Calling this again sets fresh click listeners, which replace the old ones instead of adding
     * to them.
     */
    override fun updateProfileSettings(profileModel: NoonlightProfileModel) {
        with(editSettingsFragmentViewBinding) {
            settingsInitialsText.text = profileModel.initials
            settingsItemName.apply {
                setItemText(profileModel.fullName)
                setOnClickListener { presenter.onNameRowClicked() }
            }
            settingsItemMobile.apply {
                setItemText(profileModel.phoneNumber)
                setOnClickListener { presenter.onPhoneNumberRowClicked() }
            }
            settingsItemPin.apply {
                // The PIN is shown exactly as the model holds it.
                setItemText(profileModel.pin)
                setOnClickListener { presenter.onAlarmPinRowClicked() }
            }
        }
    }

    override fun updateEmergencyContactsList(emergencyContacts: List<EmergencyContactListItem>) {
        // An empty list hides the emergency contacts section, and submitting it clears the rows.
        // For example, two contacts make the section visible and show two rows.
        editSettingsFragmentViewBinding.settingsEmergencyContacts.isVisible = emergencyContacts.isNotEmpty()
        (editSettingsFragmentViewBinding.settingsEmergencyContactsRecyclerView.adapter as? EmergencyContactsAdapter)?.submitList(emergencyContacts)
    }

    /**
     * Each goTo method pushes a new edit fragment, and only the contact screen gets an argument,
     * the contact id.
     */
    override fun goToEditNameScreen() {
        startNewFragment(EditNameFragment(), true)
    }

    override fun goToEditPhoneNumberScreen() {
        startNewFragment(EditPhoneNumberFragment(), true)
    }

    override fun goToEditAlarmPinScreen() {
        startNewFragment(EditAlarmPinFragment(), true)
    }

    override fun goToEditEmergencyContactScreen(contactId: Int) {
        startNewFragment(EmergencyContactFragment.newInstance(contactId), true)
    }
}
