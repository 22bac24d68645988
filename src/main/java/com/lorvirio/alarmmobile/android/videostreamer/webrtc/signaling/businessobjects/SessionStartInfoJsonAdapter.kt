/*
 * Converts SessionStartInfo to and from a JSON object with "publisher_peer_id" and "iceServers"
 * keys, and hands list elements to whatever adapter Moshi supplies for IceServerJSON. Both keys
 * are required and must be non-null, and unknown keys are skipped.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [SessionStartInfo].
 */
class SessionStartInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SessionStartInfo>() {
    private val options = JsonReader.Options.of("publisher_peer_id", "iceServers")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "publisherPeerId")
    /**
     * The adapter is built from a parameterized List<IceServerJSON> type so that Moshi can resolve
     * the element adapter; a request by class alone would lose the element type.
     */
    private val listOfIceServerJSONAdapter = moshi.adapter<List<IceServerJSON>>(
        Types.newParameterizedType(List::class.java, IceServerJSON::class.java),
        emptySet(), "iceServers"
    )

    override fun toString() = "GeneratedJsonAdapter(${"SessionStartInfo"})"

    override fun fromJson(reader: JsonReader): SessionStartInfo {
        var publisherPeerId: String? = null
        var iceServers: List<IceServerJSON>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    publisherPeerId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publisherPeerId", "publisher_peer_id", reader
                    )
                }

                1 -> {
                    // An empty array is accepted and yields an empty list; only a JSON null fails
                    // here.
                    iceServers =
                        this.listOfIceServerJSONAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "iceServers", "iceServers", reader
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // webRTCIceServers is derived inside the SessionStartInfo constructor, so it is rebuilt
        // from the parsed list rather than read from JSON.
        return SessionStartInfo(
            publisherPeerId ?: throw Util.missingProperty("publisherPeerId", "publisher_peer_id", reader),
            iceServers ?: throw Util.missingProperty("iceServers", "iceServers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, info: SessionStartInfo?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publisher_peer_id")
        stringAdapter.toJson(writer, info.publisherPeerId)
        writer.name("iceServers")
        // Only the two constructor properties are written; the derived webRTCIceServers list never
        // appears in the output.
        listOfIceServerJSONAdapter.toJson(writer, info.iceServers)
        writer.endObject()
    }
}
