/*
 * Displays the safety-button profile settings screen as a passive MVP view. The presenter from
 * createPresenter pushes profile, contact, snooze and note data in through the
 * NoonlightSettingsView methods, and the fragment sends clicks back to it. onViewCreated must run
 * before those methods, because it installs the contacts adapter and loads snoozeOptions.
 * showCheckInSettingsCard and updateSnoozeDuration both index into snoozeOptions. That one array
 * orders both the spinner labels and the selection lookup, so a spinner position maps straight to
 * a duration value. The navigation methods each push a new fragment through startNewFragment.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.model.EmergencyContactListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.NoonlightSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.NoonlightSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.adapter.EmergencyContactsAdapter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightSettingsView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.ui.fragment.NotesHistoryFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.util.SafetyButtonTimelineHelper
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R as SafetyButtonR
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class NoonlightSettingsFragment :
    AlarmMvpFragment<NoonlightClient, NoonlightSettingsView, NoonlightSettingsPresenter>(R.layout.noonlight_settings_fragment),
    NoonlightSettingsView {

    private val binding by viewBinding(NoonlightSettingsFragmentBinding::bind)

    /**
     * Set in onViewCreated, so reading it earlier throws UninitializedPropertyAccessException. Its
     * order fixes the spinner positions.
     */
    private lateinit var snoozeOptions: IntArray

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            emergencyContactsRecyclerView.adapter = EmergencyContactsAdapter()

            addEmergencyContactBtn.setOnClickListener { presenter.onAddContactButtonClicked() }
        }

        // Without an attached context this falls back to an empty array. The spinner then has no
        // entries and every duration lookup returns -1.
        snoozeOptions = context?.resources?.getIntArray(SafetyButtonR.array.safety_button_snooze_duration_options)
            ?: intArrayOf()
    }

    override fun updateProfileSettings(profileModel: NoonlightProfileModel) {
        with(binding) {
            settingsInitialsText.text = profileModel.initials
            settingsNameText.text = profileModel.fullName

            settingsItemMobile.setItemText(profileModel.phoneNumber)
            // Only the PIN length is exposed, one asterisk per character; a 4-character pin shows
            // "****".
            settingsItemPin.setItemText(("*".repeat(profileModel.pin.length)))
        }
    }

    override fun showManageSubscriptions(visible: Boolean) {
        with(binding) {
            subscriptionContainer.isVisible = visible
            // The listener is attached whether or not the container is visible, and each call
            // replaces the previous listener.
            subscriptionContainer.setOnClickListener {
                presenter.onSubscriptionCardClicked()
            }
        }
    }

    override fun showCheckInSettingsCard() {
        with(binding) {
            checkInSettingsGroup.isVisible = true

            // With no context, the group is still shown but the spinner gets no adapter or
            // listener.
            context?.let { ctx ->
                val snoozeDurations = snoozeOptions.map {
                    getString(SafetyButtonR.string.safety_button_check_in_settings_snooze_duration_min, it)
                }
                val adapter = ArrayAdapter(
                    ctx,
                    R.layout.spinner_dropdown_item,
                    snoozeDurations
                ).apply {
                    setDropDownViewResource(R.layout.spinner_dropdown_item)
                }

                with(checkInSettingsSnoozeDuration.settingsItemSpinner) {
                    this.adapter = adapter
                    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            adapter: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // The position indexes snoozeOptions directly, which only holds
                            // because the adapter was built from that same array. A Spinner also
                            // fires this callback on its first layout and after setSelection, so
                            // the presenter can receive selections the user did not make.
                            presenter.onSnoozeDurationSelected(snoozeOptions[position])
                        }

                        override fun onNothingSelected(p0: AdapterView<*>?) {}
                    }
                }
            }
        }
    }

    override fun updateSnoozeDuration(duration: Int) {
        // Maps a duration back to its spinner position; with options [5, 10, 15], a duration of 10
        // gives index 1. A value not in the array gives -1.
        val selectedIndex = snoozeOptions.indexOfFirst { it == duration }
        binding.checkInSettingsSnoozeDuration.settingsItemSpinner.setSelection(selectedIndex)
    }

    override fun updateEmergencyContactsList(emergencyContacts: List<EmergencyContactListItem>) {
        // If the adapter is not an EmergencyContactsAdapter, the cast yields null and the list is
        // dropped without error.
        val contactsAdapter = binding.emergencyContactsRecyclerView.adapter as? EmergencyContactsAdapter
        contactsAdapter?.submitList(emergencyContacts)
    }

    override fun showNotesHistoryCard(note: NoteModel) {
        with(binding) {
            timelineHistoryGroup.isVisible = true
            timelineViewAllButton.isVisible = true
            timelineViewAllButton.setOnClickListener {
                presenter.onTimelineViewAllButtonClicked()
            }

            // showNoNotesHistoryCard hides this date view, so it has to be shown again here. Both
            // methods toggle the same views.
            timelineNoteItem.noteItemDate.isVisible = true
            timelineNoteItem.noteItemDate.text =
                with(SafetyButtonTimelineHelper) { note.timestamp.getFormattedTimelineDateTime() }
            timelineNoteItem.noteItemDescription.text = note.message
        }
    }

    override fun showNoNotesHistoryCard() {
        with(binding) {
            timelineHistoryGroup.isVisible = true
            // With no notes there is nothing to open, so the view-all button and date are hidden.
            // The description view is reused for the empty-state text.
            timelineViewAllButton.isVisible = false
            timelineNoteItem.noteItemDate.isVisible = false
            timelineNoteItem.noteItemDescription.text = getString(R.string.safety_button_timeline_history_no_notes)
        }
    }

    override fun goToEditSettingsScreen() {
        startNewFragment(NoonlightEditSettingsFragment(), true)
    }

    override fun goToSubscriptionScreen() {
        startNewFragment(NoonlightSubscriptionFragment(), true)
    }

    override fun goToTimelineHistoryScreen() {
        startNewFragment(NotesHistoryFragment(), true)
    }

    override fun goToEmergencyContactScreen() {
        startNewFragment(EmergencyContactFragment(), true)
    }

    override fun hasTitle() = true

    override fun getTitleResource() = SafetyButtonR.string.safety_button_card_title

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.initOptionsMenu(menu, menuInflater)

        // The click handler sits on the item's action view, so it only fires if addStringMenuItem
        // returns an item that has one.
        addStringMenuItem(menu, getString(R.string.edit))
            .actionView?.setOnClickListener {
                presenter?.onEditButtonClicked()
            }
    }

    override fun createPresenter() = NoonlightSettingsPresenterImpl(alarmApplication)

}
