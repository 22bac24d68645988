/*
 * Response with a status flag that defaults to false and a required message; the other properties
 * come from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatedParticipantResult(val status: Boolean = false, val statusMessage: String) : BaseResponse()
