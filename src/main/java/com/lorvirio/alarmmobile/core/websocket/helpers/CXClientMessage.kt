/*
 * Models a client event message, with JSON keys set by @Json to capitalized names.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class CXClientMessage {
    /**
     * Every Int defaults to -1 and each String to null, so an absent key yields those values.
     */
    @JsonClass(generateAdapter = true)
    data class ClientEventMessage(
        @Json(name = "UnitId") val unitId: Int = -1,
        @Json(name = "DeviceId") val deviceId: Int = -1,
        @Json(name = "EventType") val eventType: Int = -1,
        @Json(name = "CorrelationId") val correlationId: String? = null,
        @Json(name = "MessageSource") val messageSource: Int = -1,
        @Json(name = "FeatureSource") val featureSource: Int = -1,
        @Json(name = "MessageData") val messageData: String? = null,
    )
}
