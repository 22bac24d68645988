/*
 * Converts between RvmArmingEvent and JSON objects keyed Cameras, Time and StatusChange using
 * Moshi. fromJson matches each key by its index in options and hands the value to a per-type
 * adapter. It also records in a bitmask which keys appeared. When all three appeared it calls the
 * primary constructor; otherwise it passes the mask to a defaults constructor found by reflection
 * and cached in constructorRef.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RvmArmingEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RvmArmingEvent>() {

    /**
     * Filled on the first decode that lacks a property. Threads racing on that first decode may
     * each look the constructor up, and each stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<RvmArmingEvent>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("Cameras", "Time", "StatusChange")

    private val listOfRvmCameraAdapter: JsonAdapter<List<RvmCamera>> = moshi
        .adapter(
            Types.newParameterizedType(List::class.java, RvmCamera::class.java),
            emptySet(),
            "cameras"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "eventTime")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "statusChange")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RvmArmingEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): RvmArmingEvent {
        var cameras: List<RvmCamera>? = null
        var eventTime: String? = null
        var statusChange = 0

        // Each set bit marks a property not yet read; all three read leaves -8
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, or -1 for any other key; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    cameras = listOfRvmCameraAdapter.fromJson(reader)
                    // An explicit JSON null for Cameras fails here instead of reaching the
                    // defaults path.
                    if (cameras == null) throw Util.unexpectedNull("cameras", "Cameras", reader)
                    mask = mask and (1).inv()
                }
                1 -> {
                    eventTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2).inv()
                }
                2 -> {
                    statusChange = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusChange", "StatusChange", reader)
                    mask = mask and (4).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -8) {
            // The !! holds because bit 0 is cleared only after the null check on the Cameras
            // value.
            return RvmArmingEvent(
                cameras = cameras!!,
                eventTime = eventTime,
                statusChange = statusChange
            )
        } else {
            // Missing properties fall back to the constructor that applies Kotlin defaults
            val constructor = this.constructorRef ?: RvmArmingEvent::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // For example, with Time absent the mask ends as -1 and ~1 and ~4 = -6, leaving bit 1
            // set so eventTime takes its default; the last two arguments fill the mask and marker
            // slots.
            return constructor.newInstance(cameras, eventTime, statusChange, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: RvmArmingEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are always written in this order; a null eventTime goes to
        // nullableStringAdapter rather than being skipped.
        writer.beginObject()
        writer.name("Cameras")
        listOfRvmCameraAdapter.toJson(writer, value.cameras)
        writer.name("Time")
        nullableStringAdapter.toJson(writer, value.eventTime)
        writer.name("StatusChange")
        intAdapter.toJson(writer, value.statusChange)
        writer.endObject()
    }
}
