/*
 * Maps integer security-protocol codes 0 to 6 to the display names held in the public desc.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.businessobject

@Suppress("MemberVisibilityCanBePrivate")
enum class AelWiFiSecurityProtocolEnum(val value: Int, val desc: String) {
    ETHERNET(0, "Open"),
    DEFAULT(1, "WEP"),
    PRIMARY2_4G(2, "WPA"),
    PRIMARY5G(3, "WPA2-Personal"),
    GUEST2_4G(4, "WPA 2 Enterprise"),
    GUEST5G(5, "WPA3-Personal Transition Mode"),
    SECURITY2_4G(6, "WPA 3 Enterprise"),
    UNKNOWN(-1, "Unknown");

    companion object {
        /**
         * A code with no match falls back to UNKNOWN, whose own value is -1.
         */
        fun fromInt(value: Int) = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
