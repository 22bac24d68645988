/*
 * Holds a list of notes with three record counts; JSON noonlightContextMessages fills
 * noonlightNotes, which defaults to an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoonlightNotesResponse(
    @Json(name = "noonlightContextMessages")
    val noonlightNotes: List<NoonlightNoteResponse> = emptyList(),
    val totalRecords: Int,
    var nextOffset: Int,
    val remainingRecords: Int
)
