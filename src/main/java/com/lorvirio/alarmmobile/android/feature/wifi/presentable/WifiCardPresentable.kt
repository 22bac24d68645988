/*
 * Gives each item on the Wi-Fi card an integer identifier.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.presentable

interface WifiCardPresentable {
    val identifier : Int
}
