package com.lorvirio.alarmmobile.android.feature.basedevice

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.Json

/**
 * Devices always have a [BackendImagesEnum] AKA Custom Icon or CI
 */
interface BaseDevice {
    /**
     * Moshi reads and writes this under the JSON key "CustomIcon".
     */
    @Json(name = "CustomIcon")
    var customIcon: BackendImagesEnum
}
