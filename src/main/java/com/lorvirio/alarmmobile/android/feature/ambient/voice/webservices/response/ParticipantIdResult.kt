/*
 * Carries a participantId, empty by default, alongside BaseResponse fields; Moshi generates its
 * JSON adapter.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ParticipantIdResult: BaseResponse() {
    var participantId: String = ""
}
