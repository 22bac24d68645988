/*
 * Declares the contract the device settings screen uses to forward user actions to its presenter:
 * group and standalone setting clicks, value edits, save or discard choices, photo, dropdown and
 * date interactions, group deletion and reminder picks. It extends AlarmPresenter typed with
 * SettingsFrameworkView and SettingsFrameworkClient, tying one presenter to that view and client.
 * It also extends BottomItemActionCallback, so the same object receives bottom item actions.
 * Several ids arrive as nullable Strings, so an implementation must cope with a missing setting or
 * group id.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.DropdownSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.PostponeReminderPresetEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSettingItemRow
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.BottomItemActionCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

import java.util.ArrayList

/**
 * Any implementation must supply BottomItemActionCallback's methods as well as the ones declared
 * here.
 */
interface SettingsFrameworkPresenter : AlarmPresenter<SettingsFrameworkView, SettingsFrameworkClient>,
    BottomItemActionCallback {

    fun groupClicked(uniqueMobileGroupId: String?, shouldAddToChain: Boolean, requestType: SettingsListRequestTypeEnum?)

    fun settingValueChanged(settingId: String?, newValue: String?)

    fun shouldHandleBackButton(): Boolean

    fun doNotSaveChangesClicked()

    fun saveClicked()

    fun invalidateState()

    fun onCreateOptionsMenu()

    fun onIntroClick()

    fun onEditDocumentClick()

    fun onDocumentTypeSelected(uniqueMobileGroupId: String)

    fun onPhotoSettingTitleClicked(photoSettingId: String?)

    /**
     * Both photoSettingId and the flag are non-null, but the callback is nullable, so an
     * implementation cannot assume anyone listens for deletions.
     */
    fun onImageClicked(
        position: Int,
        shouldShowFilesActions: Boolean,
        photoSettingId: String,
        callback: PhotoSettingImageDeletedCallback?
    )

    fun onAddFilesClicked(settingId: String?)

    fun onAddNewDocumentClick()

    fun handlePhotoSettingSelectedImages(
        selectedImages: List<DocumentStorageImageFile>,
        settingId: String?
    )

    fun webViewClicked(position: Int, settingId: String?)

    /**
     * The date comes in as a nullable ISO-format String, not a Date, while the view's
     * showDatePickerDialog needs a Date, so parsing happens between the two.
     */
    fun showDatePicker(dateInIsoFormat: String?, settingTitle: String?)

    fun standAloneSettingClicked(settingId: String?)

    fun onDropdownItemSelected(dropdownItemRow: DropdownSettingItemRow?, value: String?)

    fun onDropdownRowClicked(dropdownSetting: DropdownSettingPresentable?)

    /**
     * Takes a concrete java.util.ArrayList rather than List, so callers holding a read-only List
     * must copy it first.
     */
    fun getDocumentImages(imageIds: ArrayList<Long>)

    fun onAddImagesClicked(photoSettingId: String?)

    fun onAllImagesDeleted(photoSettingId: String)

    /**
     * Unlike onAllImagesDeleted, this takes the remaining image ids, the setting id and the file itself.
     */
    fun onImageDeleted(newDocumentImagesIds: String, photoSettingId: String, deletedImage: DocumentPhotoUriFile?)

    fun deleteCurrentGroup()

    /**
     * Receives a non-null preset enum, so no empty selection reaches this callback.
     */
    fun onSetReminderSelected(selectedPostponeReminderValue: PostponeReminderPresetEnum)
}
