/*
 * Response carrying a list of participant statuses, decoded and encoded by its own Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TwilioGetAllParticipantsStatusResponse : BaseResponse() {
  /**
   * Starts as an empty list, so a missing participants key leaves it empty rather than null.
   */
  var participants: List<ParticipantStatusResult> = listOf()
}
