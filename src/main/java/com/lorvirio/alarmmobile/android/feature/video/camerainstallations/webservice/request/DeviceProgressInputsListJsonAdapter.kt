/*
 * Converts DeviceProgressInputsList to and from a JSON object whose single key,
 * DeviceProgressInputsList, holds an array of device entries. The array goes through a List
 * adapter requested from Moshi, which decodes each element as a DeviceProgressInput. The wrapper
 * is built only after the object closes.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Moshi adapter for [DeviceProgressInputsList].
 */
class DeviceProgressInputsListJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceProgressInputsList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceProgressInputsList")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can resolve an adapter for
     * List<DeviceProgressInput> rather than for a raw List.
     */
    private val listOfDeviceProgressInputAdapter: JsonAdapter<List<DeviceProgressInput>> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, DeviceProgressInput::class.java),
                    emptySet(),
                    "inputList")

    /**
     * The capacity 46 is the exact result length: 21 for the prefix, 24 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = StringBuilder(46)
            .append("GeneratedJsonAdapter(")
            .append("DeviceProgressInputsList")
            .append(')')
            .toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DeviceProgressInputsList {
        reader.beginObject()
        var inputList: List<DeviceProgressInput>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array yields an empty list and is accepted. A JSON null throws here,
                // and a missing key throws after endObject.
                0 -> inputList = listOfDeviceProgressInputAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("inputList", "DeviceProgressInputsList", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceProgressInputsList(
                inputList = inputList ?: throw Util.missingProperty("inputList", "DeviceProgressInputsList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceProgressInputsList?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("DeviceProgressInputsList")
        listOfDeviceProgressInputAdapter.toJson(writer, value_.inputList)
        writer.endObject()
    }
}
