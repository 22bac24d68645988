/*
 * Response to starting an intercom call: adds no members to BaseResponse, and the annotation has
 * Moshi generate its adapter.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StartIntercomCallResponse : BaseResponse()
