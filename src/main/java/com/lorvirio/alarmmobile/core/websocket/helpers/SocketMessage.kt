/*
 * Parses one raw websocket payload into a WebSocketMessage with the shared Moshi instance as soon
 * as the object is constructed, and exposes the result as msgJson. Parse failures are logged
 * rather than thrown, so bad input leaves msgJson at its defaults instead of failing construction.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class SocketMessage(message: Any?) {

    /**
     * Holds the default instance (deviceId and eventType both -1) unless parsing succeeds, and it
     * is assigned only in init.
     */
    @get:Synchronized
    var msgJson: WebSocketMessage = WebSocketMessage()
        private set

    private val socketMessageError = Throwable("Couldn't parse message: $message")

    init {
        try {
            // A non-String message throws ClassCastException and is caught below like malformed JSON.
            // A JSON null result throws an Exception with socketMessageError's message.
            JSONParser.moshi.adapter(WebSocketMessage::class.java)
                .fromJson(message as String)?.let {
                    msgJson = it
                } ?: throw Exception(socketMessageError.message)
        } catch (e: Exception) {
            // Only Exception is caught, and msgJson keeps its default value.
            BaseLogger.pe("Failed to parse websocket message. ${e.message}")
        }
    }

    /**
     * Names missing from the JSON take the defaults below, and each Json name maps a capitalized
     * server key to a property.
     */
    @JsonClass(generateAdapter = true)
    data class WebSocketMessage(
        @Json(name = "DeviceId")
        val deviceId: Int = -1,
        @Json(name = "EventType")
        val eventType: Int = -1,
        @Json(name = "EventValue")
        val eventValue: Any? = null,
        @Json(name = "NewState")
        val newState: Any? = null,
        @Json(name = "Property")
        val property: Any? = null,
        @Json(name = "PropertyValue")
        val propertyValue: Any? = null,
        @Json(name = "QstringForExtraData")
        val qStringForExtraData: String? = null,
        @Json(name = "EventDateUtc")
        val eventDateUtc: String? = null
    )
}
