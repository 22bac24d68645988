/*
 * Reads and writes SocketMessage.WebSocketMessage as JSON through Moshi without reflecting on its
 * properties. fromJson matches the eight capitalized names against options by index, reads each
 * value with one of three delegate adapters, and records in a bitmask which names appeared. When
 * any name is missing, it builds the object through the Kotlin defaults constructor so the data
 * class defaults apply. toJson writes all eight names in a fixed order, and the cached constructor
 * is the only state shared between calls.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SocketMessage_WebSocketMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocketMessage.WebSocketMessage>() {

    /**
     * This order fixes the indices that selectName returns in fromJson, so a new name must go at
     * the end with a matching branch and mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId", "EventType", "EventValue", "NewState",
        "Property", "PropertyValue", "QstringForExtraData",
        "EventDateUtc")

    /**
     * This adapter serves both Int fields, nullableAnyAdapter serves the four Any? fields, and
     * nullableStringAdapter serves the two String? fields.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType,
            emptySet<Annotation>(),
            "deviceId"
        )

    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java,
            emptySet<Annotation>(),
            "eventValue"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
            emptySet<Annotation>(),
            "qStringForExtraData"
        )

    /**
     * This is filled on the first read that lacks a name. It is volatile so other threads see the
     * stored reference, and two racing threads only look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<SocketMessage.WebSocketMessage>? = null

    override fun toString(): String {
        return buildString {
                    append("GeneratedJsonAdapter(").append("SocketMessage.WebSocketMessage")
                    append(')')
                }
    }

    override fun fromJson(reader: JsonReader): SocketMessage.WebSocketMessage {
        // These zero and null starts are placeholders, because a field whose mask bit stays set
        // takes the data class default (-1 for the Ints) instead.
        var deviceId = 0
        var eventType = 0
        var eventValue: Any? = null
        var newState: Any? = null
        var property: Any? = null
        var propertyValue: Any? = null
        var qStringForExtraData: String? = null
        var eventDateUtc: String? = null
        // Each bit left set marks a field that was absent and takes its default value
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _temp = intAdapter.fromJson(reader)
                    if (_temp != null) {
                        deviceId = _temp
                    } else {
                        // A JSON null for a non-null Int aborts the whole read instead of falling
                        // back to -1.
                        throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    val _temp = intAdapter.fromJson(reader)
                    if (_temp != null) {
                        eventType = _temp
                    } else {
                        throw Util.unexpectedNull("eventType", "EventType", reader)
                    }
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    eventValue = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    newState = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    property = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    propertyValue = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    qStringForExtraData = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    eventDateUtc = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Seeing all eight names clears bits 0 to 7 of -1, leaving 0xFFFFFF00, which is -256, and
        // only then is the plain constructor used. For example, without EventDateUtc the mask is
        // -256 | 0x80 = -128, so the reflective branch runs.
        return if (mask == -256) {
            SocketMessage.WebSocketMessage(
                deviceId = deviceId,
                eventType = eventType,
                eventValue = eventValue,
                newState = newState,
                property = property,
                propertyValue = propertyValue,
                qStringForExtraData = qStringForExtraData,
                eventDateUtc = eventDateUtc
            )
        } else {
            // This constructor takes the eight fields, the mask and a marker parameter. Each set
            // mask bit makes it use that property's default, so a missing DeviceId yields -1 and
            // not the placeholder 0.
            val localConstructor: Constructor<SocketMessage.WebSocketMessage> =
                this.constructorRef
                    ?: SocketMessage.WebSocketMessage::class.java.getDeclaredConstructor(
                        Int::class.java, Int::class.java, Any::class.java,
                        Any::class.java, Any::class.java, Any::class.java,
                        String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(
                deviceId,
                eventType,
                eventValue,
                newState,
                property,
                propertyValue,
                qStringForExtraData,
                eventDateUtc,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SocketMessage.WebSocketMessage?
    ) {
        // Null is rejected here, and wrapping the adapter with nullSafe() handles null before this
        // point.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names go to the writer in options order, null values included.
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("EventType")
        intAdapter.toJson(writer, value.eventType)
        writer.name("EventValue")
        nullableAnyAdapter.toJson(writer, value.eventValue)
        writer.name("NewState")
        nullableAnyAdapter.toJson(writer, value.newState)
        writer.name("Property")
        nullableAnyAdapter.toJson(writer, value.property)
        writer.name("PropertyValue")
        nullableAnyAdapter.toJson(writer, value.propertyValue)
        writer.name("QstringForExtraData")
        nullableStringAdapter.toJson(writer, value.qStringForExtraData)
        writer.name("EventDateUtc")
        nullableStringAdapter.toJson(writer, value.eventDateUtc)
        writer.endObject()
    }
}
