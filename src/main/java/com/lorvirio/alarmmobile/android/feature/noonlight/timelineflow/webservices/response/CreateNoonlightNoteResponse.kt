/*
 * Holds the parsed reply to a save-note call and adds nothing to SafetyButtonResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreateNoonlightNoteResponse : SafetyButtonResponse()
