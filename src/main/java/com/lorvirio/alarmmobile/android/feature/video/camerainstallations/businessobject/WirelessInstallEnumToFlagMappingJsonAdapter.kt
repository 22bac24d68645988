/*
 * Reads and writes a WirelessInstallEnumToFlagMapping as a JSON object with the keys Enum and
 * Flag. fromJson stores each key in a nullable local and skips any other key. It builds the object
 * only when both keys were present and non-null. toJson always writes both keys, Enum first.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WirelessInstallEnumToFlagMappingJsonAdapter(moshi: Moshi) : JsonAdapter<WirelessInstallEnumToFlagMapping>() {
    /**
     * Index 0 is Enum and index 1 is Flag, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Enum", "Flag")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "enum")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "flag")
    override fun toString(): String = buildString(54) { append("GeneratedJsonAdapter(").append("WirelessInstallEnumToFlagMapping").append(')') }
    override fun fromJson(reader: JsonReader): WirelessInstallEnumToFlagMapping = reader.run {
        beginObject()
        var enum: Int? = null
        var flag: String? = null
        while (hasNext()) {
            // For {"Enum":3,"Extra":true,"Flag":"x"}, selectName yields 0, then -1 so Extra is
            // skipped, then 1, giving enum 3 and flag x. If Flag were absent, the loop would end
            // normally and missingProperty would throw below.
            when (selectName(options)) {
                0 -> enum = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("enum_", "Enum", this)
                1 -> flag = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("flag", "Flag", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        return WirelessInstallEnumToFlagMapping(enum = enum ?: throw Util.missingProperty("enum_", "Enum", this), flag = flag ?: throw Util.missingProperty("flag", "Flag", this))
    }

    override fun toJson(writer: JsonWriter, value: WirelessInstallEnumToFlagMapping?) {
        // A null value throws here; wrap the adapter with nullSafe() to write JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()
            name("Enum")
            intAdapter.toJson(this, value.enum)
            name("Flag")
            stringAdapter.toJson(this, value.flag)
            endObject()
        }
    }
}
