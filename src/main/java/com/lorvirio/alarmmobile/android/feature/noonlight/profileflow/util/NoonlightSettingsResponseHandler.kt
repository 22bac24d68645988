/*
 * Turns Noonlight profile and notes responses, either passed in or read from the AlarmApplication
 * response cache, into calls on the settings views. The cached variants look up the stored
 * response by class and forward to the same handlers, doing nothing when no entry is cached.
 * Profile handling copies four fields into one held NoonlightProfileModel, then pushes it and a
 * mapped contact list to the view.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.util

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.model.EmergencyContactListItem
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightSettingsUpdateView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightSettingsView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response.GetNoonlightNotesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact

/**
 * The model is changed in place and never reassigned here, so the view receives the same instance
 * on every profile update.
 */
class NoonlightSettingsResponseHandler(
	private var profileModel: NoonlightProfileModel = NoonlightProfileModel()
) {

	fun handleProfileCachedResponse(
		alarmApplication: AlarmApplication,
		view: NoonlightSettingsUpdateView,
		updateSnooze: Boolean = false
	) {
		val cachedProfile = alarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)
		cachedProfile?.let { profile ->
			handleProfileResponse(profile, view, updateSnooze)
		}
	}

	fun handleNotesCachedResponse(
		alarmApplication: AlarmApplication,
		view: NoonlightSettingsView
	) {
		alarmApplication.getCachedResponse(GetNoonlightNotesResponse::class.java)?.let { notesResponse ->
			handleNotesResponse(notesResponse, view)
		}
	}

	fun handleProfileResponse(
		profileResponse: GetSafetyButtonProfileResponse,
		view: NoonlightSettingsUpdateView,
		updateSnooze: Boolean = false
	) {
		// A response whose profile is null produces no view calls at all.
		profileResponse.profile?.let { profileResponseModel ->
			profileModel.firstName = profileResponseModel.firstName
			profileModel.lastName = profileResponseModel.lastName
			profileModel.phoneNumber = profileResponseModel.phoneNumberInternationalFormat
			profileModel.pin = profileResponseModel.pin

			view.updateProfileSettings(profileModel)
			view.updateEmergencyContactsList(mapEmergencyContactToListItem(profileResponseModel.emergencyContacts))

			// Snooze is applied only when requested and the view is a NoonlightSettingsView; the
			// safe cast skips it for other views.
			if (updateSnooze) (view as? NoonlightSettingsView)?.updateSnoozeDuration(profileResponseModel.checkInSnoozeDuration)
		}
	}

	private fun mapEmergencyContactToListItem(emergencyContacts: List<SafetyButtonEmergencyContact>): List<EmergencyContactListItem> {
		return emergencyContacts.map {
			EmergencyContactListItem(
				id = it.id ?: -1,
				name = it.name,
				phoneNumber = it.phoneNumberInternationalFormat,
				isPrimary = it.isPrimary
			)
		}
	}

	fun handleNotesResponse(
		response: GetNoonlightNotesResponse,
		view: NoonlightSettingsView
	) {
		// Only the first note is shown; an empty list shows the no-notes card instead.
		val note = response.noonlightNotesResponse.noonlightNotes.firstOrNull()
		if (note != null)
			view.showNotesHistoryCard(NoteModel(note))
		else
			view.showNoNotesHistoryCard()
	}
}
