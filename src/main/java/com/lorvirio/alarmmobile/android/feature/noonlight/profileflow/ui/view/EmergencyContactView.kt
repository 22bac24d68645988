package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.EnterPhoneNumberActions
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EmergencyContactPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface EmergencyContactView : AlarmView<EmergencyContactPresenter>, EnterPhoneNumberActions {
	fun showEmergencyContactError(error: String)
	fun toggleLoadingBar(loading: Boolean)
	/**
	 * Any failure in this request is reported through showContactsPermissionsErrorDialog with a
	 * string resource id.
	 */
	fun requestContactsPermissions()
	fun goToContactPicker()
	/**
	 * contactId names the contact that the dialog would delete if the user confirms.
	 */
	fun showDeleteConfirmationDialog(contactId: Int)
	fun populateNameInput(name: String)
	fun goToProfile()
	fun goToSettings()
	fun showEditState()
	/**
	 * Passing false disables the action button.
	 */
	fun toggleActionButton(enabled: Boolean)
	/**
	 * Displays an error dialog with the specified [messageId]
	 * @param messageId ID of the string to display in the alert dialog
	 */
	fun showContactsPermissionsErrorDialog(messageId: Int)
}
