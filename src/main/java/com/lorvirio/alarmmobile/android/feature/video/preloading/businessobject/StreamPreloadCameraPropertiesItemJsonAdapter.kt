/*
 * Converts one camera's stream-preload properties between a JSON object and
 * StreamPreloadCameraPropertiesItem. fromJson reads MacAddress as a string and hands the nested
 * VideoStreamProperties object to the WebRTCStreamEndpoint adapter from Moshi, skipping any other
 * keys. Both keys are required, so a JSON null or a missing key throws. toJson writes the two keys
 * in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [StreamPreloadCameraPropertiesItem].
 */
class StreamPreloadCameraPropertiesItemJsonAdapter(moshi: Moshi) : JsonAdapter<StreamPreloadCameraPropertiesItem>() {

    /**
     * "MacAddress" has index 0 and "VideoStreamProperties" has index 1, and these indices match
     * the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("MacAddress", "VideoStreamProperties")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "macAddress")

    /**
     * The nested endpoint object is parsed by whatever adapter Moshi resolves for
     * WebRTCStreamEndpoint.
     */
    private val webRTCStreamEndpointAdapter: JsonAdapter<WebRTCStreamEndpoint> =
        moshi.adapter(WebRTCStreamEndpoint::class.java, emptySet(), "videoStreamProperties")

    override fun toString(): String = "GeneratedJsonAdapter(StreamPreloadCameraPropertiesItem)"

    override fun fromJson(reader: JsonReader): StreamPreloadCameraPropertiesItem {
        reader.beginObject()
        var macAddress: String? = null
        var videoStreamProperties: WebRTCStreamEndpoint? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    macAddress = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here with unexpectedNull, while a key that never
                    // appears fails later with missingProperty.
                    if (macAddress == null) {
                        throw Util.unexpectedNull("macAddress", "MacAddress", reader)
                    }
                }
                1 -> {
                    videoStreamProperties = webRTCStreamEndpointAdapter.fromJson(reader)
                    if (videoStreamProperties == null) {
                        throw Util.unexpectedNull(
                            "videoStreamProperties",
                            "VideoStreamProperties",
                            reader,
                        )
                    }
                }
                -1 -> {
                    // Any other key has its name and value skipped, so extra fields in the payload
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, once every key in the object has been seen.
        if (macAddress == null) {
            throw Util.missingProperty("macAddress", "MacAddress", reader)
        }
        if (videoStreamProperties == null) {
            throw Util.missingProperty(
                "videoStreamProperties",
                "VideoStreamProperties",
                reader,
            )
        }
        return StreamPreloadCameraPropertiesItem(
            macAddress,
            videoStreamProperties,
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamPreloadCameraPropertiesItem?) {
        // A null item cannot be written here; wrap the adapter with nullSafe() to write nullable
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MacAddress")
        stringAdapter.toJson(writer, value_.macAddress)
        writer.name("VideoStreamProperties")
        webRTCStreamEndpointAdapter.toJson(writer, value_.videoStreamProperties)
        writer.endObject()
    }
}
