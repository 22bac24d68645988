/*
 * A Moshi response that extends BaseResponse with careReceiverId. The adapter keeps -1 when that
 * key is missing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CreateMyFamilyCircleProfileResponse() : BaseResponse() {
    @Json(name = "careReceiverId")
    var careReceiverId: Int = -1
}
