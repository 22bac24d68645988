/*
 * Bundles everything one settings save needs, and
 * SettingsFrameworkClientImpl.doSaveSettingsRequest passes it whole to
 * BaseSendDeviceSettingRequestV2. The photo data, groupId and deviceId fields are nullable, so a
 * save may leave them out.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData

data class SettingsFrameworkSaveParams(
    val customerId: Int,
    val settings: List<SettingPresentable>,
    val requestTypeEnum: SettingsListRequestTypeEnum,
    val documentType: Int,
    val backendReferenceId: Long,
    val photosRequestData: UploadDocumentSettingsPhotosRequestData?,
    val groupId: Int?,
    val deviceId: Int?
)
