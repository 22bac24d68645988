/*
 * Adds no members to BaseResponse, giving the wake-up response its own type and Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WakeUpDeviceResponse : BaseResponse()
