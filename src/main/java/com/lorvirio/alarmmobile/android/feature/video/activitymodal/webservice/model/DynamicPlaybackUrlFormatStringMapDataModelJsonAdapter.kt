/*
 * Converts DynamicPlaybackUrlFormatStringMapDataModel to and from a JSON object with the keys
 * PlaybackUrlEnumKey and PlaybackUrlEnumFormatString, and both keys are required. fromJson matches
 * names through the options table and hands each value to the int or string adapter that Moshi
 * supplied at construction. It builds the model only after the object ends, while toJson writes
 * the same two keys. A JSON null value, a missing key, or a null model passed to toJson all throw
 * instead of producing a partial result.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [DynamicPlaybackUrlFormatStringMapDataModel].
 */
@Suppress("unused")
class DynamicPlaybackUrlFormatStringMapDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicPlaybackUrlFormatStringMapDataModel>() {


    /**
     * The positions here are the indexes selectName returns, so they must stay in step with the
     * when branches in fromJson: 0 is the key, 1 is the format string, and any other name gives
     * -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "PlaybackUrlEnumKey",
            "PlaybackUrlEnumFormatString"
        )
    @Suppress("UNCHECKED_CAST")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet<Annotation>(),
            "playbackUrlEnumKey"
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet<Annotation>(),
            "playbackUrlEnumFormatString"
        )

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("DynamicPlaybackUrlFormatStringMapDataModel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DynamicPlaybackUrlFormatStringMapDataModel {
        // Locals start as null so an absent key can be told apart from one that was read, and
        // because the model is built only after the loop, key order in the JSON does not matter.
        var playbackUrlEnumKey: Int? = null
        var playbackUrlEnumFormatString: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here at once with unexpectedNull, while
                // an absent key fails only after the loop with missingProperty. A repeated key
                // overwrites the earlier value, so the last one wins.
                0 -> playbackUrlEnumKey =
                    intAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("playbackUrlEnumKey", "PlaybackUrlEnumKey",
                            reader)
                1 -> playbackUrlEnumFormatString =
                    stringAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("playbackUrlEnumFormatString", "PlaybackUrlEnumFormatString",
                            reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: the input {"PlaybackUrlEnumKey": 3} ends the loop with the format string still
        // null, so this throws missingProperty naming PlaybackUrlEnumFormatString.
        return DynamicPlaybackUrlFormatStringMapDataModel(
            playbackUrlEnumKey = playbackUrlEnumKey ?: throw Util.missingProperty("playbackUrlEnumKey", "PlaybackUrlEnumKey", reader),
            playbackUrlEnumFormatString = playbackUrlEnumFormatString ?: throw Util.missingProperty("playbackUrlEnumFormatString", "PlaybackUrlEnumFormatString", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DynamicPlaybackUrlFormatStringMapDataModel?) {
        if (value_ == null
        ) {
            // A null model is never written as JSON null, so callers that may hold null must go
            // through this adapter's nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written under the same names fromJson matches, so anything this
        // writes can be read back.
        writer.beginObject()
        writer.name("PlaybackUrlEnumKey")
        intAdapter.toJson(
            writer,
            value_.playbackUrlEnumKey
        )
        writer.name("PlaybackUrlEnumFormatString")
        stringAdapter.toJson(
            writer,
            value_.playbackUrlEnumFormatString
        )
        writer.endObject()
    }
}
