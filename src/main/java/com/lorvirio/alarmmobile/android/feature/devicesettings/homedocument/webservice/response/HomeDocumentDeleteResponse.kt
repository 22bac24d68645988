/*
 * A delete reply with no members beyond BaseResponse; the JsonClass annotation requests a
 * Moshi-generated adapter.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeDocumentDeleteResponse: BaseResponse()
