/*
 * Declares every operation the settings presenter can ask its screen to perform. These include
 * navigating to nested groups, standalone settings, group chains or the origin screen, toggling
 * loading indicators and toolbar buttons, and filling the list adapter. They also cover opening
 * pickers, image previews and dialogs, and showing description, warning, error and updated-at
 * text. It extends AlarmView typed with SettingsFrameworkPresenter, pairing with the presenter
 * interface that carries user input the other way. Every method returns Unit, so nothing comes
 * back to the presenter through a return value.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.view

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DropdownSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BottomSheetItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingTemplateInfo
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

import java.util.ArrayList
import java.util.Date

interface SettingsFrameworkView : AlarmView<SettingsFrameworkPresenter> {

    /**
     * Three String parameters sit side by side here. Named arguments keep the two messages and
     * editScreenDocumentTitle from being swapped without a compile error.
     */
    fun launchSettingsFrameworkFragment(
        groupId: String,
        settingTemplateInfo: SettingTemplateInfo,
        settingsListRequestTypeEnum: SettingsListRequestTypeEnum,
        isAddNewDocumentFlow: Boolean,
        saveSuccessMessage: String?,
        saveFailureMessage: String?,
        editScreenDocumentTitle: String?,
        isEditMode: Boolean
    )

    /**
     * Unlike launchSettingsFrameworkFragment, groupId may be null here, and there is no
     * SettingTemplateInfo or edit mode flag.
     */
    fun showGroupSettings(
        groupId: String?,
        settingsListRequestTypeEnum: SettingsListRequestTypeEnum,
        saveSuccessMessage: String?,
        saveFailureMessage: String?,
        shouldRequestDataFromBackend: Boolean,
        autoSaveOnChange: Boolean,
        isAddNewDocumentFlow: Boolean
    )

    /**
     * Shares the message and autoSaveOnChange parameters with showGroupSettings but targets one
     * setting id instead of a group, with no backend fetch flag.
     */
    fun showStandAloneSetting(
        settingId: String?,
        settingsListRequestTypeEnum: SettingsListRequestTypeEnum,
        saveSuccessMessage: String?,
        saveFailureMessage: String?,
        autoSaveOnChange: Boolean
    )

    /**
     * Receives a whole ordered list of group ids in one call, unlike showGroupSettings, which
     * takes a single id; originFragmentTag may be null.
     */
    fun followGroupChain(
        groupsChain: List<String>,
        saveSuccessMessage: String?,
        saveFailureMessage: String?,
        returnToFeatureScreen: Boolean,
        originFragmentTag: String?
    )

    fun showLoading()

    fun showProgressBar(visible: Boolean)

    fun hideLoading()

    fun enableSaveButton(enabled: Boolean)

    fun enableEditButton(enabled: Boolean)

    fun finishFragment(navigateBack: Boolean)

    fun hideKeyboardAndClearFocus()

    fun animateLoadingAtTop()

    fun cancelAnimateLoadingAtTop()

    fun setupFragmentTitle(title: String?)

    fun enableAddButton(enabled: Boolean)

    fun openDocumentPicker()

    fun openDocumentIntroScreen()

    /**
     * Requires a java.util.ArrayList of SettingPresentable, the type
     * SettingPresentableWeightComparator orders, so a caller can sort the list with it before
     * passing it in.
     */
    fun setAdapter(items: ArrayList<SettingPresentable>)

    /**
     * Needs a concrete ArrayList of DocumentPhotoUriFile, whereas goToDocumentImagesPreview
     * accepts any List of the same type.
     */
    fun goToDocumentImagesPicker(
        groupId: String,
        items: ArrayList<DocumentPhotoUriFile>
    )

    /**
     * The nullable callback has the same type SettingsFrameworkPresenter.onImageClicked receives,
     * so the presenter can hand it straight through; photoSettingId and fragmentTitle must be
     * non-null.
     */
    fun goToDocumentImagesPreview(
        photoSettingImages: List<DocumentPhotoUriFile>,
        position: Int,
        isEditMode: Boolean,
        photoSettingId: String,
        fragmentTitle: String,
        callback: PhotoSettingImageDeletedCallback?
    )

    fun enableInfoButton(enabled: Boolean)

    fun setDescriptionAttributes(visible: Boolean, text: String?)

    fun setWarningAttributes(visible: Boolean, text: String?)

    fun showErrorText(message: String?)

    /**
     * Takes a visibility flag plus nullable date and time, while setUpdatedAtAttributes below
     * takes only a nullable date.
     */
    fun setUpdatedAtOtherThanTodayAttributes(visible: Boolean, date: String?, time: String?)

    fun setUpdatedAtAttributes(visible: Boolean, date: String?)

    fun showDropdownDialog(presentable: DropdownSettingPresentable)

    /**
     * Needs an already parsed Date, so a null or unparsable ISO string from the presenter has to
     * be resolved before this call; settingId may be null.
     */
    fun showDatePickerDialog(selectedDate: Date, settingId: String?)

    fun showSettingChangedMessage(message: String?)

    fun showDiscardLocalChangesDialog()

    fun showGroupDeleteConfirmationDialog()

    /**
     * Accepts a null list as well as an empty one, so callers need not substitute an empty list.
     */
    fun updateBottomItems(list: List<BottomGroupItem>?)

    /**
     * BottomSheetItem is the type both weight comparators order, so the list can be sorted by
     * weight before it is shown.
     */
    fun showAvailableDocumentsBottomSheet(items: List<BottomSheetItem>)

    fun hideAvailableDocumentsBottomSheet()

    fun showViewMaintenanceRecordConfirmationDialog(groupId: String)

    fun showWebViewSetting(webViewId: Int, url: String?)

    fun navigateBackToOriginFragment(groupId: String)

    fun speak(text: String)

    /**
     * Unlike showDropdownDialog, which takes a whole DropdownSettingPresentable, this takes one
     * non-null row plus a nullable setting id and row key.
     */
    fun launchDropdownDialog(
        dropdownSettingItemRow: DropdownSettingItemRow,
        settingId: String?,
        rowKey: String?
    )

    fun showRemindMeAgainConfirmationDialog()
}
