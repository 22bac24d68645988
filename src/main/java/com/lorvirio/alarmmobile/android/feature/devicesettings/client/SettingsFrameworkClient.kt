package com.lorvirio.alarmmobile.android.feature.devicesettings.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Suspend methods hand the response back as their return value. The other methods return nothing,
 * so their results do not come back from the call itself.
 */
interface SettingsFrameworkClient : AlarmClient {

    /**
     * Gets configured settings for the given device type.
     *
     * @param customerId The customer ID containing the device.
     * @param settingsListType Type of settings device settings list to get.
     */
    suspend fun doGetSettingsRequest(
        customerId: Int,
        settingsListType: SettingsListRequestTypeEnum
    ): GetBaseDeviceSettingsListResponse

    /**
     * Send the given device settings for the given device type and command.
     */
    fun doSaveSettingsRequest(settingsFrameworkSaveParams: SettingsFrameworkSaveParams)

    /**
     * Gets all the configured document settings based on the document type
     */
    fun doGetAvailableDocumentSettingsRequest(customerId: Int, documentType: Int)

    /**
     *  Gets all the document images based on an array list of image ids
     */
    fun doGetDocumentImagesRequest(customerId: Int, imageIds: ArrayList<Long>)

    /**
     * SettingsFrameworkClientImpl implements this and doDocumentFileDelete as no-ops.
     */
    fun doDocumentImageUpload(documentId: String, image: UploadDocumentSettingsPhotosRequestData)

    fun doDocumentFileDelete(documentId: String)

    /**
     * Deletes all files with the given groupId
     */
    fun doDeleteGroupSettingRequest(
        customerId: Int,
        backendReferenceId: Long,
        categoryId: Int,
        settingsListRequestTypeEnum: SettingsListRequestTypeEnum
    )

    /**
     * Edit document reminder
     */
    fun doUpdateDocumentReminderRequest(
        customerId: Int,
        deviceId: Int,
        backendReferenceId: Long,
        documentType: Int,
        newRemindAgainDurationInDays: Int
    )

    /**
     * This matches doGetSettingsRequest with the list type fixed to GET_CAR_DOCUMENTS_SETTINGS.
     */
    suspend fun doCarDocumentsRequest(customerId: Int): GetBaseDeviceSettingsListResponse

}
