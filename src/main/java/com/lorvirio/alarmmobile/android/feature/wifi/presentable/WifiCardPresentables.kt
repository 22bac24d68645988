package com.lorvirio.alarmmobile.android.feature.wifi.presentable

/**
 * Holds the network and profile presentables shown on the Wi-Fi card.
 */
data class WifiCardPresentables (
  var networks: MutableList<NetworkPresentable> = mutableListOf(),
  var profiles: MutableList<ProfilePresentable> = mutableListOf()

) {
    companion object

    /**
     * Splits profiles into groups of three in order; the last group may be shorter, and no
     * profiles gives no groups.
     */
    fun threeProfileChunks(): List<List<ProfilePresentable>> {
        return profiles
            .chunked(3)
    }
}
