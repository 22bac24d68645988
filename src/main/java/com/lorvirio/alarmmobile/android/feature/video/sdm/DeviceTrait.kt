/*
 * Declares the JSON shape of a device response whose traits object holds optional connectivity and
 * camera-video entries, plus an enum that maps a connectivity status string to a constant.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class DeviceTrait {
    @JsonClass(generateAdapter = true)
    data class DeviceResponse(
        val traits: Traits
    ) {
        @JsonClass(generateAdapter = true)
        data class Traits(
            @Json(name = "sdm.devices.traits.Connectivity")
            val connectivity: ConnectivityTrait?,
            @Json(name = "sdm.devices.traits.CameraVideo")
            val cameraEnabled: CameraEnabledTrait?
        ) {
            @JsonClass(generateAdapter = true)
            data class ConnectivityTrait(val status: String)

            @JsonClass(generateAdapter = true)
            data class CameraEnabledTrait(val enabled: Boolean)
        }
    }

    enum class ConnectivityStatusEnum(private val value: String) {
        ONLINE("ONLINE"),
        OFFLINE("OFFLINE");

        companion object Converter {
            /**
             * Each constant is keyed by its string, so fromString returns null for any other
             * value; matching is case-sensitive, so "online" gives null.
             */
            private val map = ConnectivityStatusEnum.entries.associateBy { it.value }
            fun fromString(status: String) = map[status]
        }
    }
}
