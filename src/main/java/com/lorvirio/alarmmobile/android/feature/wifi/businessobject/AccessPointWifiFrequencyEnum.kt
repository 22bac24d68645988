/*
 * Names the Wi-Fi bands as bit flags: DUALBAND's 0b11 is the 2.4GHz bit 0b01 combined with the
 * 5GHz bit 0b10.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.businessobject

@Suppress("MemberVisibilityCanBePrivate")
enum class AccessPointWifiFrequencyEnum(val value: Int, private val desc: String) {
    UNKNOWN(0,"Unknown"),
    TWOFOURGHZ( 0b01, "2.4GHz"),
    FIVEGHZ( 0b10, "5GHz"),
    DUALBAND(0b11, "2.4GHz, 5GHz");

    companion object
}
