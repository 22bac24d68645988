/*
 * Declares a BaseResponse subtype with no fields; @JsonClass asks Moshi codegen to generate its
 * adapter.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EndSessionResponse : BaseResponse()
