/*
 * Declares the contract for the emergency contact screen's presenter. It joins the NoonlightClient
 * presenter base with the contact-import result callback and the country picker selection
 * callback. Implementations handle adding, updating and deleting a contact, name and number edits,
 * dialog results and the permission answer.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactDataResultCallback
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.OnCountryInfoPickerItemSelected
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EmergencyContactView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface EmergencyContactPresenter : AlarmPresenter<EmergencyContactView, NoonlightClient>,
        ContactDataResultCallback, OnCountryInfoPickerItemSelected {

    fun initialiseInputs(contactId: Int?)

    fun onAddFromContactsButtonClicked()

    /**
     * The phone number is passed apart from its country id, as in the phone number editing flow.
     */
    fun onUpdateButtonClicked(name: String, phoneNumber: String, countryID: Int)

    fun onCloseButtonClicked()

    fun onDeleteButtonClicked()

    fun onNameChanged(firstName: String, lastName: String)

    fun onPhoneNumberChanged(countryCode: String, phoneNumber: String)

    fun onDialogFinished(requestCode: Int, resultCode: Int)

    fun onRequestPermissionsResult(granted: Boolean)

    fun resolveContact(contactResolver: ContactResolver)
}
