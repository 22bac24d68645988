/*
 * Parses the location update reply into a type that declares no fields beyond those of
 * BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AlarmModeUpdateDeviceLocationResponse : BaseResponse()
