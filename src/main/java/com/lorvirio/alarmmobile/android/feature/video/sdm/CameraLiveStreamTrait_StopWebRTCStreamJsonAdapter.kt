/*
 * Reads and writes the stop-stream command, a JSON object with a nested params object and a
 * command string. The nested object goes to the RequestParams adapter obtained from Moshi and the
 * string goes to Moshi's String adapter, so this class only walks keys and checks that each is
 * present. Both fields are required on read. On write they are emitted params first, then command.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_StopWebRTCStreamJsonAdapter(moshi: Moshi) :
    JsonAdapter<CameraLiveStreamTrait.StopWebRTCStream>() {
    /**
     * The order here fixes the indexes, params as 0 and command as 1, which match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("params", "command")
    private val requestParamsAdapter =
        moshi.adapter<CameraLiveStreamTrait.StopWebRTCStream.RequestParams>(CameraLiveStreamTrait.StopWebRTCStream.RequestParams::class.java,
            emptySet(), "params")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "command")

    /**
     * 60 = 21 for the prefix + 38 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(")
        append("CameraLiveStreamTrait.StopWebRTCStream")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.StopWebRTCStream {
        reader.beginObject()
        var params: CameraLiveStreamTrait.StopWebRTCStream.RequestParams? = null
        var command: String? = null
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value. A
            // JSON null for either key throws unexpectedNull.
            when (reader.selectName(options)) {
                0 -> {
                    params = requestParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params", "params",
                        reader)
                }
                1 -> {
                    command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command", "command",
                        reader)
                }
                -1 -> {
                    // Unrecognized keys are consumed whole, nested objects included, so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run in declaration order, so when both keys are absent the error
        // names params.
        return CameraLiveStreamTrait.StopWebRTCStream(
            params = params ?: throw Util.missingProperty("params", "params", reader),
            command = command ?: throw Util.missingProperty("command", "command", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
            stream: CameraLiveStreamTrait.StopWebRTCStream?) {
        // This adapter writes only non-null values; nullable output needs nullSafe().
        if (stream == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("params")
        requestParamsAdapter.toJson(writer, stream.params)
        writer.name("command")
        stringAdapter.toJson(writer, stream.command)
        writer.endObject()
    }
}
