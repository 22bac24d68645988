/*
 * Maps the stop-stream request parameters, a JSON object with one required mediaSessionId string,
 * to and from RequestParams. fromJson collects the value while it scans keys and constructs the
 * object after endObject. toJson writes the same key through the shared String adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_StopWebRTCStream_RequestParamsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CameraLiveStreamTrait.StopWebRTCStream.RequestParams>() {
    /**
     * selectName returns 0 for mediaSessionId and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediaSessionId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "mediaSessionId")
    /**
     * 74 covers the 21-character prefix, the 52-character type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(74) {
        append("GeneratedJsonAdapter(")
        append("CameraLiveStreamTrait.StopWebRTCStream.RequestParams")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.StopWebRTCStream.RequestParams {
        reader.beginObject()
        var mediaSessionId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value fails here, and a later duplicate key replaces an earlier one.
                    mediaSessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaSessionId", "mediaSessionId", reader)
                }
                -1 -> {
                    // Other keys are dropped, so added fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is detected only at construction and is reported with missingProperty.
        return CameraLiveStreamTrait.StopWebRTCStream.RequestParams(
            mediaSessionId = mediaSessionId ?: throw Util.missingProperty("mediaSessionId", "mediaSessionId", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            params: CameraLiveStreamTrait.StopWebRTCStream.RequestParams?) {
        // A null argument is refused before any output is written.
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaSessionId")
        stringAdapter.toJson(writer, params.mediaSessionId)
        writer.endObject()
    }
}
