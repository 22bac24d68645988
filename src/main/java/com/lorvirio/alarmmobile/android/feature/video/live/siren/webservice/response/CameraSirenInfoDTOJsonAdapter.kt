/*
 * Converts CameraSirenInfoDTO to and from JSON by hand, using Moshi's streaming reader and writer.
 * fromJson walks the object once, matching each name against a fixed options table and decoding it
 * through per-type delegate adapters. After the object closes, it checks that every required field
 * was seen. toJson writes the same five names in a fixed order. The transient isActualUpdate is
 * neither read nor written, so a round trip resets it to true.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class CameraSirenInfoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CameraSirenInfoDTO>() {
    override fun toString() = buildString(40) {
        append("GeneratedJsonAdapter(").append("CameraSirenInfoDTO").append(')')
    }

    /**
     * The index in this list is what selectName returns, so the when branches 0 to 4 depend on
     * this order; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId", "TimestampEndUtc",
        "IsActive", "IsWarningSoundEnabled", "IsWarningLightEnabled"
    )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "timestampEndUtc")

    /**
     * One boolean adapter serves all three boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isActive")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CameraSirenInfoDTO {
        // Every local starts as null, so after the loop a null means the name never appeared; a
        // repeated name simply overwrites the earlier value.
        var deviceId: Int? = null
        var timestampEndUtc: String? = null
        var isActive: Boolean? = null
        var isWarningSoundEnabled: Boolean? = null
        var isWarningLightEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "DeviceId", reader
                    )
                }
                // TimestampEndUtc is the only field that may be null or absent; toStatus later
                // rejects a missing value when the siren is active.
                1 -> timestampEndUtc = nullableStringAdapter.fromJson(reader)
                2 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isActive", "IsActive", reader
                )
                3 -> {
                    isWarningSoundEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isWarningSoundEnabled", "IsWarningSoundEnabled",
                            reader
                        )
                }
                4 -> {
                    isWarningLightEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isWarningLightEnabled",
                            "IsWarningLightEnabled",
                            reader
                        )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"DeviceId":3,"IsActive":false} fails here with missingProperty for
        // IsWarningSoundEnabled, since deviceId and isActive were set and the timestamp needs no
        // check.
        return CameraSirenInfoDTO(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "DeviceId", reader),
            timestampEndUtc = timestampEndUtc,
            isActive = isActive
                ?: throw Util.missingProperty("isActive", "IsActive", reader),
            isWarningSoundEnabled = isWarningSoundEnabled ?: throw Util.missingProperty(
                "isWarningSoundEnabled", "IsWarningSoundEnabled",
                reader
            ),
            isWarningLightEnabled = isWarningLightEnabled ?: throw Util.missingProperty(
                "isWarningLightEnabled",
                "IsWarningLightEnabled",
                reader
            )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CameraSirenInfoDTO?) {
        // A null value is rejected before beginObject, so nothing is written for it.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value_.deviceId)
        writer.name("TimestampEndUtc")
        // A null timestamp goes through the nullable adapter as a JSON null value.
        nullableStringAdapter.toJson(writer, value_.timestampEndUtc)
        writer.name("IsActive")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("IsWarningSoundEnabled")
        booleanAdapter.toJson(writer, value_.isWarningSoundEnabled)
        writer.name("IsWarningLightEnabled")
        booleanAdapter.toJson(writer, value_.isWarningLightEnabled)
        writer.endObject()
    }
}
