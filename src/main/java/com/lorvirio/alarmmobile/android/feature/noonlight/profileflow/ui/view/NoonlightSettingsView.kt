/*
 * Main Noonlight settings screen contract; because it extends NoonlightSettingsUpdateView,
 * NoonlightSettingsResponseHandler can also set its snooze duration and choose between a
 * notes-history card showing the first note or an empty card.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.NoonlightSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface NoonlightSettingsView : AlarmView<NoonlightSettingsPresenter>, NoonlightSettingsUpdateView {

	fun updateSnoozeDuration(snoozeDuration: Int)
	fun goToEditSettingsScreen()
	fun goToEmergencyContactScreen()
	fun goToTimelineHistoryScreen()
	fun goToSubscriptionScreen()
	fun showManageSubscriptions(shouldShow: Boolean)
	fun showCheckInSettingsCard()
	fun showNotesHistoryCard(note: NoteModel)
	fun showNoNotesHistoryCard()
}
