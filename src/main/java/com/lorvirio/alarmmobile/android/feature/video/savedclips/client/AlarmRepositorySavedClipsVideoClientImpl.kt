/*
 * Builds saved-clips history and gallery requests for the currently selected customer and queues
 * them through the inherited base-model request path. Each request goes with a Bundle that holds
 * the clip filter type's numeric value under the same key. isUpdateRelevant passes responses to
 * this client only for these two request classes, matching on canonical class name.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetGalleryItemsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipsHistoryRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AlarmRepositorySavedClipsVideoClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), AlarmRepositorySavedClipsVideoClient {

    override fun doGetSavedClipsHistoryRequest(
        selectedFilters: SavedClipsFilter,
        clipFilterType: VideoEventTypeFilterEnum,
        nextPageToken: String?
    ) {
        // The customer id is read from the inherited network interface at call time, and the page
        // token is passed as the request's searchText argument, null included.
        val request = GetSavedClipsHistoryRequest(
            mAppNetworkInterface.selectedCustomerId,
            selectedFilters,
            searchText = nextPageToken
        )
        // A fresh Bundle is made per call and holds the filter type's int value, not the enum
        // itself.
        val bundle = Bundle().apply {
            putInt(
                "alarm_repository_clip_filter_type",
                clipFilterType.value
            )
        }
        queueBaseModelRequest(request, bundle)
    }

    override fun doGetGalleryItemsRequest(
        selectedFilters: SavedClipsFilter,
        clipFilterType: VideoEventTypeFilterEnum
    ) {
        val request = GetGalleryItemsRequest(
            mAppNetworkInterface.selectedCustomerId,
            selectedFilters
        )
        val bundle = Bundle().apply {
            putInt(
                "alarm_repository_clip_filter_type",
                clipFilterType.value
            )
        }
        queueBaseModelRequest(request, bundle)
    }

    /**
     * A null name, or any class name other than the two listed, falls to the else branch and
     * yields false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean {
        return when (requestClassName) {
            GetSavedClipsHistoryRequest::class.java.canonicalName -> true
            GetGalleryItemsRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    companion object
}
