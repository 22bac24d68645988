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

/**
 * Paired with SettingsFrameworkPresenter through the AlarmView type parameter.
 */
interface SettingsFrameworkView : AlarmView<SettingsFrameworkPresenter> {

    /**
     * Five String parameters sit side by side here. Named arguments keep headerText, subtitle and
     * settingValue from being swapped without a compile error.
     */
    fun launchSettingsFrameworkFragment(
        groupId: String,
        settingTemplateInfo: SettingTemplateInfo,
        requestType: SettingsListRequestTypeEnum,
        isEditable: Boolean,
        headerText: String,
        subtitle: String,
        settingValue: String,
        isNew: Boolean
    )

    fun showGroupSettings(
        groupId: String,
        requestType: SettingsListRequestTypeEnum,
        headerText: String,
        subtitle: String,
        isEditable: Boolean,
        isFirstLaunch: Boolean,
        isNew: Boolean
    )

    fun showStandAloneSetting(
        settingId: String,
        requestType: SettingsListRequestTypeEnum,
        headerText: String,
        subtitle: String,
        isEditable: Boolean
    )

    fun followGroupChain(
        groupChainIds: List<String>,
        groupId: String,
        settingId: String,
        isEditable: Boolean,
        settingValue: String
    )

    /**
     * Loading is turned on and off by two separate calls, while showProgressBar takes a visibility
     * flag instead.
     */
    fun showLoading()

    fun showProgressBar(visible: Boolean)

    fun hideLoading()

    fun enableSaveButton(enabled: Boolean)

    fun enableEditButton(enabled: Boolean)

    fun finishFragment(navigateBack: Boolean)

    fun hideKeyboardAndClearFocus()

    /**
     * cancelAnimateLoadingAtTop is the call that stops this animation.
     */
    fun animateLoadingAtTop()

    fun cancelAnimateLoadingAtTop()

    fun setupFragmentTitle(title: String)

    fun enableAddButton(enabled: Boolean)

    fun openDocumentPicker()

    fun openDocumentIntroScreen()

    /**
     * Takes a java.util.ArrayList, so callers must pass a mutable list rather than a read-only
     * List.
     */
    fun setAdapter(items: ArrayList<SettingPresentable>)

    fun goToDocumentImagesPicker(
        groupId: String,
        items: ArrayList<DocumentPhotoUriFile>
    )

    fun goToDocumentImagesPreview(
        items: List<DocumentPhotoUriFile>,
        selectedPosition: Int,
        isEditable: Boolean,
        groupId: String,
        fileName: String,
        photoSettingImageDeletedCallback: PhotoSettingImageDeletedCallback
    )

    fun enableInfoButton(enabled: Boolean)

    fun setDescriptionAttributes(visible: Boolean, description: String)

    fun setWarningAttributes(visible: Boolean, warning: String)

    fun showErrorText(errorText: String)

    fun setUpdatedAtOtherThanTodayAttributes(visible: Boolean, updatedAt: String, status: String)

    fun setUpdatedAtAttributes(visible: Boolean, updatedAt: String)

    fun showDropdownDialog(presentable: DropdownSettingPresentable)

    /**
     * Takes a java.util.Date, whereas the presenter's showDatePicker receives the value as a
     * String.
     */
    fun showDatePickerDialog(date: Date, settingId: String)

    fun showSettingChangedMessage(settingItemId: String)

    fun showDiscardLocalChangesDialog()

    fun showGroupDeleteConfirmationDialog()

    fun updateBottomItems(items: List<BottomGroupItem>)

    fun showAvailableDocumentsBottomSheet(items: List<BottomSheetItem>)

    fun hideAvailableDocumentsBottomSheet()

    fun showViewMaintenanceRecordConfirmationDialog(groupId: String)

    /**
     * settingId is an Int here, while the presenter's setting ids are Strings.
     */
    fun showWebViewSetting(settingId: Int, url: String)

    fun navigateBackToOriginFragment(groupId: String)

    fun speak(text: String)

    fun launchDropdownDialog(
        row: DropdownSettingItemRow,
        settingId: String,
        settingValue: String
    )

    fun showRemindMeAgainConfirmationDialog()
}
