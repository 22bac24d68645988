/*
 * Runs an emergency contact screen that creates, edits or deletes one contact through the
 * Noonlight client. On start it fetches the country list; when one arrives, it picks a phone
 * prefix and pushes the prefix list and the number to the view. The inputs are filled from the
 * cached profile when a contact id is given, or from a contact picked on the device. Text changes
 * are mirrored into the shared currentContact, and the action button is enabled only while both
 * fields pass validation. Dialog request codes 1001 and 1002 route the delete confirmation and the
 * permission error back into onDialogFinished.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.CSContact
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.FetchCountriesInfoListUseCase
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EmergencyContactView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.DeleteNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldValidator
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPreferenceAdapter
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

class EmergencyContactPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val fetchCountriesInfoListUseCase: FetchCountriesInfoListUseCase = FetchCountriesInfoListUseCase(),
    private val preferenceAdapter: SafetyButtonPreferenceAdapter = SafetyButtonPreferenceAdapter(application)
) : AlarmPresenterImpl<EmergencyContactView, NoonlightClient>(application, msaManager, requestProcessor),
    EmergencyContactPresenter {
        
    private var currentContact = SafetyButtonEmergencyContact()
    /**
     * An empty countryCode here means no country has been chosen yet, which is the only case where
     * onCountriesInfoListLoaded derives one.
     */
    private var selectedCountryItem = CountryInfoItem()

    override fun onStart() {
        // The loading bar stays on until the fetched list has been handed to
        // onCountriesInfoListLoaded.
        presenterScope.launch {
            view?.toggleLoadingBar(true)
            fetchCountriesInfoListUseCase.run(mAlarmApplication, client)
                .let {
                    onCountriesInfoListLoaded(it)
                }
            view?.toggleLoadingBar(false)
        }
    }

    /**
     * The argument is matched against emergency contact ids; null means a new contact. If there is
     * no cached profile or no id matches, the screen stays in its create state.
     */
    override fun initialiseInputs(integer: Int?) {
        if (integer != null) {
            application.getCachedResponse(GetSafetyButtonProfileResponse::class.java)?.let {
                it.profile?.emergencyContacts?.firstOrNull {
                    it.id == integer
                }?.let {
                    // A copy is kept so that later edits to currentContact do not alter the entry
                    // held in the cached profile response.
                    currentContact = it.copy()
                    view?.showEditState()
                    updateInputs(it.name, it.phoneNumber)
                }
            }
        } else {
            // Erase phone number input.
            view?.setPhoneNumber("")
        }
    }

    override fun onNameChanged(name: String, phoneNumber: String) {
        currentContact.name = name
        // Both fields are checked even though only the name changed, so the button always reflects
        // the pair.
        view?.toggleActionButton(InputFieldValidator.isValidInput(name) && InputFieldValidator.isValidInput(phoneNumber))
    }

    override fun onPhoneNumberChanged(name: String, phoneNumber: String) {
        currentContact.phoneNumber = phoneNumber
        view?.toggleActionButton(InputFieldValidator.isValidInput(name) && InputFieldValidator.isValidInput(phoneNumber))
    }

    override fun onCloseButtonClicked() {
        view?.goToProfile()
    }

    /**
     * The request carries the id and other fields of currentContact, overridden by the values
     * passed in. The loading bar is cleared by onRequestFinished or onRequestFailed rather than
     * here.
     */
    override fun onUpdateButtonClicked(name: String, phoneNumber: String, countryId: Int) {
        view?.toggleLoadingBar(true)
        presenterScope.launch {
            client?.doUpdateNoonlightEmergencyContacts(
                currentContact.copy(
                    name = name,
                    phoneNumber = phoneNumber,
                    phoneNumberCountryId = countryId
                )
            )?.let {
                view?.goToProfile()
            }
        }
    }

    override fun onDeleteButtonClicked() {
        // Code 1001 is matched in onDialogFinished to run the delete.
        view?.showDeleteConfirmationDialog(1001)
    }

    override fun onAddFromContactsButtonClicked() {
        view?.requestContactsPermissions()
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            1001 -> {
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    // Only a contact loaded for editing has an id, so confirming on a new contact
                    // does nothing.
                    currentContact.id?.let {
                        val id = it
                        view?.toggleLoadingBar(true)
                        presenterScope.launch {
                            // Without a client the loading bar shown just above is left on.
                            client ?: return@launch

                            client?.doDeleteNoonlightEmergencyContact(id)
                                ?.let {
                                    view?.toggleLoadingBar(false)
                                    view?.goToProfile()
                                }
                        }
                    }
                }
            }

            1002 -> {
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    view?.goToSettings()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(granted: Boolean) {
        if (granted) {
            view?.goToContactPicker()
        } else {
            // Code 1002 leads to the settings screen if the user accepts the dialog.
            view?.showContactsPermissionsErrorDialog(1002)
        }
    }

    override fun resolveContact(contactResolver: ContactResolver) {
        presenterScope.launch {
            // The presenter is passed as the callback, so a picked contact comes back through
            // onComplete.
            contactResolver.resolveContacts(this@EmergencyContactPresenterImpl)
        }
    }

    override fun onComplete(fetchedContact: CSContact) {
        // Only the first phone number of the picked contact is used; a contact without numbers or
        // with a null first number is ignored.
        fetchedContact.phoneNumbers?.firstOrNull()?.let {
            if (it.phoneNumber == null) return@let

            updateInputs(
                fetchedContact.fullName,
                it.phoneNumber!!
            )
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        when (request) {
            is UpdateNoonlightEmergencyContactRequest -> {
                view?.toggleLoadingBar(false)
                // An empty string is shown when the failure carries no server message. A failed
                // delete only clears the loading bar.
                view?.showEmergencyContactError(
                    e?.errorMessage?.serverErrorMessage ?: ""
                )
            }
            is DeleteNoonlightEmergencyContactRequest -> {
                view?.toggleLoadingBar(false)
            }
        }
    }

    override fun onRequestFinished(bundle: Bundle?) {
        super.onRequestFinished(bundle)
        // Runs after every finished request, which is how a successful update or delete clears the
        // loading bar.
        view?.toggleLoadingBar(false)
    }

    fun onCountriesInfoListLoaded(countriesInfoList: List<CountryInfoItem>){
        // Once a country code is set, later list loads skip this block and only refresh the view.
        if (selectedCountryItem.countryCode.isEmpty()) {
        // Used when updating phone number.
            if (currentContact.phoneNumber.isNotEmpty()) {

                countriesInfoList.firstOrNull {
                    it.countryId == currentContact.phoneNumberCountryId
                }?.let { info ->
                    selectedCountryItem.countryCode = info.countryCode
                    // Drops phonePrefix.length - 1 leading characters from the stored number. For
                    // example, a three-character prefix such as "+12" removes two characters, so
                    // "121234" becomes "1234".
                    currentContact.phoneNumber = currentContact.phoneNumber.substring(info.phonePrefix.length - 1)
                }
            }
            // Used before phone number is set up.
            else {
                // With no existing number, the country code saved in preferences is used as the
                // default.
                selectedCountryItem.countryCode = preferenceAdapter.getCountryCode()
            }
        }

        // This runs on every load, so the view always receives the full list along with the chosen
        // code.
        view?.setPhonePrefixes(selectedCountryItem.countryCode, countriesInfoList)
        view?.setPhoneNumber(currentContact.phoneNumber)
    }

    override fun onCountryInfoItemSelected(countryInfoItem: CountryInfoItem) {
        // After a selection the countryCode is non-empty, so a later list load will not overwrite
        // it.
        selectedCountryItem = countryInfoItem
    }

    override fun createClient(): NoonlightClient? {
        // The presenter passes itself to the client.
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * The change handlers are called directly so that currentContact and the button state match
     * the filled values without waiting on text change events from the view.
     */
    private fun updateInputs(name: String, phoneNumber: String) {
        view?.populateNameInput(name)
        view?.setPhoneNumber(phoneNumber)
        onNameChanged(name, phoneNumber)
        onPhoneNumberChanged(name, phoneNumber)
    }

    companion object
}
