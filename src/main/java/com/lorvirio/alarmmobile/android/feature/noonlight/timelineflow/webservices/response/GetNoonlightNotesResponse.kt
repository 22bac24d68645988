/*
 * Wraps the notes payload read from the noonlightContextFetchMessagesResponse key, alongside the
 * status fields inherited from SafetyButtonResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNoonlightNotesResponse(
  @Json(name = "noonlightContextFetchMessagesResponse")
  val noonlightNotesResponse: NoonlightNotesResponse,
) : SafetyButtonResponse()
