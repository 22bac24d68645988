/*
 * Holds one static address lease read from JSON, mapping the capitalized JSON keys to properties;
 * only id is non-null and defaults to empty.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IQRouterStaticLeaseItem(
    @Json(name = "Id")
    var id: String = "",

    @Json(name = "HostName")
    var hostName: String? = null,

    @Json(name = "MACAddress")
    var macAddress: String? = null,

    @Json(name = "IPAddress")
    var ipAddress: String? = null,
)
