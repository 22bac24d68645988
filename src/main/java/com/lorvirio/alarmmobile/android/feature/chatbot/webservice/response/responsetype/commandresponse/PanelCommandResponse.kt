/*
 * Panel command response whose llmParams is required and non-null; the other fields come from
 * CommandResponse.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.PanelLlmParams
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PanelCommandResponse(val llmParams : PanelLlmParams) : CommandResponse<PanelLlmParams>()
