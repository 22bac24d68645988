/*
 * Groups the Moshi-generated request and response shapes for listing clip event history. The
 * request carries a time window, a page size and a manifest URL type. The response holds event
 * sessions and a flag that says whether more events remain.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

class ClipEventHistoryTraits {

    @JsonClass(generateAdapter = true)
    internal data class ClipEventHistoryRequest(
            val params: RequestParams,
            val command: String = "sdm.devices.commands.ClipEventHistory.List",
    ) {
        @JsonClass(generateAdapter = true)
        internal data class RequestParams(
                val queryStartTime: String,
                val queryEndTime: String,
                val pageSize: Int,
                val manifestUrlType: String,
        )
    }

    @JsonClass(generateAdapter = true)
    data class ClipEventHistoryResponse(
            val results: Results
    ) {
        @JsonClass(generateAdapter = true)
        data class Results(
                val eventSessions: List<EventSession>?,
                val hasMoreEvents: Boolean,
        )

        @JsonClass(generateAdapter = true)
        data class EventSession(
                val eventSessionId: String,
                val startTime: String,
                val endTime: String,
                val events: List<String>,
                var previewUrl: String = "",
                var manifestUrl: String = "",
                var downloadUrl: String = ""
        )
    }

}
