/*
 * Describes the IQRouter device list reply: Moshi maps the IQRouters key into iqRouterItems, which
 * stays null when absent, alongside the inherited BaseResponse fields.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Holds the data, success, and error message fields for the GetIQRouterDeviceList request. */
@JsonClass(generateAdapter = true)
class GetIQRouterDeviceListResponse(
    @Json(name = "IQRouters")
    val iqRouterItems: List<IQRouterItem>? = null
) : BaseResponse() {
        /**
         * Builds the response from a dashboard response, copying only its router list while the
         * BaseResponse fields keep their defaults.
         */
        constructor(getDashboardResponse: GetDashboardResponse) : this(
                iqRouterItems = getDashboardResponse.iqRouterItems
        )
    }
