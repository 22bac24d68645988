/*
 * Reads and writes VideoStreamProperties with Moshi. fromJson collects each of the five known keys
 * into a nullable local and skips any other key, then builds the data class once the object ends.
 * toJson writes the same five keys back in the same order. A key present with a null value fails
 * at once, while a missing key fails only when the object is built, so every field is required.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VideoStreamPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<VideoStreamProperties>() {
    /**
     * Index order here must match the when branches in fromJson; selectName gives -1 for any key
     * outside this list.
     */
    private val options = JsonReader.Options.of("SignalingServerUrl",
        "SignalingServerToken",
        "CameraAuthToken",
        "HalfDuplexReenableAudioDelayMs",
        "MaxLoadingTimeSeconds")

    /**
     * One string adapter serves the URL and both tokens.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "signalingServerUrl")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "halfDuplexReenableAudioDelayMs")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxLoadingTimeSeconds")

    override fun toString() = "GeneratedJsonAdapter(VideoStreamProperties)"

    /**
     * Despite the nullable return type, this never returns null: each path either builds an
     * instance or throws.
     */
    override fun fromJson(reader: JsonReader): VideoStreamProperties? {
        reader.beginObject()

        // Null means the key has not been seen yet; if a key appears twice, the later value
        // overwrites the earlier one.
        var signalingServerUrl: String? = null
        var signalingServerToken: String? = null
        var cameraAuthToken: String? = null
        var halfDuplexReenableAudioDelayMs: Long? = null
        var maxLoadingTimeSeconds: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    signalingServerUrl = stringAdapter.fromJson(reader)
                    // A JSON null is rejected here with the property and key names, rather than
                    // waiting for the missing-property check.
                    if (signalingServerUrl == null) {
                        throw Util.unexpectedNull("signalingServerUrl",
                            "SignalingServerUrl",
                            reader)
                    }
                }
                1 -> {
                    signalingServerToken = stringAdapter.fromJson(reader)
                    if (signalingServerToken == null) {
                        throw Util.unexpectedNull("signalingServerToken",
                            "SignalingServerToken",
                            reader)
                    }
                }
                2 -> {
                    cameraAuthToken = stringAdapter.fromJson(reader)
                    if (cameraAuthToken == null) {
                        throw Util.unexpectedNull("cameraAuthToken",
                            "CameraAuthToken",
                            reader)
                    }
                }
                3 -> {
                    halfDuplexReenableAudioDelayMs = longAdapter.fromJson(reader)
                    if (halfDuplexReenableAudioDelayMs == null) {
                        throw Util.unexpectedNull("halfDuplexReenableAudioDelayMs",
                            "HalfDuplexReenableAudioDelayMs",
                            reader)
                    }
                }
                4 -> {
                    maxLoadingTimeSeconds = intAdapter.fromJson(reader)
                    if (maxLoadingTimeSeconds == null) {
                        throw Util.unexpectedNull("maxLoadingTimeSeconds",
                            "MaxLoadingTimeSeconds",
                            reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local still null here means its key never appeared, and the first such local in
        // parameter order throws missingProperty. For example, an object holding only
        // SignalingServerUrl fails on signalingServerToken.
        return VideoStreamProperties(
            signalingServerUrl = signalingServerUrl ?: throw Util.missingProperty(
                "signalingServerUrl",
                "SignalingServerUrl",
                reader),
            signalingServerToken = signalingServerToken ?: throw Util.missingProperty(
                "signalingServerToken",
                "SignalingServerToken",
                reader),
            cameraAuthToken = cameraAuthToken ?: throw Util.missingProperty(
                "cameraAuthToken",
                "CameraAuthToken",
                reader),
            halfDuplexReenableAudioDelayMs = halfDuplexReenableAudioDelayMs ?: throw Util.missingProperty(
                "halfDuplexReenableAudioDelayMs",
                "HalfDuplexReenableAudioDelayMs",
                reader),
            maxLoadingTimeSeconds = maxLoadingTimeSeconds ?: throw Util.missingProperty(
                "maxLoadingTimeSeconds",
                "MaxLoadingTimeSeconds",
                reader)
        )
    }

    /**
     * Throws on a null input, so the adapter must be wrapped with nullSafe() wherever null is
     * possible; otherwise it writes all five keys in options order.
     */
    override fun toJson(writer: JsonWriter, properties: VideoStreamProperties?) {
        if (properties == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("SignalingServerUrl")
        stringAdapter.toJson(writer, properties.signalingServerUrl)

        writer.name("SignalingServerToken")
        stringAdapter.toJson(writer, properties.signalingServerToken)

        writer.name("CameraAuthToken")
        stringAdapter.toJson(writer, properties.cameraAuthToken)

        writer.name("HalfDuplexReenableAudioDelayMs")
        longAdapter.toJson(writer, properties.halfDuplexReenableAudioDelayMs)

        writer.name("MaxLoadingTimeSeconds")
        intAdapter.toJson(writer, properties.maxLoadingTimeSeconds)

        writer.endObject()
    }
}
