/*
 * Wraps the shared BaseResponse fields with one AmbientCareReceiverData, read from the
 * AmbientCareReceiverData JSON key. It defaults to a freshly constructed instance when the key is
 * absent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AmbientCareReceiverDataResponse(
    @Json(name = "AmbientCareReceiverData")
    var ambientCareReceiverData: AmbientCareReceiverData = AmbientCareReceiverData(),

) : BaseResponse()
