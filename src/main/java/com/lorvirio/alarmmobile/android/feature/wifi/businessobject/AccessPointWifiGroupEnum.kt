/*
 * Maps integer Wi-Fi network group codes 0 to 3 to named groups.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.businessobject

enum class AccessPointWifiGroupEnum(val value: Int, private val desc: String) {
    UNKNOWN(0,"Unknown"),
    PRIMARY(1,"Primary"),
    GUEST(2,"Guest"),
    SECURITY(3, "Security");

    companion object Companion {
        /**
         * Scans every entry; any code without a match, such as 7 or -2, returns UNKNOWN instead of
         * throwing.
         */
        fun fromInt(value: Int) = AccessPointWifiGroupEnum.values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}
