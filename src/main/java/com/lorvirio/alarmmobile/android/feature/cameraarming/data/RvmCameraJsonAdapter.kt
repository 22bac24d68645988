/*
 * Reads and writes RvmCamera as a JSON object with the required string keys Name and Id. One
 * string adapter serves both fields. fromJson skips unknown keys, and toJson writes both keys in a
 * fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RvmCameraJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RvmCamera>() {

    private val options: JsonReader.Options = JsonReader.Options.of("Name", "Id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("RvmCamera").append(')')
    }

    override fun fromJson(reader: JsonReader): RvmCamera {
        var displayName: String? = null
        var deviceId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull at once, while a repeated key
                // keeps its last value.
                0 -> displayName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayName", "Name", reader)
                1 -> deviceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceId", "Id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are caught only after the whole object is consumed. Name is checked before
        // Id, so an object lacking both reports Name.
        return RvmCamera(
            displayName = displayName ?: throw Util.missingProperty("displayName", "Name", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "Id", reader)
        )
    }

    /**
     * Null is refused, so only non-null cameras are written.
     */
    override fun toJson(writer: JsonWriter, value: RvmCamera?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Name")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("Id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }
}
