/*
 * Lock command reply with an optional llmParams; as a data class, equality compares only
 * llmParams.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.LockLlmParams
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockCommandResponse(val llmParams: LockLlmParams?) : CommandResponse<LockLlmParams>() {
}
