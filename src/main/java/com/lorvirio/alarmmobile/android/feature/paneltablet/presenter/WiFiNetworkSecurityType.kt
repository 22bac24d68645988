/*
 * Lists four Wi-Fi security choices, each tied to a string resource id; toList returns those ids
 * in declaration order, starting with NONE.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.R

enum class WiFiNetworkSecurityType(val value: Int) {
    NONE(R.string.none),
    WEP(R.string.wep),
    WPA_WPA2(R.string.wpa_wpa2),
    WPA3(R.string.wpa3);

    companion object Converter {
        private val map = entries.associateBy(WiFiNetworkSecurityType::value)

        fun toList(): List<Int> {
            return entries.map {
                it.value
            }.toList()
        }
    }
}
