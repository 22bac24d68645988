/*
 * Implements the saved-clip actions by wrapping each call's arguments in a request object and
 * queuing it through the inherited base-model request method. Most requests also carry the
 * selected customer id from the inherited network interface. Kotlin delegation forwards AI search
 * dialog calls to a separate AiSearchDialogClientImpl, which by default is built from the same
 * application, processor and listener. Registration and unregistration are passed to both this
 * client and that delegate. Responses are accepted by comparing a request's canonical class name
 * against a fixed list.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.DonateSavedClipsRequestV2
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipUrlRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DeleteGalleryItemsRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DeleteSavedClipsRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.DownloadSavedClipRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetSavedClipsHistoryFiltersRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetVATermsAndConditionsRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.ProtectSavedClipsRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClientImpl
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class SavedClipsVideoClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val aiSearchDialogClient: AiSearchDialogClientImpl = AiSearchDialogClientImpl(
        application,
        requestProcessor,
        listener
    )
) : AlarmClientImpl(application, requestProcessor, listener),
    SavedClipsVideoClient, AiSearchDialogClient by aiSearchDialogClient {

    /**
     * Built once per instance, and isUpdateRelevant checks membership with a linear scan over
     * these eight names.
     */
    private val relevantRequests = listOf(
        ProtectSavedClipsRequest::class.java.canonicalName,
        DeleteSavedClipsRequest::class.java.canonicalName,
        DeleteGalleryItemsRequest::class.java.canonicalName,
        DonateSavedClipsRequestV2::class.java.canonicalName,
        GetSavedClipsHistoryFiltersRequest::class.java.canonicalName,
        GetSavedClipUrlRequest::class.java.canonicalName,
        DownloadSavedClipRequest::class.java.canonicalName,
        GetVATermsAndConditionsRequest::class.java.canonicalName
    )

    /**
     * The caller's extras Bundle is queued alongside the request, unlike the delete calls, which
     * use the overload without a Bundle.
     */
    override fun doProtectSavedClipsRequest(
        clipIds: Set<Long>,
        protect: Boolean,
        extras: Bundle
    ) {
        queueBaseModelRequest(
            ProtectSavedClipsRequest(
                mAppNetworkInterface.selectedCustomerId,
                clipIds,
                protect
            ),
            extras
        )
    }

    override fun doDeleteSavedClipsRequest(selectedClipsIds: Set<Long>) {
        queueBaseModelRequest(
            DeleteSavedClipsRequest(
                mAppNetworkInterface.selectedCustomerId,
                selectedClipsIds
            )
        )
    }

    /**
     * Clip ids go in before snapshot ids, the same order SnapshotClientImpl uses when it builds
     * this request.
     */
    override fun doDeleteGalleryItemsRequest(
        selectedClipIds: Set<Long>,
        selectedSnapshotIds: Set<Long>
    ) {
        queueBaseModelRequest(
            DeleteGalleryItemsRequest(
                mAppNetworkInterface.selectedCustomerId,
                selectedClipIds,
                selectedSnapshotIds
            )
        )
    }

    override fun doDonateSavedClipsRequest(
        clipIds: Set<Long>,
        clipQualityFeedback: ClipQualityFeedbackEnum,
        clipQualityComments: String,
        extras: Bundle
    ) {
        queueBaseModelRequest(
            DonateSavedClipsRequestV2(
                mAppNetworkInterface.selectedCustomerId,
                clipIds,
                clipQualityFeedback,
                clipQualityComments
            ),
            extras
        )
    }

    /**
     * Only the enum's int value goes into the request.
     */
    override fun doGetSavedClipsHistoryFiltersRequest(clipTypeFilter: VideoEventTypeFilterEnum) {
        queueBaseModelRequest(
            GetSavedClipsHistoryFiltersRequest(
                mAppNetworkInterface.selectedCustomerId,
                clipTypeFilter.value
            )
        )
    }

    override fun doGetVATermsAndConditionsRequest() {
        queueBaseModelRequest(
            GetVATermsAndConditionsRequest(
                mAppNetworkInterface.selectedCustomerId
            )
        )
    }

    override fun doGetSavedClipUrlRequest(clipId: Long) {
        queueBaseModelRequest(
            GetSavedClipUrlRequest(
                mAppNetworkInterface.selectedCustomerId,
                clipId
            )
        )
    }

    /**
     * Unlike the other requests here, this one takes the URL first and the customer id second.
     */
    override fun doDownloadSavedClipRequest(savedClipUrl: String) {
        queueBaseModelRequest(
            DownloadSavedClipRequest(
                savedClipUrl,
                mAppNetworkInterface.selectedCustomerId
            )
        )
    }

    /**
     * A null name is not in the list, so it returns false.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return relevantRequests.contains(requestName)
    }

    /**
     * Calls the base registration first and then the delegate's, so both this client and the AI
     * search client are registered.
     */
    override fun registerAsDelegate() {
        super.registerAsDelegate()
        aiSearchDialogClient.registerAsDelegate()
    }

    /**
     * Mirrors registerAsDelegate, with the base first and then the delegate.
     */
    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()
        aiSearchDialogClient.unregisterFromDelegates()
    }

    /**
     * Forwards only to the AI search client; the base implementation is not called.
     */
    override fun setViewMetricLocation(location: String?) {
        aiSearchDialogClient.setViewMetricLocation(location)
    }
}
