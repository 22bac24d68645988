/*
 * Immutable value holder grouping session, room, client, endpoint and country settings with a
 * launch-settings flag.
 */
package com.lorvirio.alarmmobile.android.feature.nami.util

data class NamiHostConfigurationParams(
    val sessionCode: String,
    val roomId: String,
    val clientId: String,
    val baseUrl: String,
    val countryCode: String,
    val shouldLaunchSettings: Boolean,
)
