/*
 * Converts between a JSON object with capitalized keys and a DeviceModel, in both directions.
 * fromJson walks the object's keys once and matches each key against the options table. It routes
 * each value to the per-type adapter for that key. After endObject it checks that every required
 * property arrived before it builds the model. toJson writes all nine keys in one fixed order
 * through the same adapters. Six properties are required, while CantInstallReason, MacAddress and
 * HasPreviouslyConnected may be absent or null.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DeviceModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceModel>() {
    /**
     * The position of each key here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; a key inserted in the middle shifts every later branch.
     */
    private val options = JsonReader.Options.of(
        "ModelName",
        "ImageUrl",
        "CameraType",
        "CanInstall",
        "CantInstallReason",
        "InstallMethodsGroupProperties",
        "PreInstallationSteps",
        "MacAddress",
        "HasPreviouslyConnected"
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "modelName")
    /**
     * Values under the JSON key CameraType are read with this adapter and stored as
     * videoDeviceManufacturerEnumValue, so the JSON name and the property name differ.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "videoDeviceManufacturerEnumValue")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "canInstall")
    /**
     * This is the same String type as stringAdapter; required and optional strings differ only in
     * whether fromJson throws on a null result.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cantInstallReason")
    private val listOfInstallMethodsGroupPropertiesAdapter = moshi.adapter<List<InstallMethodsGroupProperties>>(
        Types.newParameterizedType(List::class.java, InstallMethodsGroupProperties::class.java),
        emptySet(),
        "installMethodGroup"
    )
    private val listOfPreInstallationStepAdapter = moshi.adapter<List<PreInstallationStep>>(
        Types.newParameterizedType(List::class.java, PreInstallationStep::class.java),
        emptySet(),
        "preInstallationSteps"
    )
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "hasPreviouslyConnected")

    override fun toString(): String {
        // Capacity 33 is the exact length of the result: 21 characters for the prefix, 11 for
        // DeviceModel and 1 for the closing parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("DeviceModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DeviceModel {
        // Every slot starts null so that, after the loop, null means the key never appeared;
        // required slots are then rejected with missingProperty.
        var modelName: String? = null
        var imageUrl: String? = null
        var videoDeviceManufacturerEnumValue: Int? = null
        var canInstall: Boolean? = null
        var cantInstallReason: String? = null
        var installMethodGroup: List<InstallMethodsGroupProperties>? = null
        var preInstallationSteps: List<PreInstallationStep>? = null
        var macAddress: String? = null
        var hasPreviouslyConnected: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites its earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here with unexpectedNull, which
                // is a different error from the key being absent.
                0 -> modelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelName", "ModelName", reader)
                1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "ImageUrl", reader)
                2 -> videoDeviceManufacturerEnumValue =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoDeviceManufacturerEnumValue", "CameraType", reader)
                3 -> canInstall = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canInstall", "CanInstall", reader)
                // Optional: a JSON null and a missing key both leave this null.
                4 -> cantInstallReason = nullableStringAdapter.fromJson(reader)
                5 -> installMethodGroup = listOfInstallMethodsGroupPropertiesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("installMethodGroup", "InstallMethodsGroupProperties", reader)
                6 -> preInstallationSteps = listOfPreInstallationStepAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preInstallationSteps", "PreInstallationSteps", reader)
                7 -> macAddress = nullableStringAdapter.fromJson(reader)
                8 -> hasPreviouslyConnected = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys, which get index -1, are skipped together with their values, so
                    // extra fields in the object do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with all six required keys but no MacAddress builds a model whose
        // macAddress is null; if CameraType is dropped instead, missingProperty reports
        // videoDeviceManufacturerEnumValue and CameraType.
        return DeviceModel(
            modelName = modelName ?: throw Util.missingProperty("modelName", "ModelName", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "ImageUrl", reader),
            videoDeviceManufacturerEnumValue = videoDeviceManufacturerEnumValue ?: throw Util.missingProperty(
                "videoDeviceManufacturerEnumValue",
                "CameraType",
                reader
            ),
            canInstall = canInstall ?: throw Util.missingProperty("canInstall", "CanInstall", reader),
            cantInstallReason = cantInstallReason,
            installMethodGroup = installMethodGroup ?: throw Util.missingProperty(
                "installMethodGroup",
                "InstallMethodsGroupProperties",
                reader
            ),
            preInstallationSteps = preInstallationSteps ?: throw Util.missingProperty(
                "preInstallationSteps",
                "PreInstallationSteps",
                reader
            ),
            macAddress = macAddress,
            hasPreviouslyConnected = hasPreviouslyConnected
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceModel?) {
        // A null model cannot be written; a caller that needs to write null must use a nullSafe
        // wrapper, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are written, the optional ones included, in the same order as the options
        // table.
        writer.beginObject()
        writer.name("ModelName")
        stringAdapter.toJson(writer, value_.modelName)
        writer.name("ImageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("CameraType")
        intAdapter.toJson(writer, value_.videoDeviceManufacturerEnumValue)
        writer.name("CanInstall")
        booleanAdapter.toJson(writer, value_.canInstall)
        writer.name("CantInstallReason")
        nullableStringAdapter.toJson(writer, value_.cantInstallReason)
        writer.name("InstallMethodsGroupProperties")
        listOfInstallMethodsGroupPropertiesAdapter.toJson(writer, value_.installMethodGroup)
        writer.name("PreInstallationSteps")
        listOfPreInstallationStepAdapter.toJson(writer, value_.preInstallationSteps)
        writer.name("MacAddress")
        nullableStringAdapter.toJson(writer, value_.macAddress)
        writer.name("HasPreviouslyConnected")
        nullableBooleanAdapter.toJson(writer, value_.hasPreviouslyConnected)
        writer.endObject()
    }
}
