/*
 * Describes the Wi-Fi credentials for a video device as a sealed type with two variants of the
 * same shape: SSID, password, encryption type, and a flag that says whether the password is
 * already encrypted. The @Json names set the JSON keys, so the password is written as "key". Each
 * variant's toJson passes itself and its own class to a JsonParser held by the base class.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model

import com.lorvirio.alarmmobile.bluetooth.common.util.json.JsonParser
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class VideoDeviceWifiPayload {
    /**
     * Each payload instance creates its own parser in the base constructor. It is protected so
     * that both variants' toJson can reach it.
     */
    protected val jsonParser = JsonParser()
    abstract val password: String
    abstract fun toJson(): String

    @JsonClass(generateAdapter = true)
    data class ChiconyDevicesWifiPayload(
        @Json(name = "SSID")
        val ssid: String,
        @Json(name = "key")
        override val password: String,
        @Json(name = "encryptionType")
        val encryptionType: String,
        @Json(name = "keyEncrypted")
        val isPasswordEncrypted: Boolean,
    ) : VideoDeviceWifiPayload() {
        /**
         * Returns "{}" when the parser yields null, so callers always get a string.
         */
        override fun toJson(): String =
            jsonParser.toJson(this, ChiconyDevicesWifiPayload::class.java) ?: "{}"
    }

    @JsonClass(generateAdapter = true)
    data class FusionDevicesWifiPayload(
        @Json(name = "SSID")
        val ssid: String,
        @Json(name = "key")
        override val password: String,
        @Json(name = "encryptionType")
        val encryptionType: String,
        @Json(name = "keyEncrypted")
        val isPasswordEncrypted: Boolean,
    ) : VideoDeviceWifiPayload() {
        override fun toJson(): String =
            jsonParser.toJson(this, FusionDevicesWifiPayload::class.java) ?: "{}"
    }

    companion object
}
