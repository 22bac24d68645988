/*
 * Screen that lets the user save the monitoring station as a phone contact, or edit the contact
 * already saved. Button clicks and permission results go to the presenter, which calls back
 * through the view methods to set the station name, toggle the button, ask for READ_CONTACTS or
 * open the contacts app. Results from the contacts app return through two activity-result
 * launchers and are handed back to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import android.Manifest
import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CsSaveContactLayoutBinding
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.business.CallerIDPhoneMapping
import com.lorvirio.alarmmobile.android.feature.automaticcallerid.database.CallerIDSharedPreferences
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSSaveContactPresenter
import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CSSaveContactPresenterImpl
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.helper.CSSaveContactHelper
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.hasAndroidPermission
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import java.util.ArrayList

class CSSaveContactFragment : AlarmMvpFragment<AlarmNoClient, CSSaveContactView, CSSaveContactPresenter>(), CSSaveContactView {

    /**
     * Nullable so the inflated views can be dropped in onDestroyView while the fragment itself
     * stays alive.
     */
    private var csSaveContactLayoutBinding: CsSaveContactLayoutBinding? = null

    private lateinit var monitoringStationName: TextView
    private lateinit var saveContactHelpText: TextView
    private lateinit var saveContactButton: Button

    /**
     * Forwards the outcome of a permission request straight to the presenter.
     */
    private val permissionDelegate =
        AndroidPermissionDelegate(this) {
            presenter.onPermissionGranted(it)
        }

    /**
     * Registered in a property initializer so it exists before the fragment starts, as the result
     * API requires. The presenter gets the new contact's URI only on RESULT_OK with a non-null
     * data string; a cancel is ignored.
     */
    private val saveContactIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            BaseLogger.pd("Contact inserted with uri: " + it.data?.dataString)
            it.data?.dataString?.let { uri -> presenter.onActivityResultStoreContactUri(uri) }
        }
    }

    /**
     * Unlike the save launcher, this one passes no URI on, since the presenter already holds the
     * saved contact's URI.
     */
    private val editContactIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            BaseLogger.pd("Contact updated with uri: " + it.data?.dataString)
            presenter.onEditContactSave()
        }
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun getTitleResource(): Int {
        return R.string.save_contact
    }

    override fun usesAndroidPermissionDelegate(): Boolean {
        return true
    }

    /**
     * The caller ID preferences are built from the view context, so this runs once a context is
     * attached.
     */
    override fun createPresenter(): CSSaveContactPresenter {
        return CSSaveContactPresenterImpl(alarmApplication, MultiSystemAccessManager(), RequestProcessor(), CallerIDSharedPreferences(viewContext))
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, parent, savedInstanceState)

        // attachToParent is false because the fragment machinery adds the returned root itself.
        csSaveContactLayoutBinding = CsSaveContactLayoutBinding.inflate(inflater, parent, false)
        csSaveContactLayoutBinding?.let {
            monitoringStationName = it.monitoringStationName
            saveContactHelpText = it.saveContactHelpText
            saveContactButton = it.saveContactButton

            // The permission is checked at click time, so the presenter always sees the current
            // grant state.
            saveContactButton.setOnClickListener { _ -> presenter.onSaveContactButtonClick(hasAndroidPermission(Manifest.permission.READ_CONTACTS)) }
        }

        return csSaveContactLayoutBinding?.root
    }

    override fun updateMSName(name: String) {
        monitoringStationName.text = name
    }

    override fun showSaveContactActivity(callerIDMappings: ArrayList<CallerIDPhoneMapping>) {
        saveContactIntent.launch(CSSaveContactHelper.createNewContactIntent(callerIDMappings, resources.getString(R.string.monitoring_station)))
    }

    override fun showEditContactActivity(savedContactUri: String, callerIDMappings: ArrayList<CallerIDPhoneMapping>) {
        // If no context is attached or the query yields no cursor, nothing is launched.
        val cursor: Cursor? = context?.contentResolver?.query(Uri.parse(savedContactUri), null, null, null, null)

        cursor?.let {
            // An empty cursor means the saved URI no longer points to a contact.
            if (cursor.moveToFirst()) {
                editContactIntent.launch(CSSaveContactHelper.createEditContactIntent(it, callerIDMappings, resources.getString(R.string.monitoring_station)))
            } else {
                // if the contact doesn't exist we should create it
                showSaveContactActivity(callerIDMappings)
            }
        }
        // Closed only after the edit intent has been built, so the helper reads the cursor while
        // it is still open.
        cursor?.close()
    }

    override fun requestReadContactsPermission() {
        permissionDelegate.requestPermission(Manifest.permission.READ_CONTACTS)
    }

    /**
     * Disabling leaves the existing listener in place; the disabled button simply ignores taps.
     */
    override fun enableSaveContactButton(enable: Boolean) {
        saveContactButton.setEnabledAndAlpha(enable)
        if (enable) {
            saveContactButton.setOnClickListener { _ -> presenter.onSaveContactButtonClick(hasAndroidPermission(Manifest.permission.READ_CONTACTS)) }
        }
    }

    /**
     * The help text is built with the app name, but it is shown only while READ_CONTACTS is
     * missing, when the button is also disabled.
     */
    override fun updateUiBasedOnContactPermission() {
        val hasPermission = hasAndroidPermission(Manifest.permission.READ_CONTACTS)

        saveContactButton.setEnabledAndAlpha(hasPermission)
        saveContactHelpText.text = String.format(getString(R.string.save_contact_permission_helptext), getString(R.string.app_name))
        saveContactHelpText.visibility = if (hasPermission) View.GONE else View.VISIBLE
    }

    override fun finishSaveContactFragment() {
        finishFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        csSaveContactLayoutBinding = null
    }

    companion object {
        fun newInstance() = CSSaveContactFragment()
    }
}
