/*
 * Declares the saved-clip actions a client offers on top of the base AlarmClient and the AI search
 * dialog contract: protecting, deleting, donating, fetching filters, terms and a clip URL, and
 * downloading.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface SavedClipsVideoClient : AlarmClient, AiSearchDialogClient {

    /**
     * protect chooses whether the given clips are protected or unprotected, and extras is queued
     * along with the request.
     */
    fun doProtectSavedClipsRequest(
        clipIds: Set<Long>,
        protect: Boolean,
        extras: Bundle
    )

    fun doDeleteSavedClipsRequest(
        selectedClipsIds: Set<Long>
    )

    /**
     * Clip ids and snapshot ids are kept in separate sets.
     */
    fun doDeleteGalleryItemsRequest(
        selectedClipIds: Set<Long>,
        selectedSnapshotIds: Set<Long>
    )

    fun doDonateSavedClipsRequest(
        clipIds: Set<Long>,
        clipQualityFeedback: ClipQualityFeedbackEnum,
        clipQualityComments: String,
        extras: Bundle
    )

    fun doGetSavedClipsHistoryFiltersRequest(
        clipTypeFilter: VideoEventTypeFilterEnum
    )

    fun doGetVATermsAndConditionsRequest()

    fun doGetSavedClipUrlRequest(clipId: Long)

    fun doDownloadSavedClipRequest(savedClipUrl: String)
}
