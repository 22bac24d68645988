/*
 * Scene command response whose data-class equality, hashing and toString use only the nullable
 * llmParams.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.SceneLlmParams
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SceneCommandResponse(val llmParams : SceneLlmParams?) : CommandResponse<SceneLlmParams>()
