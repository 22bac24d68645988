/*
 * Extends BaseResponse with one care receiver id read from the careReceiverId key, which stays -1
 * when the reply omits it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddMpersDeviceAsCareReceiverResponse: BaseResponse() {

    @Json(name = "careReceiverId")
    var careReceiverId = -1

}
