/*
 * Converts ClientEventMessage to and from JSON with Moshi. Reading records in a bit mask which
 * keys appeared. When all seven appeared, the data class constructor is called directly; otherwise
 * a cached reflective constructor lets the class supply its own defaults for the missing ones.
 * Writing emits all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.core.websocket.helpers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class CXClientMessage_ClientEventMessageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CXClientMessage.ClientEventMessage>() {
    /**
     * The index order here is the order the when branches use: 0 is UnitId and 6 is MessageData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("UnitId", "DeviceId", "EventType", "CorrelationId",
            "MessageSource", "FeatureSource", "MessageData")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "unitId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "correlationId")

    /**
     * Filled in by the first message with missing keys. Concurrent first calls may each look it
     * up, which repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CXClientMessage.ClientEventMessage>? = null

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CXClientMessage.ClientEventMessage").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CXClientMessage.ClientEventMessage {
        // These zeros are placeholders: a field whose key is missing gets the class default of -1
        // or null from the constructor, not 0.
        var unitId = 0
        var deviceId = 0
        var eventType = 0
        var correlationId: String? = null
        var messageSource = 0
        var featureSource = 0
        var messageData: String? = null
        // A bit still set means that field was absent and takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for an Int field throws, while the two String fields
                    // accept null. A repeated key overwrites the earlier value.
                    unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "UnitId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    eventType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType", "EventType", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    correlationId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    messageSource = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("messageSource", "MessageSource", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    featureSource = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("featureSource", "FeatureSource", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    messageData = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // All seven fields were present
        if (mask == -128) {
            return CXClientMessage.ClientEventMessage(unitId, deviceId, eventType, correlationId, messageSource,
                    featureSource, messageData)
        }

        var constructor = this.constructorRef
        if (constructor == null) {
            // The Kotlin default-argument constructor takes the seven values, then the mask, whose
            // set bits select defaults, then a marker. For example, if only UnitId and DeviceId
            // are present, bits 0 and 1 are cleared and the mask is -4, so the other five fields
            // use their defaults.
            constructor = CXClientMessage.ClientEventMessage::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor
        }

        return constructor!!.newInstance(unitId, deviceId, eventType, correlationId, messageSource, featureSource,
                messageData, mask, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CXClientMessage.ClientEventMessage?) {
        // A null value throws; wrapping the adapter with nullSafe handles null instead.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("UnitId")
        intAdapter.toJson(writer, value_.unitId)
        writer.name("DeviceId")
        intAdapter.toJson(writer, value_.deviceId)
        writer.name("EventType")
        intAdapter.toJson(writer, value_.eventType)
        // Whether a null CorrelationId or MessageData is written as null or dropped depends on the
        // writer's serializeNulls setting.
        writer.name("CorrelationId")
        nullableStringAdapter.toJson(writer, value_.correlationId)
        writer.name("MessageSource")
        intAdapter.toJson(writer, value_.messageSource)
        writer.name("FeatureSource")
        intAdapter.toJson(writer, value_.featureSource)
        writer.name("MessageData")
        nullableStringAdapter.toJson(writer, value_.messageData)
        writer.endObject()
    }
}
