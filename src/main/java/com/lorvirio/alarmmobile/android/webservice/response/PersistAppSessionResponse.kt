/*
 * Response with no fields beyond the base response, annotated so that Moshi builds a JSON adapter
 * for it.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PersistAppSessionResponse: BaseResponse()
