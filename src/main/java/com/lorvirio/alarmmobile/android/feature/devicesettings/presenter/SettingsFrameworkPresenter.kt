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
 * Binds this presenter to SettingsFrameworkView and SettingsFrameworkClient, and implementers must
 * also handle BottomItemActionCallback events.
 */
interface SettingsFrameworkPresenter : AlarmPresenter<SettingsFrameworkView, SettingsFrameworkClient>,
    BottomItemActionCallback {

    fun groupClicked(groupId: String, isEditable: Boolean, requestType: SettingsListRequestTypeEnum)

    fun settingValueChanged(id: String, value: String)

    fun shouldHandleBackButton(): Boolean

    fun doNotSaveChangesClicked()

    fun saveClicked()

    fun invalidateState()

    fun onCreateOptionsMenu()

    fun onIntroClick()

    fun onEditDocumentClick()

    fun onDocumentTypeSelected(documentType: String)

    fun onPhotoSettingTitleClicked(groupId: String)

    /**
     * The deletion callback is passed in per call; the view's goToDocumentImagesPreview takes the
     * same PhotoSettingImageDeletedCallback type.
     */
    fun onImageClicked(
        position: Int,
        isEditable: Boolean,
        groupId: String,
        callback: PhotoSettingImageDeletedCallback
    )

    fun onAddFilesClicked(groupId: String)

    fun onAddNewDocumentClick()

    fun handlePhotoSettingSelectedImages(
        list: List<DocumentStorageImageFile>,
        id: String
    )

    fun webViewClicked(position: Int, url: String)

    fun showDatePicker(id: String, value: String)

    fun standAloneSettingClicked(settingId: String)

    fun onDropdownItemSelected(row: DropdownSettingItemRow, id: String)

    fun onDropdownRowClicked(presentable: DropdownSettingPresentable)

    /**
     * Ids arrive as Long values in a java.util.ArrayList rather than a read-only List, so callers
     * must build a mutable list.
     */
    fun getDocumentImages(ids: ArrayList<Long>)

    fun onAddImagesClicked(id: String)

    fun onAllImagesDeleted(id: String)

    /**
     * Unlike onAllImagesDeleted, this takes the group id, the image id and the file itself.
     */
    fun onImageDeleted(groupId: String, imageId: String, file: DocumentPhotoUriFile)

    fun deleteCurrentGroup()

    fun onSetReminderSelected(preset: PostponeReminderPresetEnum)
}
