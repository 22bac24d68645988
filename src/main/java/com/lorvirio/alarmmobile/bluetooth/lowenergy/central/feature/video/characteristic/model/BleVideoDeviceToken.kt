/*
 * Holds one token string, which Moshi reads and writes as an object with a single bleDeviceToken
 * field.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BleVideoDeviceToken(
    val bleDeviceToken: String
)
