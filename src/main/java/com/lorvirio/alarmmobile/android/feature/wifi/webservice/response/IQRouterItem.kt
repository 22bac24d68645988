/*
 * Describes one router device as a Moshi-mapped data class in which every property has a default,
 * so a missing JSON key yields -1, false, an empty string or null.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All properties are var, so parsed items can be changed in place; LeaseLimitSeconds stays a
 * String, and an absent rule list stays null.
 */
@JsonClass(generateAdapter = true)
data class IQRouterItem(
    @Json(name = "DeviceId")
    var deviceId: Int = -1,

    @Json(name = "IsController")
    var isController: Boolean = false,

    @Json(name = "IPAddress")
    var ipAddress: String? = null,

    @Json(name = "MACAddress")
    var macAddress: String = "",

    @Json(name = "DeviceName")
    var deviceName: String = "",

    @Json(name = "PanelType")
    var panelType: Int = -1,

    @Json(name = "StartingIP")
    var startingIP: String = "",

    @Json(name = "Netmask")
    var netmask: String = "",

    @Json(name = "LeaseLimitSeconds")
    var leaseLimitSeconds: String = "",

    @Json(name = "PortForwardingRules")
    var portForwardingRules: List<IQRouterPortForwardingRulesItem>? = null,

    @Json(name = "StaticLeases")
    var staticLeases: List<IQRouterStaticLeaseItem>? = null
)
