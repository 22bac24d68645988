package com.lorvirio.alarmmobile.android.feature.wifi.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * API for the [CardWifiClient]
 */
interface CardWifiClient: AlarmClient {
    /**
     * Make a request to get a list of Wi-Fi device profiles.
     */
    fun makeGetProfilesListRequest()

    /**
     * Pauses or unpauses the profile.
     *
     * @param deviceId The ID of the device (not the profile) to change.
     * @param profileId The ID of the profile to change.
     * @param isPaused Whether this profile (or the device for this profile) is being paused or unpaused.
     */
    fun makePauseProfileRequest(deviceId: Int, profileId: String, isPaused: Boolean)
}
