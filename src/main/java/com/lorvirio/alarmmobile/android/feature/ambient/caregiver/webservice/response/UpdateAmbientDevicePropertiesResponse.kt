/*
 * Response to a device-properties update that adds no fields beyond BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateAmbientDevicePropertiesResponse : BaseResponse()
