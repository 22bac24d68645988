/*
 * Shows a screen of settings for one group, one setting or a chain of groups, following a
 * presenter/view split in which the presenter decides and this fragment only draws. newInstance
 * packs every option into the arguments bundle, createPresenter unpacks it into
 * SettingsFrameworkPresenterImpl, and the presenter then drives the screen through the view
 * methods: filling the lists, toggling menu items and opening further screens. Dialogs opened here
 * carry a numeric id, and onDialogFinished routes each result back to the presenter by that id,
 * with extra values travelling in a bundle under EXTRA_ARGS. Images picked on another screen come
 * back through PresenterCache mailboxes, which onCreateView reads.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.BottomGroupItemsAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.BottomSheetItemAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.SettingItemsAdapter
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DropdownSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingTemplateInfo
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPickerFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview.HomeDocumentPreviewFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.view.HomeDocumentIntroFragment
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenterImpl
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.dialog.GenericDialogInfo
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.getMimeType
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.commonui.util.hideKeyboard
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.base.Strings
import java.util.Date

/**
 * Shows a list of settings whose content and menu state are decided by the presenter through the
 * SettingsFrameworkView methods.
 */
class SettingsFrameworkFragment :
    AlarmMvpFragment<SettingsFrameworkClient, SettingsFrameworkView, SettingsFrameworkPresenter>(R.layout.device_settings_layout),
    SettingsFrameworkView {

    companion object {

        /**
         * @param saveSuccessMessage Optional message to display as toast when settings were successfully saved. If left null nothing is displayed
         * @param saveFailureMessage Optional message to display as toast when saving settings failed. If left null nothing is displayed
         * @param showBackArrow Set true if fragment should have a back arrow showing in toolbar
         * @param editScreenDocumentTitle optional custom title to display in the toolbar
         */
        @JvmStatic
        fun newInstance(
            groupId: String?,
            settingId: String? = "",
            settingRequestType: SettingsListRequestTypeEnum = SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2,
            shouldRequestDataFromBackend: Boolean = false,
            autoSaveOnChange: Boolean = false,
            saveSuccessMessage: String?,
            saveFailureMessage: String?,
            showBackArrow: Boolean = true,
            returnToFeatureScreen: Boolean = false,
            isAddNewDocumentFlow: Boolean = false,
            selectedDocumentId: Long = -1L,
            groupsIdChain: ArrayList<String>? = null,
            infoGroupId: String? = null,
            infoBackendReferenceId: Long? = null,
            externalUriFiles: ArrayList<Uri>? = null,
            editScreenDocumentTitle: String? = null,
            isEditMode: Boolean = false,
            dropDownSettingInitValue: String = "",
            originFragmentTag: String? = null,
        ): SettingsFrameworkFragment {
            // Each parameter is stored under its own key so that createPresenter and
            // getPresenterKey can read it back after the fragment is recreated. Nullable values
            // such as groupsIdChain or infoBackendReferenceId are stored even when null, and the
            // readers then fall back to their defaults.
            val settingsFragment = SettingsFrameworkFragment()
            val args = Bundle().apply {
                putString(GROUP_ID, groupId)
                putString(SETTING_ID, settingId)
                putInt(SETTING_REQUEST_TYPE, settingRequestType.toInt())
                putBoolean(SHOULD_REQUEST_DATA_FROM_BACKEND, shouldRequestDataFromBackend)
                putBoolean(SETTING_AUTO_SAVE_ON_CHANGE, autoSaveOnChange)
                putString(SETTING_SAVE_SUCCESS_MESSAGE, saveSuccessMessage)
                putString(SETTING_SAVE_FAILURE_MESSAGE, saveFailureMessage)
                putBoolean(EXTRA_SHOW_BACK_ARROW, showBackArrow)
                putBoolean(RETURN_TO_FEATURE_SCREEN, returnToFeatureScreen)
                putBoolean(IS_ADD_NEW_DOCUMENT_FLOW, isAddNewDocumentFlow)
                putLong(SELECTED_DOCUMENT_ID, selectedDocumentId)
                putSerializable(GROUPS_ID_CHAIN, groupsIdChain)
                putSerializable(INFO_GROUP_ID, infoGroupId)
                putSerializable(INFO_BACKEND_REFERENCE_ID, infoBackendReferenceId)
                putParcelableArrayList(EXTERNAL_URI_FILE, externalUriFiles)
                putString(EDIT_SCREEN_DOCUMENT_TITLE, editScreenDocumentTitle)
                putBoolean(IS_EDIT_MODE, isEditMode)
                putString(DROP_DOWN_SETTING_INIT_VALUE, dropDownSettingInitValue)
                putString(ORIGIN_FRAGMENT_TAG, originFragmentTag)
            }
            settingsFragment.arguments = args
            return settingsFragment
        }

        /**
         * Keys for the fragment arguments written by newInstance; each one must match the key read
         * in createPresenter or the helper getters below.
         */
        private const val GROUP_ID = "GROUP_ID"
        private const val SETTING_ID = "SETTING_ID"
        private const val SHOULD_REQUEST_DATA_FROM_BACKEND = "SHOULD_REQUEST_DATA_FROM_BACKEND"
        private const val SETTING_REQUEST_TYPE = "SETTING_REQUEST_TYPE"
        private const val SETTING_AUTO_SAVE_ON_CHANGE = "SETTING_AUTO_SAVE_ON_CHANGE"
        private const val SETTING_SAVE_SUCCESS_MESSAGE = "SETTING_SAVE_SUCCESS_MESSAGE"
        private const val SETTING_SAVE_FAILURE_MESSAGE = "SETTING_SAVE_FAILURE_MESSAGE"
        private const val EXTRA_SHOW_BACK_ARROW = "EXTRA_SHOW_BACK_ARROW"
        private const val RETURN_TO_FEATURE_SCREEN = "RETURN_TO_FEATURE_SCREEN"
        private const val IS_ADD_NEW_DOCUMENT_FLOW = "IS_ADD_NEW_DOCUMENT_FLOW"
        private const val SELECTED_DOCUMENT_ID = "SELECTED_DOCUMENT_ID"
        private const val GROUPS_ID_CHAIN = "GROUPS_ID_CHAIN"
        private const val INFO_GROUP_ID = "INFO_GROUP_ID"
        private const val INFO_BACKEND_REFERENCE_ID = "INFO_BACKEND_REFERENCE_ID"
        private const val EXTERNAL_URI_FILE = "EXTERNAL_URI_FILE"
        private const val EDIT_SCREEN_DOCUMENT_TITLE = "EDIT_SCREEN_DOCUMENT_TITLE"
        private const val IS_EDIT_MODE = "IS_EDIT_MODE"
        private const val DROP_DOWN_SETTING_INIT_VALUE = "DROP_DOWN_SETTING_INIT_VALUE"
        private const val ORIGIN_FRAGMENT_TAG = "ORIGIN_FRAGMENT_TAG"
        /**
         * Keys used outside the argument bundle: PresenterCache mailbox names, and the entries of
         * the per-dialog bundles that come back under EXTRA_ARGS in onDialogFinished.
         */
        private const val DOCUMENT_STORAGE_SELECTED_IMAGES = "DOCUMENT_STORAGE_SELECTED_IMAGES"
        private const val DOCUMENT_STORAGE_PHOTO_SETTING_ID = "DOCUMENT_STORAGE_PHOTO_SETTING_ID"
        private const val DROPDOWN_SETTING_ID = "DROPDOWN_SETTING_ID"
        private const val DROPDOWN_SETTING_ITEM_ROW_KEY = "DROPDOWN_SETTING_ITEM_ROW_KEY"
        private const val DATE_PICKER_SETTING_ID = "DATE_PICKER_SETTING_ID"
        private const val DATE_PICKER_YEAR = "DATE_PICKER_YEAR"
        private const val DATE_PICKER_MONTH = "DATE_PICKER_MONTH"
        private const val DATE_PICKER_DAY = "DATE_PICKER_DAY"
        private const val EXTRA_ARGS = "extra_args"
        private const val SELECTED_MULTI_CHOICE_ITEMS = "selected_multi_choice_items"
    }

    /**
     * Bound to the layout given to the superclass constructor; reached only while the view exists.
     */
    private val binding by viewBinding(DeviceSettingsLayoutBinding::bind)
    private val isEditMode by lazy { BundleUtils.getBoolean(arguments, IS_EDIT_MODE, false) }

    /**
     * The four menu items are null until initOptionsMenu runs, so the enable methods use safe
     * calls and do nothing before the menu exists.
     */
    private var saveButton: MenuItem? = null
    private var infoButton: MenuItem? = null
    private var addButton: MenuItem? = null
    private var editButton: MenuItem? = null
    /**
     * Created in onViewCreated; setAdapter, updateBottomItems and the dialog handlers do nothing
     * while these are still null.
     */
    private var settingsAdapter: SettingItemsAdapter? = null
    private var bottomItemsAdapter: BottomGroupItemsAdapter? = null
    /**
     * Holds the bottom sheet opened most recently, so hideAvailableDocumentsBottomSheet can cancel
     * it.
     */
    private var availableDocumentsBottomSheetDialog: BottomSheetDialog? = null

    /**
     * Checks the mailboxes for images chosen on the document image picker. The setting id is read
     * on its own and may be null, but only the presence of images decides whether the presenter is
     * called.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val presenterMailboxDelegate = PresenterMailboxDelegate<List<DocumentStorageImageFile>>(DOCUMENT_STORAGE_SELECTED_IMAGES)
        val selectedUris = presenterMailboxDelegate.takeMailboxItem(PresenterCache)
        val photoSettingId =
            PresenterMailboxDelegate<String>(DOCUMENT_STORAGE_PHOTO_SETTING_ID).takeMailboxItem(PresenterCache)
        if (selectedUris != null) {
            presenter.handlePhotoSettingSelectedImages(selectedUris, photoSettingId)
        }
        return view
    }

    /**
     * Builds both recyclers. Each adapter is kept in a field and also attached to its recycler, so
     * later presenter calls update the list that is on screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.settingItemsRecycler.apply {
            layoutManager = LinearLayoutManager(alarmActivity)
            addItemDecoration(ListDividerDecorator(alarmActivity))

            SettingItemsAdapter(presenter, locale).let { adapter ->
                settingsAdapter = adapter
                this.adapter = adapter
            }
        }

        binding.bottomItemsRecycler.apply {
            BottomGroupItemsAdapter(presenter).let { adapter ->
                bottomItemsAdapter = adapter
                layoutManager = LinearLayoutManager(alarmActivity)
                this.adapter = adapter
            }
        }
    }

    /**
     * Every constructor value comes from the arguments bundle, with defaults for missing keys. The
     * selected document id is -1 when the key is absent but 0 when there is no bundle at all,
     * while the info reference id falls back to -1 in both cases, including when newInstance
     * stored a null Long. getUriFromArguments also grants read permission on the external URIs, so
     * this needs a context.
     */
    override fun createPresenter(): SettingsFrameworkPresenter {
        return SettingsFrameworkPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            DefaultCoroutinesDispatchersProvider(),
            DateHelper(),
            getSettingIdFromArguments(arguments),
            getGroupIdFromArguments(arguments),
            SettingsListRequestTypeEnum.fromInt(getSettingListRequestTypeIntFromArguments(arguments)),
            BundleUtils.getBoolean(arguments, SHOULD_REQUEST_DATA_FROM_BACKEND, false),
            BundleUtils.getBoolean(arguments, SETTING_AUTO_SAVE_ON_CHANGE, false),
            BundleUtils.getString(arguments, SETTING_SAVE_SUCCESS_MESSAGE, null),
            BundleUtils.getString(arguments, SETTING_SAVE_FAILURE_MESSAGE, null),
            BundleUtils.getBoolean(arguments, RETURN_TO_FEATURE_SCREEN, false),
            BundleUtils.getBoolean(arguments, IS_ADD_NEW_DOCUMENT_FLOW, false),
            arguments?.getLong(SELECTED_DOCUMENT_ID, -1) ?: 0L,
            arguments?.getStringArrayList(GROUPS_ID_CHAIN),
            arguments?.getString(INFO_GROUP_ID) ?: "",
            arguments?.getLong(INFO_BACKEND_REFERENCE_ID, -1) ?: -1L,
            locale,
            getUriFromArguments(arguments),
            BundleUtils.getString(arguments, EDIT_SCREEN_DOCUMENT_TITLE, null),
            BundleUtils.getString(arguments, DROP_DOWN_SETTING_INIT_VALUE, ""),
            arguments?.getString(ORIGIN_FRAGMENT_TAG) ?: "",
        )
    }

    /**
     * Clears the presenter's state after the fragment has been torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.invalidateState()
    }

    override fun getTitleString() = ""

    /**
     * The title resource comes from the request type stored in the arguments; a missing type maps
     * to UNKNOWN.
     */
    override fun getMenuTitleResource(): Int =
        SettingsListRequestTypeEnum.fromInt(getSettingListRequestTypeIntFromArguments(arguments)).menuTitleResource

    override fun setupFragmentTitle(title: String?) {
        setActionBarText(title)
    }

    /**
     * All four items are added hidden. presenter.onCreateOptionsMenu runs last so that the
     * presenter can show the right ones once every item exists. Save and edit take clicks through
     * their action views rather than the item itself.
     */
    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        saveButton = addStringMenuItem(menu, getString(R.string.save)).also { menuItem ->
            menuItem.actionView?.setOnClickListener { presenter.saveClicked() }
            menuItem.isVisible = false
        }

        editButton = addStringMenuItem(menu, getString(R.string.document_storage_edit_button_text)).apply {
            actionView?.setOnClickListener { presenter.onEditDocumentClick() }
            isVisible = false
        }

        infoButton = initializeMenuGlyphButton(
            menu,
            3,
            R.string.document_storage_info_button_text,
            R.string.accessibility_info_new_document,
            GlyphConstants.INFO,
            false,
        ) { presenter.onIntroClick() }

        addButton = initializeMenuGlyphButton(
            menu,
            1,
            R.string.document_storage_add_button_text,
            R.string.accessibility_add_new_document,
            GlyphConstants.ADD,
            false,
        ) { presenter.onAddNewDocumentClick() }

        presenter.onCreateOptionsMenu()
    }

    override fun enableSaveButton(enabled: Boolean) {
        saveButton?.isVisible = enabled
    }

    override fun enableAddButton(enabled: Boolean) {
        addButton?.isVisible = enabled
    }

    override fun enableEditButton(enabled: Boolean) {
        editButton?.isVisible = enabled
    }

    override fun enableInfoButton(enabled: Boolean) {
        infoButton?.isVisible = enabled
    }

    override fun setWarningAttributes(visible: Boolean, text: String?) {
        binding.warningLayout.isVisible = visible
        binding.warningText.text = text
    }

    override fun setDescriptionAttributes(visible: Boolean, text: String?) {
        binding.settingDescription.isVisible = visible
        binding.settingDescription.text = text
    }

    /**
     * The text is formatted even when visible is false, so the view holds the latest date when it
     * is shown later.
     */
    override fun setUpdatedAtAttributes(visible: Boolean, date: String?) {
        binding.dateUpdated.isVisible = visible
        binding.dateUpdated.text = String.format(getString(R.string.setting_updated_at_no_date), date)
    }

    override fun setUpdatedAtOtherThanTodayAttributes(visible: Boolean, date: String?, time: String?) {
        binding.dateUpdated.isVisible = visible
        binding.dateUpdated.text = String.format(getString(R.string.setting_updated_at_with_date), date, time)
    }

    /**
     * Dialog id 2 leads to handleChangedNotSavedWarning through onDialogFinished.
     */
    override fun showDiscardLocalChangesDialog() {
        DialogFactory.createWarningDialog(this, 2).also { dialog -> showFragmentDialog(dialog) }
    }

    /**
     * A flags value of 0 pops every entry above the named back stack entry but keeps that entry.
     */
    override fun navigateBackToOriginFragment(originFragment: String) {
        parentFragmentManager.popBackStack(originFragment, 0)
    }

    /**
     * Null or empty messages are dropped, so a missing save message shows no toast.
     */
    override fun showSettingChangedMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            showToastFromBackground(message)
        }
    }

    override fun animateLoadingAtTop() {
        showProgressIndicator(false)
    }

    override fun cancelAnimateLoadingAtTop() {
        hideProgressIndicator()
    }

    /**
     * A list arriving from the presenter also ends any error state by showing the main content and
     * hiding the error text.
     */
    override fun setAdapter(settingsList: ArrayList<SettingPresentable>) {
        binding.mainContent.isVisible = true
        binding.errorTextView.isVisible = false
        settingsAdapter?.setSettingsList(settingsList)
    }

    override fun updateBottomItems(list: List<BottomGroupItem>?) {
        bottomItemsAdapter?.submitList(list)
    }

    /**
     * Only PDF and plain text files can be chosen; the result is handled by pickFile.
     */
    override fun openDocumentPicker() {
        pickFile.launch(arrayOf("application/pdf", "text/plain"))
    }

    /**
     * Dialog id 6 leads to handleDeleteGroupConfirmationDialog; the dialog can't be dismissed
     * without a button press.
     */
    override fun showGroupDeleteConfirmationDialog() {
        AlarmDialogFragmentNew.Builder(this, 6)
            .message(R.string.document_settings_delete_item_dialog_message)
            .positiveButton(R.string.document_settings_delete_item_confirmation)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .cancelable(false)
            .build().also { showFragmentDialog(it) }
    }

    /**
     * Dialog id 9 leads to handleSetReminderConfirmationDialog: positive means one week, negative
     * means tomorrow and neutral cancels.
     */
    override fun showRemindMeAgainConfirmationDialog() {
        AlarmDialogFragmentNew.Builder(this, 9)
            .message(R.string.document_settings_set_reminder_dialog_message)
            .positiveButton(R.string.document_settings_set_reminder_one_week)
            .neutralButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .negativeButton(R.string.document_settings_set_reminder_tomorrow)
            .cancelable(false)
            .build().also { showFragmentDialog(it) }
    }

    override fun openDocumentIntroScreen() {
        startNewFragment(HomeDocumentIntroFragment.newInstance(HomeDocumentIntroFragment.HomeDocumentIntroCalledFrom.TOOLBAR), true)
    }

    override fun goToDocumentImagesPicker(
        photoSettingId: String,
        photoSettingImages: ArrayList<DocumentPhotoUriFile>,
    ) {
        // The picker is opened without the first flag and with the current images; its choice
        // comes back through the mailboxes read in onCreateView.
        startNewFragment(DocumentImagesPickerFragment.newInstance(
            false, photoSettingId,
            photoSettingImages,
        ), true)
    }

    /**
     * Opens the target group straight away without showing a dialog, asking for fresh data from
     * the backend.
     */
    override fun showViewMaintenanceRecordConfirmationDialog(targetDocumentId: String) {
        startNewFragment(
            newInstance(
                groupId = targetDocumentId,
                settingRequestType = SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2,
                saveSuccessMessage = null,
                saveFailureMessage = null,
                shouldRequestDataFromBackend = true,
                showBackArrow = true,
            ),
            true,
        )
    }

    override fun showStandAloneSetting(
        settingId: String?,
        settingsListRequestTypeEnum: SettingsListRequestTypeEnum,
        saveSuccessMessage: String?,
        saveFailureMessage: String?,
        autoSaveOnChange: Boolean,
    ) {
        // groupId is empty so the new screen holds only this setting, and the back arrow setting
        // is taken from the current fragment.
        startNewFragment(
            newInstance(
                groupId = "",
                settingId = settingId,
                settingRequestType = settingsListRequestTypeEnum,
                shouldRequestDataFromBackend = false,
                autoSaveOnChange = autoSaveOnChange,
                saveSuccessMessage = saveSuccessMessage,
                saveFailureMessage = saveFailureMessage,
                showBackArrow = showBackArrow(),
                isAddNewDocumentFlow = false,
            ),
            true,
        )
    }

    override fun showWebViewSetting(webViewId: Int, url: String?) {
        startNewFragment(EmberWebViewFragment.newInstance(webViewId, url, true), true)
    }

    override fun showGroupSettings(
        groupId: String?,
        settingsListRequestTypeEnum: SettingsListRequestTypeEnum,
        saveSuccessMessage: String?,
        saveFailureMessage: String?,
        shouldRequestDataFromBackend: Boolean,
        autoSaveOnChange: Boolean,
        isAddNewDocumentFlow: Boolean,
    ) {
        startNewFragment(
            newInstance(
                groupId = groupId,
                settingId = "",
                settingRequestType = settingsListRequestTypeEnum,
                shouldRequestDataFromBackend = shouldRequestDataFromBackend,
                autoSaveOnChange = autoSaveOnChange,
                saveSuccessMessage = saveSuccessMessage,
                saveFailureMessage = saveFailureMessage,
                showBackArrow = showBackArrow(),
                isAddNewDocumentFlow = isAddNewDocumentFlow,
            ),
            true,
        )
    }

    override fun followGroupChain(
        groupsChain: List<String>,
        saveSuccessMessage: String?,
        saveFailureMessage: String?,
        returnToFeatureScreen: Boolean,
        originFragmentTag: String?,
    ) {
        // The first group in the chain becomes the group shown and the whole chain is passed on.
        // groupsChain must not be empty, because index 0 throws otherwise.
        startNewFragment(
            newInstance(
                groupId = groupsChain[0],
                saveSuccessMessage = saveSuccessMessage,
                saveFailureMessage = saveFailureMessage,
                returnToFeatureScreen = returnToFeatureScreen,
                groupsIdChain = ArrayList(groupsChain),
                originFragmentTag = originFragmentTag,
            ),
            true,
        )
    }

    /**
     * Back arrow, back button and reselecting the navigation item all ask the same presenter
     * method whether it takes over the event.
     */
    override fun handleBackArrow() = presenter.shouldHandleBackButton()

    override fun handleBackButton() = presenter.shouldHandleBackButton()

    override fun handleNavigationReselected() = presenter.shouldHandleBackButton()

    /**
     * With popToFeature the superclass finish is called with a count of 2 instead of its default.
     */
    override fun finishFragment(popToFeature: Boolean) {
        if (popToFeature) {
            finishFragment(2)
        } else {
            finishFragment()
        }
    }

    /**
     * Registered while the fragment is being constructed, since AndroidX requires result launchers
     * to be registered before the fragment is created. A cancelled picker gives a null uri and
     * nothing happens.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        uri?.let {
            val fileDescriptor = requireContext().contentResolver.openAssetFileDescriptor(it, "r")
            // The descriptor is closed by use after its length is read; if it can't be opened the
            // size counts as 0 and the file is accepted.
            val fileSize = fileDescriptor?.use { fd -> fd.length } ?: 0L
            // Decimal megabytes: 31,500,000 bytes gives 31.5 and is refused, while exactly
            // 30,000,000 gives 30.0, which is not above 30, and opens the preview.
            val fileSizeInMB = fileSize.toFloat() / (1000 * 1000) // Convert bytes to MB
            if (fileSizeInMB > 30f) {
                showGenericFragmentDialog(R.string.home_document_error_large_file)
            } else {
                startNewFragment(
                    HomeDocumentPreviewFragment.newInstance(
                        uri,
                        HomeDocumentPreviewFragment.PreviewCalledFrom.UPLOAD,
                    ),
                    true,
                )
            }
        }
    }

    /**
     * The ids match those given when each dialog was built: 0 is the single-choice dropdown, 2 the
     * unsaved-changes warning, 5 the date picker, 6 group delete, 9 the reminder and 10 the
     * multiselect dropdown. Any other id is ignored.
     */
    override fun onDialogFinished(dialogId: Int, resultCode: Int, intent: Intent) {
        when (dialogId) {
            0 -> handleDropdownDialog(
                resultCode,
                intent,
            )
            2 -> handleChangedNotSavedWarning(resultCode)
            5 -> handleDatePickerDialog(
                resultCode,
                intent,
            )
            6 -> handleDeleteGroupConfirmationDialog(resultCode)
            9 -> handleSetReminderConfirmationDialog(resultCode)
            10 -> handleDropdownMultiselectDialog(resultCode, intent)
        }
    }

    /**
     * Only a positive result changes the value. The adapter is refreshed in every case so that
     * rows drawn for the dialog go back to the stored value.
     */
    private fun handleDropdownDialog(resultCode: Int, intent: Intent) {
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            val rowKey = intent.getBundleExtra(EXTRA_ARGS)?.getString(
                DROPDOWN_SETTING_ITEM_ROW_KEY,
                "",
            )
            val settingId = intent.getBundleExtra(EXTRA_ARGS)?.getString(DROPDOWN_SETTING_ID)
            presenter.settingValueChanged(settingId, rowKey)
        }
        settingsAdapter?.notifyDataSetChanged()
    }

    private fun handleChangedNotSavedWarning(resultCode: Int) {
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            presenter.doNotSaveChangesClicked()
        }
    }

    /**
     * Positive stores the picked day as an ISO string, with the day set onto the current time.
     * Neutral clears the value to an empty string, and any other result leaves it unchanged.
     * Without the argument bundle nothing is changed, but the list is still refreshed.
     */
    private fun handleDatePickerDialog(resultCode: Int, intent: Intent) {
        intent.getBundleExtra(EXTRA_ARGS)?.let {
            val settingId = it.getString(DATE_PICKER_SETTING_ID)

            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                val year = it.getInt(DATE_PICKER_YEAR)
                val month = it.getInt(DATE_PICKER_MONTH)
                val day = it.getInt(DATE_PICKER_DAY)

                val dateTime = AlarmDateUtils.setDateOnTime(Date(), year, month, day)

                presenter.settingValueChanged(settingId, AlarmDateUtils.formatDateAsIsoString(dateTime))
            } else if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_NEUTRAL) {
                presenter.settingValueChanged(settingId, "")
            }
        }
        settingsAdapter?.notifyDataSetChanged()
    }

    /**
     * The presenter deletes the group only after the positive button.
     */
    private fun handleDeleteGroupConfirmationDialog(resultCode: Int) {
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            presenter.deleteCurrentGroup()
        }
    }

    private fun handleSetReminderConfirmationDialog(resultCode: Int) {
        when (resultCode) {
            BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                presenter.onSetReminderSelected(PostponeReminderPresetEnum.ONE_WEEK)
            }

            BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> {
                presenter.onSetReminderSelected(PostponeReminderPresetEnum.TOMORROW)
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Turns the dialog's checked flags back into item keys by index and joins them with commas.
     * For example, with keys [a, b, c] and flags [true, false, true] the new value is "a,c", and
     * with no flags it is empty. The flags must line up with the key list stored by
     * showDropdownDialog.
     */
    private fun handleDropdownMultiselectDialog(resultCode: Int, intent: Intent) {
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            val bundle = intent.getBundleExtra(EXTRA_ARGS)
            val settingId = bundle?.getString(DROPDOWN_SETTING_ID)
            val pits = bundle?.getStringArrayList(DROPDOWN_SETTING_ITEM_ROW_KEY) ?: arrayListOf()
            // Retrieves the selected values from the multichoice dialog
            val state = intent.getBooleanArrayExtra(SELECTED_MULTI_CHOICE_ITEMS) ?: booleanArrayOf()
            val selectedPits = state.mapIndexed { index, isSelected -> if (isSelected) pits[index] else null }
            val newValue = selectedPits.filterNotNull().joinToString(",")
            presenter.settingValueChanged(settingId, newValue)
            settingsAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Dialog id 0; the row key and setting id travel in the bundle and come back in
     * handleDropdownDialog.
     */
    override fun launchDropdownDialog(dropdownSettingItemRow: DropdownSettingItemRow, settingId: String?, rowKey: String?) {
        val bundle = Bundle().apply {
            putString(DROPDOWN_SETTING_ITEM_ROW_KEY, rowKey)
            putString(DROPDOWN_SETTING_ID, settingId)
        }
        showFragmentDialog(
            DialogFactory.createDropdownDialog(this, 0, bundle, dropdownSettingItemRow.dropdownSettingDialogInfo),
        )
    }

    /**
     * Dialog id 5; only the setting id is carried, and the picked date comes back in the bundle
     * under the DATE_PICKER keys.
     */
    override fun showDatePickerDialog(selectedDate: Date, settingId: String?) {
        val bundle = Bundle().apply {
            putString(DATE_PICKER_SETTING_ID, settingId)
        }
        showFragmentDialog(DialogFactory.buildNoTitleTripleButtonDateDialog(selectedDate, 0L, listenerTag, 5, bundle))
    }

    /**
     * Missing setting and group ids become empty strings, which also appear as such in
     * getPresenterKey.
     */
    private fun getSettingIdFromArguments(arguments: Bundle?): String = BundleUtils.getString(arguments, SETTING_ID, "")

    private fun getGroupIdFromArguments(arguments: Bundle?) = BundleUtils.getString(arguments, GROUP_ID, "")

    private fun getSettingListRequestTypeIntFromArguments(arguments: Bundle?) =
        BundleUtils.getInt(arguments, SETTING_REQUEST_TYPE, SettingsListRequestTypeEnum.UNKNOWN.toInt())

    /**
     * Returns null when there are no arguments or no stored list. Otherwise each URI is granted
     * read permission for this app's own package before the list goes to the presenter.
     */
    private fun getUriFromArguments(arguments: Bundle?) =
        arguments?.let {
            BundleCompat.getParcelableArrayList(it, EXTERNAL_URI_FILE, Uri::class.java)?.also { list ->
                list.forEach { uri ->
                    requireContext().grantUriPermission(requireContext().packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
        }

    private fun getIsAddNewDocumentFlow(arguments: Bundle?) = BundleUtils.getBoolean(arguments, IS_ADD_NEW_DOCUMENT_FLOW, false)

    override fun checkForShowBackArrowInArgs() = true

    override fun hasTitle() = true

    override fun showHistory() = false

    /**
     * Builds the multiselect dialog (id 10) from the current value. A value of "a , c" splits on
     * commas with surrounding spaces into [a, c], and with keys [a, b, c] gives the checked flags
     * [true, false, true]. The keys go into the bundle in the same order as the flags, which
     * handleDropdownMultiselectDialog relies on.
     */
    override fun showDropdownDialog(setting: DropdownSettingPresentable) {
        val dropdownTypeList = setting.dropdownSettingItems!!
        val pretty = ArrayList(dropdownTypeList.map { it.dropdownItemText })
        val pits = ArrayList(dropdownTypeList.map { it.key })
        val selectedPits = setting.currentValue.split("\\s*,\\s*".toRegex()).filter { it.isNotEmpty() }
        val selectedItems = pits.map { selectedPits.contains(it) }.toBooleanArray()
        val bundle = Bundle().apply {
            putString(DROPDOWN_SETTING_ID, setting.uniqueMobileSettingId)
            putStringArrayList(DROPDOWN_SETTING_ITEM_ROW_KEY, pits)
        }
        DialogFactory.buildDropdownSettingDialog(GenericDialogInfo(this, 10), setting.title, pretty, selectedItems, bundle).also { showFragmentDialog(it) }
    }

    override fun usesAndroidPermissionDelegate() = true

    /**
     * Does nothing when no view in the activity has focus.
     */
    override fun hideKeyboardAndClearFocus() {
        activity?.currentFocus?.let {
            it.hideKeyboard(true)
            it.clearFocus()
        }
    }

    override fun launchSettingsFrameworkFragment(
        groupId: String,
        settingTemplateInfo: SettingTemplateInfo,
        settingsListRequestTypeEnum: SettingsListRequestTypeEnum,
        isAddNewDocumentFlow: Boolean,
        saveSuccessMessage: String?,
        saveFailureMessage: String?,
        editScreenDocumentTitle: String?,
        isEditMode: Boolean,
    ) {
        // Any request type other than GET_CAR_SETTINGS_V2 sets returnToFeatureScreen. The new
        // screen shows no back arrow, and the template's group and backend reference are passed as
        // info values.
        startNewFragment(
            newInstance(
                groupId = groupId,
                settingRequestType = settingsListRequestTypeEnum,
                saveSuccessMessage = saveSuccessMessage,
                saveFailureMessage = saveFailureMessage,
                returnToFeatureScreen = settingsListRequestTypeEnum !=
                    SettingsListRequestTypeEnum.GET_CAR_SETTINGS_V2,
                showBackArrow = false,
                isAddNewDocumentFlow = isAddNewDocumentFlow,
                infoGroupId = settingTemplateInfo.groupId,
                infoBackendReferenceId = settingTemplateInfo.backendReferenceId,
                editScreenDocumentTitle = editScreenDocumentTitle,
                isEditMode = isEditMode,
            ),
            true,
        )
    }

    /**
     * Joins the class name, request type number, group id, setting id and add-new flag with
     * spaces. For type 3, group "g1" and no setting id this gives "SettingsFrameworkFragment 3 g1
     * false", so screens that differ in any of these values get separate presenters.
     */
    override fun getPresenterKey() = SettingsFrameworkFragment::class.java.simpleName + " " +
        getSettingListRequestTypeIntFromArguments(arguments) + " " +
        getGroupIdFromArguments(arguments) + " " + getSettingIdFromArguments(arguments) + " " +
        getIsAddNewDocumentFlow(arguments)

    /**
     * Each call makes a new dialog and replaces the stored one; the list inside uses the presenter
     * to handle item selection.
     */
    override fun showAvailableDocumentsBottomSheet(bottomSheetItems: List<BottomSheetItem>) {
        availableDocumentsBottomSheetDialog = BottomSheetDialog(alarmActivity)
        availableDocumentsBottomSheetDialog?.setContentView(R.layout.document_settings_bottomsheet_dialog)
        val recyclerView: RecyclerView? = availableDocumentsBottomSheetDialog?.findViewById(R.id.document_types_recycler_view)
        val adapter = BottomSheetItemAdapter(
            bottomSheetItems,
            presenter,
        )
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        availableDocumentsBottomSheetDialog?.show()
    }

    override fun hideAvailableDocumentsBottomSheet() {
        availableDocumentsBottomSheetDialog?.cancel()
    }

    override fun goToDocumentImagesPreview(
        photoSettingImages: List<DocumentPhotoUriFile>,
        position: Int,
        isEditMode: Boolean,
        photoSettingId: String,
        fragmentTitle: String,
        callback: PhotoSettingImageDeletedCallback?,
    ) {
        // Only the first file's MIME type is checked, so the list must not be empty. A type
        // containing "pdf" or "text", such as application/pdf or text/plain, opens the document
        // preview for that one file in edit or view mode and returns. Any other type, or an
        // unknown one, opens the image preview for the whole list at the given position.
        val mimeType = photoSettingImages.first().fileUri.getMimeType(requireContext())
        val typesToPreview = arrayListOf("pdf", "text")
        mimeType?.let {
            typesToPreview.forEach { type ->
                if (mimeType.contains(type)) {
                    val fragment = HomeDocumentPreviewFragment.newInstance(
                        photoSettingImages.first().fileUri,
                        if (isEditMode) {
                            HomeDocumentPreviewFragment.PreviewCalledFrom.EDIT
                        } else {
                            HomeDocumentPreviewFragment.PreviewCalledFrom.VIEW
                        },
                    )
                    fragment.setImageDeletionCallback(callback)
                    startNewFragment(fragment, true)
                    return
                }
            }
        }

        val fragment = DocumentImagesPreviewFragment.newInstance(
            ArrayList(photoSettingImages),
            position,
            isEditMode,
            photoSettingId,
            fragmentTitle,
        )
        fragment.setImageDeletionCallback(callback)
        startNewFragment(fragment, true)
    }

    /**
     * Hides the list and the spinner. A null or empty message leaves the text the error view
     * already had.
     */
    override fun showErrorText(message: String?) {
        with(binding) {
            mainContent.isVisible = false
            errorTextView.isVisible = true
            progressBar.isVisible = false

            if (!Strings.isNullOrEmpty(message)) {
                errorTextView.text = message
            }
        }
    }

    /**
     * The spinner and the main content are never shown together, and the error text is always
     * hidden here.
     */
    override fun showProgressBar(visible: Boolean) {
        binding.progressBar.isVisible = visible
        binding.mainContent.isVisible = !visible
        binding.errorTextView.isVisible = false
    }

    /**
     * The save button is hidden while loading, and hideLoading shows it again whatever
     * enableSaveButton set before.
     */
    override fun showLoading() {
        saveButton?.isVisible = false
        showLoadingBar()
    }

    override fun hideLoading() {
        saveButton?.isVisible = true
        hideLoadingBar()
    }
}
