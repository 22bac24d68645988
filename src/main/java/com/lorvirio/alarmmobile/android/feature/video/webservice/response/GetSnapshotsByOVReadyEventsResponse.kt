package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SnapshotItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents GetSnapshotsByOVReadyEvents web service response.
 *
 * @property snapshotItems  Snapshot image's information model.
 */
@JsonClass(generateAdapter = true)
data class GetSnapshotsByOVReadyEventsResponse(
        @Json(name = "SnapshotItems") val snapshotItems: List<SnapshotItem>
) : BaseResponse()
