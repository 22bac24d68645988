/*
 * Holds the status of an ambient voice call as four string fields, each empty by default; Moshi
 * generates its JSON adapter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AmbientVoiceStatusResponse : NullResponse() {
    var conferenceName: String = ""
    var participantId: String = ""
    var participantsStatus: String = ""
    var callSid: String = ""
}
