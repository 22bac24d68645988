/*
 * A Moshi-generated adapter reads the response's ContinuousRecordingEvents array into data models,
 * and toContinuousRecordingEventList maps each one to a ContinuousRecordingEvent in the same
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.ContinuousRecordingEventDataModel
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetContinuousRecordingEventsResponse(
    @Json(name = "ContinuousRecordingEvents") val continuousRecordingEventList: List<ContinuousRecordingEventDataModel>
) : BaseResponse() {

    /**
     * Responses of this type are never cached.
     */
    override fun shouldCacheResponse() = false

    fun toContinuousRecordingEventList(): List<ContinuousRecordingEvent> {
        return continuousRecordingEventList.map { it.toContinuousRecordingEvent() }
    }
}
