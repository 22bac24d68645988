/*
 * Response model whose voiceContacts list starts empty and is filled in when a server reply is
 * parsed.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VoiceContactListResult: BaseResponse() {
    var voiceContacts: List<VoiceContactResult> = listOf()
}
