/*
 * Light command reply whose llmParams may be null or absent; as a data class, equals and hashCode
 * compare only llmParams, not the inherited fields.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.LightLlmParams
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LightCommandResponse(val llmParams: LightLlmParams?) : CommandResponse<LightLlmParams>() {
}
