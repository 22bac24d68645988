/*
 * Connects the home document screens to the shared settings framework by turning each framework
 * hook into a specific home document web request. Most hooks build a request and queue it through
 * queueBaseRequest, together with a BaseMicroApiRequestListener made from that same request and
 * mAppNetworkInterface. They then return before any reply arrives. The two suspending hooks
 * instead await a response through coroutinesSyncResponseHandler and return it. isUpdateRelevant
 * lists the request classes this client answers to, so a request type added here but missing from
 * that list is not reported as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.SettingsListRequestTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.UploadDocumentSettingsPhotosRequestData
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkClient
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkSaveParams
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentAddRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentDeleteRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentFilesDeleteRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentFilesRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentFilesUploadRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentListRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentReminderRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentSummaryRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentTemplateRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.request.HomeDocumentUpdateRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.request.GetBaseDeviceSettingsListRequest
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.response.GetBaseDeviceSettingsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

class HomeDocumentClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) :
    AlarmClientImpl(application, requestProcessor, listener),
    HomeDocumentClient, SettingsFrameworkClient {

    /**
     * Compares requestName with the canonical class names of the eleven request types this client
     * sends and returns true when any one matches. For example, the canonical name of
     * HomeDocumentAddRequest gives true, while a request name from another feature gives false.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean =
        HomeDocumentSummaryRequest::class.java.canonicalName == requestName ||
                HomeDocumentListRequest::class.java.canonicalName == requestName ||
                HomeDocumentFilesRequest::class.java.canonicalName == requestName ||
                HomeDocumentTemplateRequest::class.java.canonicalName == requestName ||
                HomeDocumentAddRequest::class.java.canonicalName == requestName ||
                HomeDocumentUpdateRequest::class.java.canonicalName == requestName ||
                HomeDocumentDeleteRequest::class.java.canonicalName == requestName ||
                HomeDocumentFilesUploadRequest::class.java.canonicalName == requestName ||
                HomeDocumentFilesDeleteRequest::class.java.canonicalName == requestName ||
                HomeDocumentReminderRequest::class.java.canonicalName == requestName ||
                GetBaseDeviceSettingsListRequest::class.java.canonicalName  == requestName

    /**
     * Queues the summary request and returns at once; the reply is handled through the listener
     * rather than returned.
     */
    override fun getDocumentsSummary() {
        val request = HomeDocumentSummaryRequest()
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }

    /**
     * Suspends until the micro-API reply to a new HomeDocumentListRequest arrives, then returns it
     * as the settings list response; exceptions from the handler reach the caller.
     */
    override suspend fun doGetSettingsRequest(
        requestId: Int,
        settingsListRequestType: SettingsListRequestTypeEnum
    ): GetBaseDeviceSettingsListResponse {
        return coroutinesSyncResponseHandler.getMicroApiResponse(
            HomeDocumentListRequest(
            )
        )
    }

    override fun doSaveSettingsRequest(settingsFrameworkSaveParams: SettingsFrameworkSaveParams) {

        // A backend reference id of -1 marks a document that does not exist yet
        val request =
            if (settingsFrameworkSaveParams.backendReferenceId == -1L) {
                HomeDocumentAddRequest(
                    settingsFrameworkSaveParams.settings
                )
            } else {
                HomeDocumentUpdateRequest(
                    settingsFrameworkSaveParams.backendReferenceId,
                    settingsFrameworkSaveParams.settings
                )
            }

        // The add or update request is queued with a listener built from that same request, so the
        // save call returns before the backend answers.
        queueBaseRequest(
            request,
            BaseMicroApiRequestListener(request, mAppNetworkInterface)
        )
    }

    /**
     * Asks for the document templates with a HomeDocumentTemplateRequest; the reply comes back
     * through the queued listener.
     */
    override fun doGetAvailableDocumentSettingsRequest(firstValue: Int, secondValue: Int) {
        val request = HomeDocumentTemplateRequest()
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }

    override fun doGetDocumentImagesRequest(
        requestId: Int,
        imageIds: ArrayList<Long>
    ) {
        // The ids are sent as one semicolon-separated string in list order, so [3, 7, 12] becomes
        // 3;7;12.
        val imageIdsString = imageIds.joinToString(";")
        val request =
            HomeDocumentFilesRequest(imageIdsString)
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }

    override fun doDeleteGroupSettingRequest(
        requestId: Int,
        settingId: Long,
        groupId: Int,
        settingsListType: SettingsListRequestTypeEnum
    ) {

        // The delete request takes the setting id as text, so 42L is sent as "42".
        val request =
            HomeDocumentDeleteRequest(
                settingId.toString()
            )
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }

    override fun doDocumentImageUpload(
        documentId: String,
        image: UploadDocumentSettingsPhotosRequestData
    ) {
        // The upload request receives the image's context, the target document id and the image's
        // document photo URI files, and is queued like the other writes.
        val request =
            HomeDocumentFilesUploadRequest(
                image.context,
                documentId,
                image.documentPhotoUriFiles
            )
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }

    override fun doDocumentFileDelete(documentId: String) {
        // Builds the files delete request from documentId and queues it like the other writes.
        val request = HomeDocumentFilesDeleteRequest(documentId)
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }

    override fun doUpdateDocumentReminderRequest(
        firstValue: Int, secondValue: Int, documentId: Long, thirdValue: Int, reminderOption: Int
    ) {
        // The reminder request is built from documentId and reminderOption.
        val request = HomeDocumentReminderRequest(
                documentId,
                reminderOption
        )
        queueBaseRequest(request, BaseMicroApiRequestListener(request, mAppNetworkInterface))
    }

    /**
     * Unlike the other suspending hook, this one calls getResponse with a
     * GetBaseDeviceSettingsListRequest that carries the caller's requestId and the car documents
     * list type. It suspends until that reply arrives, and exceptions propagate as the Throws
     * annotation declares.
     */
    @Throws(java.lang.Exception::class)
    override suspend fun doCarDocumentsRequest(requestId: Int): GetBaseDeviceSettingsListResponse {
        return coroutinesSyncResponseHandler.getResponse(
            GetBaseDeviceSettingsListRequest(
                requestId,
                SettingsListRequestTypeEnum.GET_CAR_DOCUMENTS_SETTINGS
            )
        )
    }
}
