/*
 * Turns settings and document calls into web-service request objects and hands them to the request
 * handling inherited from AlarmClientImpl. The two suspend methods, doGetSettingsRequest and
 * doCarDocumentsRequest, build a GetBaseDeviceSettingsListRequest and wait for its response
 * through coroutinesSyncResponseHandler. The other methods that send anything queue a request with
 * queueBaseModelRequest and return to the caller with no result. isUpdateRelevant lists the
 * request classes this client treats as its own. The image upload and file delete methods send
 * nothing.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request.DeleteGroupSettingRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request.DownloadDocumentPhotosRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request.GetAvailableDocumentSettingsRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.request.UpdateDocumentReminderRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request.BaseSendDeviceSettingRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request.BaseSendDeviceSettingRequestV2
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request.GetBaseDeviceSettingsListRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * All three constructor arguments go straight to AlarmClientImpl, and this class keeps no state of
 * its own.
 */
class SettingsFrameworkClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(
    application,
    requestProcessor,
    listener
), SettingsFrameworkClient {

    /**
     * Matches on the exact canonical class name string, so only the seven listed classes return
     * true. A subclass of a listed request has a different name and returns false.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return (GetBaseDeviceSettingsListRequest::class.java.canonicalName == requestClass
                || BaseSendDeviceSettingRequest::class.java.canonicalName == requestClass
                || BaseSendDeviceSettingRequestV2::class.java.canonicalName == requestClass
                || GetAvailableDocumentSettingsRequest::class.java.canonicalName == requestClass
                || DownloadDocumentPhotosRequest::class.java.canonicalName == requestClass
                || UpdateDocumentReminderRequest::class.java.canonicalName == requestClass
                || DeleteGroupSettingRequest::class.java.canonicalName == requestClass)
    }

    override suspend fun doGetSettingsRequest(
        customerId: Int,
        settingsListType: SettingsListRequestTypeEnum
    ): GetBaseDeviceSettingsListResponse {
        val request = GetBaseDeviceSettingsListRequest(
            customerId,
            settingsListType
        )

        // Suspends until the response is available instead of queueing the request, so the caller
        // gets the parsed list as the return value.
        return coroutinesSyncResponseHandler.getResponse(request = request)
    }

    override fun doSaveSettingsRequest(settingsFrameworkSaveParams: SettingsFrameworkSaveParams) {
        // The whole params object goes to the V2 request constructor, so any field added to
        // SettingsFrameworkSaveParams can reach the request without changing this method.
        queueBaseModelRequest(BaseSendDeviceSettingRequestV2(settingsFrameworkSaveParams))
    }

    override fun doGetAvailableDocumentSettingsRequest(customerId: Int, documentType: Int) {
        // customerId is passed as the request's accountId, and documentType is passed as its
        // deviceId argument.
        queueBaseModelRequest(
            GetAvailableDocumentSettingsRequest(
                accountId = customerId,
                deviceId = documentType
            )
        )
    }

    override fun doGetDocumentImagesRequest(customerId: Int, imageIds: ArrayList<Long>) {
        // The id list is passed on without any check, so an empty list still queues a request.
        queueBaseModelRequest(
            DownloadDocumentPhotosRequest(
                accountId = customerId,
                imageIds = imageIds
            )
        )
    }

    override fun doDocumentImageUpload(
        documentId: String,
        image: UploadDocumentSettingsPhotosRequestData
    ) {
        // Intentionally does nothing.
    }

    override fun doDocumentFileDelete(documentId: String) {
        // Intentionally does nothing.
    }

    /**
     * These parameter names differ from the interface's. Kotlin callers using named arguments
     * through the interface type must write categoryId and settingsListRequestTypeEnum. The value
     * of groupID is sent as the request's groupId.
     */
    override fun doDeleteGroupSettingRequest(
        customerId: Int,
        backendReferenceId: Long,
        groupID: Int,
        settingsListType: SettingsListRequestTypeEnum
    ) {
        // The ids and list type are not checked here and reach the request unchanged.
        queueBaseModelRequest(
            DeleteGroupSettingRequest(
                accountId = customerId,
                backendReferenceId = backendReferenceId,
                groupId = groupID,
                settingsListType = settingsListType
            )
        )
    }

    override fun doUpdateDocumentReminderRequest(
        customerId: Int,
        deviceId: Int,
        backendReferenceId: Long,
        documentType: Int,
        newRemindAgainDurationInDays: Int
    ) {
        // The argument names change on the way in: backendReferenceId becomes documentId and
        // newRemindAgainDurationInDays becomes postponeReminderPresetId. For example, a call with
        // backendReferenceId 42 and 7 days queues a request with documentId 42 and
        // postponeReminderPresetId 7.
        queueBaseModelRequest(
            UpdateDocumentReminderRequest(
                accountId = customerId,
                deviceId = deviceId,
                documentId = backendReferenceId,
                documentType = documentType,
                postponeReminderPresetId = newRemindAgainDurationInDays
            )
        )
    }

    override suspend fun doCarDocumentsRequest(customerId: Int): GetBaseDeviceSettingsListResponse {
        // Same path as doGetSettingsRequest, but the list type is fixed to
        // GET_CAR_DOCUMENTS_SETTINGS, so callers supply only the customer.
        val request = GetBaseDeviceSettingsListRequest(
            customerId,
            SettingsListRequestTypeEnum.GET_CAR_DOCUMENTS_SETTINGS
        )
        return coroutinesSyncResponseHandler.getResponse(request = request)
    }
}
