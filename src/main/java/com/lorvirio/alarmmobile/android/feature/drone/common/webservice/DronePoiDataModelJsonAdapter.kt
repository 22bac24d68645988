/*
 * Converts DronePoiDataModel to and from a JSON object with Moshi's streaming API. fromJson reads
 * keys in any order into nullable locals, skipping unknown ones, and builds the model only once
 * all six required fields are present; toJson writes them back in the fixed options order. All
 * three value adapters are obtained once, at construction.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DronePoiDataModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DronePoiDataModel>() {

    /**
     * selectName returns these indexes, 0 for deviceId through 5 for yaw, matching the when
     * branches below; reordering this list without also changing the branches would store values
     * in the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "deviceId",
        "poiId",
        "name",
        "x",
        "y",
        "yaw"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "poiId")

    /**
     * One Double adapter is shared by x, y and yaw.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "x")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DronePoiDataModel").append(')')
    }

    /**
     * Every field is required, so an object such as
     * {"deviceId":1,"poiId":"p","name":"n","x":0.5,"y":2.0} without yaw passes the loop and then
     * throws for yaw in the final checks.
     */
    override fun fromJson(reader: JsonReader): DronePoiDataModel {
        var deviceId: Int? = null
        var poiId: String? = null
        var name: String? = null
        var x: Double? = null
        var y: Double? = null
        var yaw: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites its earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = intAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull(
                            "deviceId",
                            "deviceId",
                            reader
                        )
                    }
                }
                1 -> {
                    poiId = stringAdapter.fromJson(reader)
                    if (poiId == null) {
                        throw Util.unexpectedNull(
                            "poiId",
                            "poiId",
                            reader
                        )
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    x = doubleAdapter.fromJson(reader)
                    // A key that is present with a null value fails at once, before the rest of
                    // the object is read.
                    if (x == null) {
                        throw Util.unexpectedNull("x", "x", reader)
                    }
                }
                4 -> {
                    y = doubleAdapter.fromJson(reader)
                    if (y == null) {
                        throw Util.unexpectedNull("y", "y", reader)
                    }
                }
                5 -> {
                    yaw = doubleAdapter.fromJson(reader)
                    if (yaw == null) {
                        throw Util.unexpectedNull("yaw", "yaw", reader)
                    }
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned for the next
                    // hasNext call.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks run after endObject, in declaration order, so the first absent field is the
        // one reported.
        if (deviceId == null) {
            throw Util.missingProperty("deviceId", "deviceId", reader)
        }

        if (poiId == null) {
            throw Util.missingProperty("poiId", "poiId", reader)
        }

        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }

        if (x == null) {
            throw Util.missingProperty("x", "x", reader)
        }

        if (y == null) {
            throw Util.missingProperty("y", "y", reader)
        }

        if (yaw == null) {
            throw Util.missingProperty("yaw", "yaw", reader)
        }

        // The checks above smart-cast these locals to non-null here.
        return DronePoiDataModel(
            deviceId = deviceId,
            poiId = poiId,
            name = name,
            x = x,
            y = y,
            yaw = yaw,
        )
    }

    /**
     * Writes the keys in the options order; a null model throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, model: DronePoiDataModel?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        intAdapter.toJson(writer, model.deviceId)
        writer.name("poiId")
        stringAdapter.toJson(writer, model.poiId)
        writer.name("name")
        stringAdapter.toJson(writer, model.name)
        writer.name("x")
        doubleAdapter.toJson(writer, model.x)
        writer.name("y")
        doubleAdapter.toJson(writer, model.y)
        writer.name("yaw")
        doubleAdapter.toJson(writer, model.yaw)
        writer.endObject()
    }
}
