/*
 * Holds a device lookup reply whose three fields are all required and non-null; Moshi generates
 * its adapter, and it inherits whatever fields BaseResponse carries.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.NetworkAccessPermission
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LookupDeviceInfoResponse(
    @Json(name = "networkAccessPermission")
    val networkAccessPermission: NetworkAccessPermission,
    @Json(name = "productName")
    val productName: String,
    @Json(name = "deviceImageUrl")
    val deviceImageUrl: String,
) : BaseResponse()
