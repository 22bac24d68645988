/*
 * Converts BleVideoDeviceToken to and from a JSON object holding one bleDeviceToken string, and
 * passes the string value itself to an adapter taken from the Moshi instance. fromJson walks the
 * object's names and keeps the last token it sees. It fails when the token is null or absent, and
 * toJson rejects a null value.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BleVideoDeviceTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BleVideoDeviceToken>() {

    /**
     * selectName returns 0 for bleDeviceToken and -1 for any other name, and fromJson branches on
     * that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bleDeviceToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "bleDeviceToken"
    )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BleVideoDeviceToken").append(')')
    }

    override fun fromJson(reader: JsonReader): BleVideoDeviceToken {
        var bleDeviceToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bleDeviceToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bleDeviceToken", "bleDeviceToken", reader)
                -1 -> {
                    // Unknown names are consumed along with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BleVideoDeviceToken(
            bleDeviceToken = bleDeviceToken ?: throw Util.missingProperty("bleDeviceToken", "bleDeviceToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BleVideoDeviceToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bleDeviceToken")
        stringAdapter.toJson(writer, value_.bleDeviceToken)
        writer.endObject()
    }
}
