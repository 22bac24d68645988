/*
 * Turns a JSON object into BatteryInformation and back, matching keys by name through options and
 * handing each value to a Boolean or Int adapter obtained from the Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BatteryInformationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatteryInformation>() {

    /**
     * The index order here decides the when branches in fromJson: 0 is IsBatteryPowered and 1 is
     * BatteryLevel.
     */
    private val options = JsonReader.Options.of("IsBatteryPowered", "BatteryLevel")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isBatteryPowered")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "batteryLevel")

    override fun toString() = "GeneratedJsonAdapter(BatteryInformation)"

    override fun fromJson(reader: JsonReader): BatteryInformation {
        var isBatteryPowered: Boolean? = null
        var batteryLevel: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for keys not in options, and a key seen twice keeps its last
            // value.
            when (reader.selectName(options)) {
                0 -> isBatteryPowered = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isBatteryPowered", "IsBatteryPowered", reader)
                1 -> batteryLevel = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("batteryLevel", "BatteryLevel", reader)
                -1 -> {
                    // Unknown entries are dropped, so
                    // {"IsBatteryPowered":true,"BatteryLevel":80,"Extra":1} yields (true, 80).
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key present with null fails earlier through unexpectedNull, and a key that is absent
        // fails here through missingProperty, so both fields are required.
        return BatteryInformation(
            isBatteryPowered ?: throw Util.missingProperty("isBatteryPowered", "IsBatteryPowered", reader),
            batteryLevel ?: throw Util.missingProperty("batteryLevel", "BatteryLevel", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BatteryInformation?) {
        // Null values are rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsBatteryPowered")
        booleanAdapter.toJson(writer, value.isBatteryPowered)
        writer.name("BatteryLevel")
        intAdapter.toJson(writer, value.batteryLevel)
        writer.endObject()
    }
}
