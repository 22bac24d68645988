/*
 * Moshi codegen response model that adds an optional DeviceName field, null when absent, to the
 * shared BaseResponse fields.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.client

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNewPhoneDeviceNameResponse(@Json(name = "DeviceName") val deviceName: String? = null) : BaseResponse()
