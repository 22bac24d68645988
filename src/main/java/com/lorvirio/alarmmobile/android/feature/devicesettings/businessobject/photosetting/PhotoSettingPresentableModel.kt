/*
 * Display data for one photo setting. toDelete is private, so outside code can't read it, yet it
 * still counts toward equals and copy. The id lists are read-only references to mutable
 * ArrayLists.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum

import java.util.ArrayList

data class PhotoSettingPresentableModel(
    val showStandaloneAsClickableRow: Boolean,
    val documentImages: ArrayList<DocumentPhotoUriFile>,
    val isEditable: Boolean,
    val shouldShowRequiredFieldWarning: Boolean,
    val toDownload: ArrayList<Long>,
    private val toDelete: ArrayList<Long>,
    val title: String,
    val requestTypeEnum: SettingsListRequestTypeEnum
)
