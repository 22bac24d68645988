/*
 * Wi-Fi profile row for polling whose numeric id is the sum of the character codes in profileId;
 * for example, "ab" gives 97+98 = 195.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.model

import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

data class ProfileItem(
    val profileId: String,
    override val name: String,
    val profileInitials: String,
    var isPaused: Boolean,
    private var isManagedProfile: Boolean,
    val numDevicesPaused: Int
): UberPollItem(profileId.chars().sum(), 0)
