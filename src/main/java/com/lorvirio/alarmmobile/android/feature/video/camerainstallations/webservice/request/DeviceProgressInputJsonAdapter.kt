/*
 * Converts DeviceProgressInput to and from a JSON object with the keys DeviceName, Identifier,
 * ModelName and ShouldStartInstallation. Reading matches each key against a prebuilt options
 * table. It decodes the three strings through one shared String adapter and the flag through a
 * Boolean adapter, and builds the object only once the closing brace is read. Writing emits the
 * four keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Moshi adapter for [DeviceProgressInput].
 */
class DeviceProgressInputJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceProgressInput>() {

    /**
     * The key order here fixes the indexes 0 to 3 that selectName returns in fromJson, so any
     * reordering must be matched in the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("DeviceName", "Identifier", "ModelName", "ShouldStartInstallation")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceName")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "startInstall")

    /**
     * The capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(41)
        .append("GeneratedJsonAdapter(")
        .append("DeviceProgressInput")
        .append(')')
        .toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DeviceProgressInput {
        reader.beginObject()
        var deviceName: String? = null
        var identifier: String? = null
        var modelName: String? = null
        var startInstall: Boolean? = null

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins. An
            // explicit JSON null for any key throws at once instead of leaving the field unset.
            when (reader.selectName(options)) {
                0 -> deviceName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceName", "DeviceName", reader)
                1 -> identifier = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("identifier", "Identifier", reader)
                2 -> modelName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("modelName", "ModelName", reader)
                3 -> startInstall = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("startInstall", "ShouldStartInstallation", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped here
                    // before its value is discarded, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local variable null, which throws a
        // missing-property error naming both the Kotlin and the JSON name.
        return DeviceProgressInput(
            deviceName = deviceName ?: throw Util.missingProperty("deviceName", "DeviceName", reader),
            identifier = identifier ?: throw Util.missingProperty("identifier", "Identifier", reader),
            modelName = modelName ?: throw Util.missingProperty("modelName", "ModelName", reader),
            startInstall = startInstall ?: throw Util.missingProperty("startInstall", "ShouldStartInstallation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceProgressInput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("DeviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("Identifier")
        stringAdapter.toJson(writer, value_.identifier)
        writer.name("ModelName")
        stringAdapter.toJson(writer, value_.modelName)
        writer.name("ShouldStartInstallation")
        booleanAdapter.toJson(writer, value_.startInstall)
        writer.endObject()
    }
}
