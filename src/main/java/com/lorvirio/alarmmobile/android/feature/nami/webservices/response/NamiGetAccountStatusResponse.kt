/*
 * A Moshi-generated response model with one status string that has a default when the key is
 * absent, plus BaseResponse's fields.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NamiGetAccountStatusResponse(
    val status: String = ""
) : BaseResponse()
