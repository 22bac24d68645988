package com.lorvirio.alarmmobile.android.feature.noisemonitor.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A noise sensor device with its state and the time it was last activated.
 */
@JsonClass(generateAdapter = true)
data class NoiseSensorItem(
    @Json(name = "CustomerId") var customerId: Int = 0,
    @Json(name = "DeviceId") var deviceId: Int = 0,
    @Json(name = "DeviceName") var name: String = "",
    @Json(name = "SensorState") var sensorState: Int = 0,
    @Json(name = "LastActivatedDateUTC") var lastActivatedDateUtc: String = ""
)
