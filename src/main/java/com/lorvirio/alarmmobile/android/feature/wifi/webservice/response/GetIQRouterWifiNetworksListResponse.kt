/*
 * Holds a nullable list of wifi network items read from the "WifiNetworks" key, on top of the
 * fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetIQRouterWifiNetworksListResponse(
    @Json(name = "WifiNetworks")
    val wifiNetworkItems: List<IQRouterWifiNetworkItem>? = null
) : BaseResponse() {

    /**
     * Reuses only the dashboard's wifiNetworkItems, so the inherited response fields keep their
     * defaults.
     */
    constructor(getDashboardResponse: GetDashboardResponse) : this(getDashboardResponse.wifiNetworkItems)
}
