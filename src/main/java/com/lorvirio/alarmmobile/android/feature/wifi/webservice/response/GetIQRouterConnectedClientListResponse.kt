package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Holds the data, success, and error message fields for the GetIQRouterConnectedClientList request. */
@JsonClass(generateAdapter = true)
class GetIQRouterConnectedClientListResponse(
    @Json(name = "ConnectedClients")
    val connectedClients: List<IQRouterWifiClientItem> = ArrayList()
) : BaseResponse()
