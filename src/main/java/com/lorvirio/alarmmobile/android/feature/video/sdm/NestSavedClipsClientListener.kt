/*
 * Callback for clip history results, passed together with the camera model so the receiver knows
 * which camera they belong to.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface NestSavedClipsClientListener:
        BaseNestApiClientListener {
    fun onSavedClipsHistoryReceived(
        model: CameraMemberModel,
        results: ClipEventHistoryTraits.ClipEventHistoryResponse.Results
    )
}
