/*
 * Converts the talk-back request parameters to and from a JSON object that holds one string,
 * mediaSessionId. Parsing reads the object key by key and builds RequestParams only after the
 * closing brace. Writing emits that single key through the same String adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_StartStopTalkBack_RequestParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CameraLiveStreamTrait.StartStopTalkBack.RequestParams>() {
    /**
     * selectName maps mediaSessionId to index 0, and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediaSessionId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "mediaSessionId")
    /**
     * Capacity 75 is the exact length: 21 characters of prefix, 53 of type name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(75) {
        append("GeneratedJsonAdapter(")
        append("CameraLiveStreamTrait.StartStopTalkBack.RequestParams")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.StartStopTalkBack.RequestParams {
        reader.beginObject()
        var mediaSessionId: String? = null
        while (reader.hasNext()) {
            // If the key repeats, the last value wins, and an explicit JSON null fails at once
            // with unexpectedNull.
            when (reader.selectName(options)) {
                0 -> {
                    mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSessionId", "mediaSessionId", reader)
                }
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key is caught only here, after endObject, and reported as missingProperty.
        return CameraLiveStreamTrait.StartStopTalkBack.RequestParams(
            mediaSessionId = mediaSessionId ?: throw Util.missingProperty("mediaSessionId", "mediaSessionId", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            params: CameraLiveStreamTrait.StartStopTalkBack.RequestParams?) {
        // Only non-null values are written; callers who need nullable output wrap this adapter
        // with nullSafe().
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, params.mediaSessionId)
        writer.endObject()
    }
}
