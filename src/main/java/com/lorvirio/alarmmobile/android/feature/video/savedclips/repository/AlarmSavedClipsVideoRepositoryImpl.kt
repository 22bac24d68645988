/*
 * Sends saved-clip history and gallery requests through a client it creates, and forwards the
 * responses to an AlarmResponseReceivedListener. The clip filter type is fixed when the repository
 * is built and goes out with each request. onUpdate acts only on responses whose bundle carries
 * that same filter type. It also flattens gallery responses into one list before delivery.
 * Connection failures are passed on only for this repository's two request types.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.AlarmRepositorySavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.AlarmRepositorySavedClipsVideoClientImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetGalleryItemsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipsHistoryRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipsHistoryResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class AlarmSavedClipsVideoRepositoryImpl(private val alarmApplication: AlarmApplication,
                                         private val clipFilterType: VideoEventTypeFilterEnum,
                                         private val alarmResponseReceivedListener: AlarmResponseReceivedListener) :
        BaseVideoRepositoryImpl<AlarmRepositorySavedClipsVideoClient>(), BaseSavedClipsVideoRepository {

    override fun createClient(): AlarmRepositorySavedClipsVideoClient {
        return AlarmRepositorySavedClipsVideoClientImpl(alarmApplication, RequestProcessor(), this)
    }

    override fun getSavedClips(savedClipsFilter: SavedClipsFilter, cameraId: String?) {
        // The history request carries three values: the clip filter type fixed at construction,
        // the caller's filter and the camera id.
        client.doGetSavedClipsHistoryRequest(savedClipsFilter, clipFilterType, cameraId)
    }

    override fun getGalleryItems(savedClipsFilter: SavedClipsFilter, cameraId: String?) {
        client.doGetGalleryItemsRequest(savedClipsFilter, clipFilterType)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // A bundle without the key falls back to the ALL_DEVICES value, and a null bundle gives
        // null. For example, a repository built with DOORBELL_ONLY that gets a bundle without the
        // key compares DOORBELL_ONLY's value with ALL_DEVICES's and ignores the response.
        val requestClipType = bundle?.getInt("alarm_repository_clip_filter_type", VideoEventTypeFilterEnum.ALL_DEVICES.value)
        val clipType = clipFilterType.value
        // A null bundle or a mismatched type drops the response without any callback, and
        // responses of other classes are ignored as well.
        if (requestClipType != null && clipType == requestClipType) {
            if (response is GetSavedClipsHistoryResponse) {
                handleSavedClipsHistoryResponse(response)
            } else if (response is GetGalleryItemsResponse) {
                handleGetGalleryItemsResponse(response)
            }
        }
    }

    private fun handleSavedClipsHistoryResponse(response: GetSavedClipsHistoryResponse) {
        alarmResponseReceivedListener.onSavedClipsHistoryResponseReceived(response.savedClipsHistoryItems)
    }

    private fun handleGetGalleryItemsResponse(response: GetGalleryItemsResponse) {
        // Clips are added before snapshots, so in the combined list every saved clip comes ahead
        // of every snapshot.
        val gallerySavedClips = ArrayList<BaseGalleryItem>()
        gallerySavedClips.addAll(response.savedClipsHistoryItems)
        gallerySavedClips.addAll(response.snapshotItems)
        alarmResponseReceivedListener.onGalleryItemsResponseReceived(gallerySavedClips)
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        // Only failures of the history and gallery requests reach the listener; any other request
        // type is ignored here.
        if (request is GetSavedClipsHistoryRequest || request is GetGalleryItemsRequest) {
            alarmResponseReceivedListener.onNoInternetConnection(request)
        }
    }
}
