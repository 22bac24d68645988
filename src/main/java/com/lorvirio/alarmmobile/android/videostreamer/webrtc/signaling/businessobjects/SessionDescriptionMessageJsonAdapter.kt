/*
 * Reads and writes SessionDescriptionMessage as a JSON object keyed "to", "sdp" and "from", and
 * nests the SessionDescriptionJSON adapter for "sdp". fromJson collects the fields into locals and
 * records in a bit mask whether "from" appeared. It then picks between the primary constructor and
 * Kotlin's synthetic default-argument constructor, which it looks up by reflection once and
 * caches.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi adapter for [SessionDescriptionMessage].
 */
class SessionDescriptionMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SessionDescriptionMessage>() {
    private val options = JsonReader.Options.of("to", "sdp", "from")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "receiverName")
    private val sessionDescriptionJSONAdapter: JsonAdapter<SessionDescriptionJSON> =
        moshi.adapter(SessionDescriptionJSON::class.java, emptySet(), "sdp")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "senderName")

    @Volatile
    private var constructorRef: Constructor<SessionDescriptionMessage>? = null

    override fun toString() = "GeneratedJsonAdapter(${"SessionDescriptionMessage"})"

    override fun fromJson(reader: JsonReader): SessionDescriptionMessage {
        var receiverName: String? = null
        var sdp: SessionDescriptionJSON? = null
        var senderName: String? = null
        reader.beginObject()
        // All bits start set, meaning every parameter takes its default; bit 2 (value 4) belongs
        // to senderName, the third constructor parameter.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    receiverName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "receiverName", "to", reader
                    )
                }

                1 -> {
                    sdp = this.sessionDescriptionJSONAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sdp", "sdp", reader
                    )
                }

                2 -> {
                    // Unlike "to" and "sdp", an explicit null is accepted here and still counts as
                    // supplied, so it clears the bit.
                    senderName = this.nullableStringAdapter.fromJson(reader)
                    // Clear the default-value bit of senderName
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is equal only when "from" was present: -1 with bit 2 cleared is 0xfffffffb, so
        // every parameter is given and the primary constructor is enough.
        if (mask == 0xfffffffb.toInt()) {
            return SessionDescriptionMessage(
                receiverName ?: throw Util.missingProperty("receiverName", "to", reader),
                sdp ?: throw Util.missingProperty("sdp", "sdp", reader),
                senderName
            )
        } else {
            // The synthetic constructor takes the three parameters, the int mask and a
            // DefaultConstructorMarker; concurrent first calls may each look it up, and either
            // result can be kept.
            val localConstructor = this.constructorRef
                ?: SessionDescriptionMessage::class.java.getDeclaredConstructor(
                    String::class.java,
                    SessionDescriptionJSON::class.java,
                    String::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // With mask still -1, the constructor applies the default for senderName, so the null
            // passed here is ignored; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                receiverName ?: throw Util.missingProperty("receiverName", "to", reader),
                sdp ?: throw Util.missingProperty("sdp", "sdp", reader),
                senderName, mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, message: SessionDescriptionMessage?) {
        if (message == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("to")
        stringAdapter.toJson(writer, message.receiverName)
        writer.name("sdp")
        sessionDescriptionJSONAdapter.toJson(writer, message.sdp)
        // Whether a null senderName is written as null or the whole "from" entry is dropped
        // depends on the writer's serializeNulls setting.
        writer.name("from")
        nullableStringAdapter.toJson(writer, message.senderName)
        writer.endObject()
    }
}
