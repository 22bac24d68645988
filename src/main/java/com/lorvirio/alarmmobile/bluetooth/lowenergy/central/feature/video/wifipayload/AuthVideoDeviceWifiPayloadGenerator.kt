package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.wifipayload

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model.VideoDeviceWifiPayload

class AuthVideoDeviceWifiPayloadGenerator : VideoDeviceWifiPayloadGenerator {
    override suspend fun generateWifiPayload(payload: VideoDeviceWifiPayload): String {
        // Both branches serialize a copy with isPasswordEncrypted set to false. A new payload subtype
        // needs its own branch here.
        return when (payload) {
            is VideoDeviceWifiPayload.FusionDevicesWifiPayload -> payload.copy(isPasswordEncrypted = false)
            is VideoDeviceWifiPayload.ChiconyDevicesWifiPayload -> payload.copy(isPasswordEncrypted = false)
        }.toJson()
    }
}
