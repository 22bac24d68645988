/*
 * Lets the user add or edit one emergency contact (name and phone number) and passes every user
 * action to an EmergencyContactPresenter, which calls back through the EmergencyContactView
 * methods here. Text edits, country selection, button taps, back presses, dialog answers,
 * permission results and contact-picker results all flow one way into the presenter. The presenter
 * then drives the screen through these view methods: filling fields, enabling the button, showing
 * dialogs and errors, and leaving. onViewCreated must run before any of this, because it loads the
 * inputs and attaches the listeners.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactResolver
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.PhoneNumberInputFieldHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EmergencyContactPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter.EmergencyContactPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EmergencyContactView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler.NoonlightBackPressedHandler
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.android.databinding.SafetyButtonEmergencyContactFragmentBinding
import com.lorvirio.alarmmobile.commonui.R as CommonUiR

class EmergencyContactFragment :
    AlarmMvpFragment<NoonlightClient, EmergencyContactView, EmergencyContactPresenter>(R.layout.safety_button_emergency_contact_fragment),
    EmergencyContactView {

    private val emergencyContactViewBinding by viewBinding(SafetyButtonEmergencyContactFragmentBinding::bind)

    /**
     * Sends the new name together with whatever phone number is currently typed, so the presenter
     * always judges both fields together.
     */
    private val namedChangedListener by lazy {
        InputFieldTextChangedListener {
            presenter?.onNameChanged(it, emergencyContactViewBinding.phoneNumberInputView.getPhoneNumberInput())
        }
    }

    /**
     * The mirror of the name listener: the new phone text is paired with the current name text.
     */
    private val phoneNumberChangedListener by lazy {
        InputFieldTextChangedListener {
            presenter?.onPhoneNumberChanged(
                emergencyContactViewBinding.nameField.text.toString(),
                it
            )
        }
    }

    override fun usesAndroidPermissionDelegate(): Boolean = true

    /**
     * Gives the permission outcome to the presenter; requestContactsPermissions starts the request
     * that ends here.
     */
    private val permissionDelegate = AndroidPermissionDelegate(this) {
        presenter.onRequestPermissionsResult(it)
    }

    override fun createPresenter(): EmergencyContactPresenter =
        EmergencyContactPresenterImpl(getAlarmApplication())

    override fun showBottomNavigationView(): Boolean = false

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. A result with no data, such as a cancelled pick, is ignored. A
     * result that arrives while the fragment has no context is also dropped. Otherwise the picked
     * contact's URI string is wrapped in a ContactResolver for the presenter.
     */
    private val contactPicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.dataString?.let { dataString ->
                context?.let { context ->
                    presenter.resolveContact(
                        ContactResolver(
                            context.contentResolver,
                            context.resources,
                            dataString
                        )
                    )
                }
            }
        }

    companion object {

        /**
         * Stores contactId under "edit_contact_id", the key onViewCreated reads. Putting the value
         * after assigning the Bundle still works, because arguments holds the same Bundle object.
         */
        fun newInstance(contactId: Int) = EmergencyContactFragment().apply {
            val mArguments = Bundle()
            arguments = mArguments
            mArguments.putInt("edit_contact_id", contactId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the action bar stays hidden after returning from the contact
        // picker or the settings screen; this screen uses its own toolbar.
        alarmActivity.supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(emergencyContactViewBinding) {
            // Pads the root by the system bar insets and returns CONSUMED, so child views do not
            // apply the same insets again.
            ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                WindowInsetsCompat.CONSUMED
            }

            // The presenter gets null only when the fragment has no arguments. With arguments but
            // no stored key, getInt falls back to 0. For example, newInstance(7) passes 7.
            presenter?.initialiseInputs(arguments?.getInt("edit_contact_id"))

            toolbar.setCloseButtonAction { presenter.onCloseButtonClicked() }
            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            // The system back gesture then leads to the same presenter handler as the toolbar
            // close button.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner,
                NoonlightBackPressedHandler(
                    { presenter.onCloseButtonClicked() })
            )

            // Attached after initialiseInputs, so text that the presenter fills in synchronously
            // during that call does not come back through this listener.
            nameField.addTextChangedListener(namedChangedListener)
            PhoneNumberInputFieldHelper.initPhoneNumberInputField(
                phoneNumberInputView,
                phoneNumberChangedListener,
                presenter::onCountryInfoItemSelected
            )

            addFromContactListBtn.setOnClickListener {
                presenter.onAddFromContactsButtonClicked()
            }

            updateButton.setOnClickListener {
                // Clears any earlier phone error before submitting, so only an error from this
                // attempt is shown.
                emergencyContactViewBinding.phoneNumberInputView.hidePhoneNumberError()
                presenter.onUpdateButtonClicked(
                    nameField.text.toString(),
                    phoneNumberInputView.getPhoneNumberInput(),
                    phoneNumberInputView.getSelectedCountryId()
                )
            }
        }

    }

    override fun goToContactPicker() {
        // The picked contact comes back through the contactPicker callback declared above.
        contactPicker.launch(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI))
    }

    override fun goToSettings() {
        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(alarmActivity))
    }

    /**
     * Leaves by finishing this fragment.
     */
    override fun goToProfile() = finishFragment()

    override fun toggleActionButton(isEnabled: Boolean) {
        emergencyContactViewBinding.updateButton.isEnabled = isEnabled
    }

    /**
     * The presenter chooses dialogId, and the user's answer comes back through onDialogFinished.
     */
    override fun showDeleteConfirmationDialog(dialogId: Int) {
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(
                this,
                dialogId
            ).message(getString(R.string.safety_button_emergency_contacts_remove_contact_dialog_description))
                .positiveButton(getString(R.string.yes))
                .negativeButton(getString(CommonUiR.string.generic_dialog_cancel))
                .build()
        )
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, dialogData: Intent?) {
        // Only the request and result codes are forwarded; dialogData is not used.
        presenter.onDialogFinished(requestCode, resultCode)
    }

    /**
     * Turns the add form into an edit form: it relabels the action button, shows the remove button
     * and connects it to delete.
     */
    override fun showEditState() {
        emergencyContactViewBinding.apply {
            updateButton.setText(R.string.safety_button_emergency_contacts_update)
            removeButton.isVisible = true
            removeButton.setOnClickListener {
                presenter.onDeleteButtonClicked()
            }
        }
    }

    override fun populateNameInput(contactName: String) {
        // Calling setText fires any attached text watcher. Once namedChangedListener is attached,
        // a filled-in name reaches the presenter just like typed text.
        emergencyContactViewBinding.nameField.setText(contactName)
    }

    override fun setPhoneNumber(phoneNumber: String) {
        emergencyContactViewBinding.phoneNumberInputView.updatePhoneNumber(phoneNumber)
    }


    override fun setPhonePrefixes(
        countryCode: String,
        countriesInfoList: List<CountryInfoItem>
    ) {
        // The helper gets both the chosen country code and the full list of countries, so it can
        // show the prefix list with the correct entry selected.
        PhoneNumberInputFieldHelper.updatePhonePrefixes(
            emergencyContactViewBinding.phoneNumberInputView,
            countryCode,
            countriesInfoList
        )
    }

    override fun toggleLoadingBar(isVisible: Boolean) {
        // Turns the presenter's true/false into the base fragment's separate show and hide calls.
        if (isVisible) showLoadingBar() else hideLoadingBar()
    }

    override fun requestContactsPermissions() {
        // The result goes to the permissionDelegate callback, and from there to
        // presenter.onRequestPermissionsResult.
        permissionDelegate.requestPermission(
            Manifest.permission.READ_CONTACTS
        )
    }

    /**
     * Shown when contacts access is refused. The positive button is labelled Settings and the
     * negative one okay, and the answer returns through onDialogFinished with dialogId.
     */
    override fun showContactsPermissionsErrorDialog(dialogId: Int) {
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(
                this,
                dialogId
            )
                .title(R.string.safety_button_emergency_contacts_permission_rationale_title)
                .message(R.string.safety_button_emergency_contacts_permission_rationale_description)
                .positiveButton(R.string.settings)
                .negativeButton(CommonUiR.string.okay)
                .build()
        )
    }

    override fun showEmergencyContactError(message: String) {
        // Errors are always shown on the phone field, which is cleared again by the next update
        // tap.
        emergencyContactViewBinding.phoneNumberInputView.showPhoneNumberError(message)
    }

}
