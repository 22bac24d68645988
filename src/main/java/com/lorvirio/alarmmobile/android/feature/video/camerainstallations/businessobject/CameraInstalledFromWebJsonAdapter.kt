/*
 * Reads and writes CameraInstalledFromWeb as a JSON object with three required string fields.
 * fromJson matches each name to its index in options and skips unknown keys. It builds the object
 * only after endObject, so a null or absent field throws instead of producing a partial result.
 * toJson writes the same three names in a fixed order through one shared string adapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Explicit Moshi adapter for [CameraInstalledFromWeb].
 */
class CameraInstalledFromWebJsonAdapter(moshi: Moshi) : JsonAdapter<CameraInstalledFromWeb>() {

    /**
     * selectName returns 0, 1 or 2 in this order, so reordering these names requires reordering
     * the when branches in fromJson.
     */
    private val options : JsonReader.Options = JsonReader.Options.of("deviceName", "deviceModel", "macAddress")
    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceName")

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(")
            .append("CameraInstalledFromWeb").append(')')
            .toString()
    }

    /**
     * If a key appears more than once in the input, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): CameraInstalledFromWeb {
        var deviceName : String? = null
        var deviceModel : String? = null
        var macAddress : String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, which is separate from an absent key.
                0 -> deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceName",
                    "deviceName", reader
                )
                1 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceModel",
                    "deviceModel", reader
                )
                2 -> macAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "macAddress",
                    "macAddress", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value unread, so skipValue consumes it before the
                    // next hasNext.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught only here. For example, {"deviceName":"a","deviceModel":"b"}
        // fails on macAddress.
        return CameraInstalledFromWeb(
            deviceName = deviceName ?: throw Util.missingProperty("deviceName", "deviceName", reader),
            deviceModel =  deviceModel ?: throw Util.missingProperty("deviceModel", "deviceModel", reader),
            macAddress = macAddress ?: throw Util.missingProperty("macAddress", "macAddress", reader)
        )
    }

    /**
     * Null values can only be written by wrapping this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CameraInstalledFromWeb?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceName")
        stringAdapter.toJson(writer, value.deviceName)
        writer.name("deviceModel")
        stringAdapter.toJson(writer, value.deviceModel)
        writer.name("macAddress")
        stringAdapter.toJson(writer, value.macAddress)
        writer.endObject()
    }
}
