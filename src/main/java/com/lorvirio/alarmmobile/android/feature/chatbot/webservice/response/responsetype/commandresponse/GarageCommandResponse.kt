/*
 * Garage command reply whose llmParams is a required, non-null constructor value; Moshi reads and
 * writes it through GarageCommandResponseJsonAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.GarageLlmParams
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GarageCommandResponse(val llmParams: GarageLlmParams) : CommandResponse<GarageLlmParams>()
