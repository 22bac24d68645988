/*
 * Declares a Moshi-serializable response that carries only the inherited response fields.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UploadLogFileResponse : BaseResponse()
