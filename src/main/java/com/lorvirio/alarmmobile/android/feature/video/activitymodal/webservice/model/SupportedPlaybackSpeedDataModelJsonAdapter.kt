/*
 * Reads and writes a SupportedPlaybackSpeedDataModel as a JSON object with the keys Speed,
 * SpeedRepresentation and StreamName. fromJson matches each key through the options table into a
 * local, skips unknown keys, and builds the model once the object closes. Speed and
 * SpeedRepresentation are required, while StreamName may be absent or null. toJson writes all
 * three keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SupportedPlaybackSpeedDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SupportedPlaybackSpeedDataModel>() {
    /**
     * The index of each name is what selectName returns, and the when branches in fromJson rely on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Speed", "SpeedRepresentation", "StreamName")

    /**
     * Looked up for the primitive int type; a null result is still rejected where it is used.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
    "speed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "speedRepresentation")

    /**
     * Resolves the same String type as stringAdapter. The difference is only that a null read
     * through this one is kept rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
    emptySet(), "streamName")

    /**
     * The capacity of 53 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 31 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("SupportedPlaybackSpeedDataModel").append(')') }

    /**
     * A null local means its key has not been seen yet, and a repeated key overwrites the earlier
     * value. For example, {"Speed": 2, "SpeedRepresentation": "2x"} builds a model with a null
     * streamName. {"Speed": null} throws unexpectedNull immediately, and {"SpeedRepresentation":
     * "2x"} throws missingProperty for speed after the loop.
     */
    override fun fromJson(reader: JsonReader): SupportedPlaybackSpeedDataModel {
        var speed: Int? = null
        var speedRepresentation: String? = null
        var streamName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> speed = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("speed", "Speed", reader)
                1 -> speedRepresentation = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("speedRepresentation", "SpeedRepresentation",
                        reader)
                // Optional: both an explicit null and an absent key leave streamName null.
                2 -> streamName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's entire value so the next loop pass starts at a
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the two required fields are checked here; streamName is passed through as read.
        return SupportedPlaybackSpeedDataModel(
                speed = speed ?: throw Util.missingProperty("speed", "Speed", reader),
                speedRepresentation = speedRepresentation ?: throw
                Util.missingProperty("speedRepresentation", "SpeedRepresentation", reader),
                streamName = streamName)
    }

    /**
     * A null model is rejected rather than written as JSON null; callers that need null output
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SupportedPlaybackSpeedDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Speed")
        intAdapter.toJson(writer, value_.speed)
        writer.name("SpeedRepresentation")
        stringAdapter.toJson(writer, value_.speedRepresentation)
        writer.name("StreamName")
        nullableStringAdapter.toJson(writer, value_.streamName)
        writer.endObject()
    }
}
