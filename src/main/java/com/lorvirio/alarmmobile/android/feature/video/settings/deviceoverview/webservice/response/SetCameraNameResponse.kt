/*
 * Declares the set-camera-name reply, adding nothing to the fields inherited from
 * BaseCameraResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetCameraNameResponse : BaseCameraResponse()
