/*
 * Reads and writes ChiconyDevicesWifiPayload as a JSON object whose keys SSID, key, encryptionType
 * and keyEncrypted map to ssid, password, encryptionType and isPasswordEncrypted. fromJson stores
 * each field in a nullable local while it scans the object, and builds the payload only after the
 * object closes, so key order in the input does not matter. toJson writes all four keys in a fixed
 * order. String and Boolean conversion is handed to adapters taken from the Moshi instance given
 * to the constructor.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoDeviceWifiPayload_ChiconyDevicesWifiPayloadJsonAdapter(moshi: Moshi) :
        JsonAdapter<VideoDeviceWifiPayload.ChiconyDevicesWifiPayload>() {
    /**
     * selectName returns the position in this list: 0 SSID, 1 key, 2 encryptionType, 3
     * keyEncrypted. The when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "SSID", "key",
            "encryptionType", "keyEncrypted")
    /**
     * A single String adapter serves ssid, password and encryptionType for both reading and
     * writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "ssid")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "isPasswordEncrypted")

    /**
     * The 70 only presizes the builder and does not limit the length of the text.
     */
    override fun toString(): String = buildString(70) {
            append("GeneratedJsonAdapter(").append("VideoDeviceWifiPayload.ChiconyDevicesWifiPayload").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoDeviceWifiPayload.ChiconyDevicesWifiPayload {
        var ssid: String? = null
        var password: String? = null
        var encryptionType: String? = null
        var isPasswordEncrypted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // A key that is present with an explicit JSON null fails at once. The error names
                // both the Kotlin property and the JSON key.
                0 -> ssid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ssid", "SSID",
                        reader)

                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "key", reader)

                2 -> encryptionType = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("encryptionType", "encryptionType", reader)

                3 -> isPasswordEncrypted = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isPasswordEncrypted", "keyEncrypted", reader)

                -1 -> {
                    // Keys outside options come back as -1. They are skipped together with their
                    // value, so extra fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and raises missingProperty. For example,
        // {"SSID":"a","key":"b","encryptionType":"c"} fails on isPasswordEncrypted.
        return VideoDeviceWifiPayload.ChiconyDevicesWifiPayload(
            ssid ?: throw Util.missingProperty("ssid", "SSID", reader),
            password ?: throw Util.missingProperty("password", "key", reader),
            encryptionType ?: throw Util.missingProperty("encryptionType", "encryptionType", reader),
            isPasswordEncrypted ?: throw Util.missingProperty("isPasswordEncrypted", "keyEncrypted", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoDeviceWifiPayload.ChiconyDevicesWifiPayload?) {
        // A null payload is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The four keys are written in the same order as options, each value going through the
        // adapter matching its type.
        writer.beginObject()
        writer.name("SSID")
        stringAdapter.toJson(writer, value.ssid)
        writer.name("key")
        stringAdapter.toJson(writer, value.password)
        writer.name("encryptionType")
        stringAdapter.toJson(writer, value.encryptionType)
        writer.name("keyEncrypted")
        booleanAdapter.toJson(writer, value.isPasswordEncrypted)
        writer.endObject()
    }
}
