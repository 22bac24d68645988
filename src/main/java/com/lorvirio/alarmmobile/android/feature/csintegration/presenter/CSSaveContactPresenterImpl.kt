/*
 * Drives the screen that saves caller ID numbers into a device contact. onStart reloads the caller
 * ID mappings from shared preferences, shows the first caller ID and enables or disables the save
 * button by the export-contact write permission. A click then either requests the contacts
 * permission, opens a new-contact screen, or opens an edit screen for the contact URI already
 * stored. Results either store the returned URI or just close the screen. onStart must run before
 * onSaveContactButtonClick or onPermissionGranted, because both read mappings.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPrefsProvider
import com.lorvirio.alarmmobile.android.feature.csintegration.permissions.ExportContactWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSSaveContactView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CSSaveContactPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val callerIDSharedPrefsProvider: CallerIDSharedPrefsProvider
) : AlarmPresenterImpl<CSSaveContactView, AlarmNoClient>(
    alarmApplication, msaManager, requestProcessor
), CSSaveContactPresenter {

    /**
     * Set only in onStart. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mappings: ArrayList<CallerIDPhoneMapping>
    /**
     * Set to true only by onPermissionGranted(false) and never cleared here, so it lasts for the
     * presenter's lifetime.
     */
    private var contactPermissionPrevFailed: Boolean = false

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * Shows the caller ID of the first item of [callerIDSharedPrefsProvider.getCallerIDMappings]
     * Check the export contact permission and if false: disable the button
     */
    override fun onStart() {
        super.onStart()
        // Reloaded on every start, so mappings changed elsewhere are picked up when the screen
        // returns.
        mappings = callerIDSharedPrefsProvider.getCallerIDMappings()

        if(mappings.isNotEmpty()) {
            // isNotEmpty rejects only an empty caller ID; a whitespace-only one is still shown.
            if(mappings.first().callerID.isNotEmpty()) {
                view?.updateMSName(mappings.first().callerID)
            }
        }
        if (hasSufficientPermissions(ExportContactWritePermissionChecker())) {
            // After an earlier denial the view decides the button state through
            // updateUiBasedOnContactPermission, even though the export permission itself is held.
            if (contactPermissionPrevFailed) view?.updateUiBasedOnContactPermission()
            else view?.enableSaveContactButton(true)
        } else {
            view?.enableSaveContactButton(false)
        }
    }

    override fun onSaveContactButtonClick(hasPermission: Boolean) {
        // Read before the permission branch, even though the first branch does not use it.
        val systemContactUri = callerIDSharedPrefsProvider.getSavedContactUri()
        // Depends upon the fragment being attached to the activity
        if (!hasPermission) {
            view?.requestReadContactsPermission()
        } else if (systemContactUri.isBlank()) {
            view?.showSaveContactActivity(mappings)
        } else {
            // a contact has already been selected so edit the contents
            view?.showEditContactActivity(systemContactUri, mappings)
        }
    }

    /**
     * Update the SharedPrefs
     */
    override fun onActivityResultStoreContactUri(uriString: String) {
        // The URI is stored before the fragment closes, so the next click takes the edit path.
        callerIDSharedPrefsProvider.storeSavedContactUri(uriString)
        view?.finishSaveContactFragment()
    }

    override fun onEditContactSave() {
        view?.finishSaveContactFragment()
    }

    override fun onPermissionGranted(isGranted: Boolean) {
        if (isGranted) {
            // A grant always opens the new-contact screen, without checking for a stored URI as
            // onSaveContactButtonClick does.
            view?.showSaveContactActivity(mappings)
        } else {
            contactPermissionPrevFailed = true
            view?.updateUiBasedOnContactPermission()
        }
    }
}
