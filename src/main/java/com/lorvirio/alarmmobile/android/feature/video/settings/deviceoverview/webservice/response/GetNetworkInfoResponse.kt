/*
 * Moshi maps the camera network-info reply onto this class through its generated adapter, and
 * toModel turns it into the app's NetworkInfo.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a reply without SupportsSignalStrength keeps the default of true. An
 * explicit JSON null for it fails to parse, because the property is non-null.
 */
@JsonClass(generateAdapter = true)
data class GetNetworkInfoResponse(
    @Json(name = "NetworkName")
    val networkName: String?,
    @Json(name = "IsWireless")
    val isWireless: Boolean?,
    @Json(name = "FrequencyBand")
    val frequencyBand: String?,
    @Json(name = "SupportsSignalStrength")
    val supportsSignalStrength: Boolean = true
) : BaseCameraResponse() {
    
    /**
     * The nullable isWireless gives three states: true becomes Wireless, false becomes Ethernet,
     * and a missing or null value becomes Unknown. The other fields pass through unchanged.
     */
    fun toModel() = NetworkInfo(
        networkName = networkName,
        connectivityState = when(isWireless) {
            true -> NetworkInfo.ConnectivityState.Wireless
            false -> NetworkInfo.ConnectivityState.Ethernet
            null -> NetworkInfo.ConnectivityState.Unknown
        },
        frequencyBand = frequencyBand,
        supportsSignalStrength = supportsSignalStrength
    )
}
