/*
 * Declares the two saved-clip listing calls of a client that also carries the base AlarmClient
 * contract, and both take the chosen filters and a clip filter type.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AlarmRepositorySavedClipsVideoClient : AlarmClient {

    /**
     * nextPageToken is nullable.
     */
    fun doGetSavedClipsHistoryRequest(
        selectedFilters: SavedClipsFilter,
        clipFilterType: VideoEventTypeFilterEnum,
        nextPageToken: String?
    )

    fun doGetGalleryItemsRequest(
        selectedFilters: SavedClipsFilter,
        clipFilterType: VideoEventTypeFilterEnum
    )
}
