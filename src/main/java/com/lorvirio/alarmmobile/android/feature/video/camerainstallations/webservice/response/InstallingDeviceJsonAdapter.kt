/*
 * Converts InstallingDevice objects to and from JSON objects whose keys are capitalized names such
 * as DeviceId and ErrorHandlingMessage. The Moshi adapters for ints, booleans, strings,
 * ModalInformation and lists of PostInstallationStepJsonWrapper are built once, when the adapter
 * is constructed. fromJson reads keys in any order into local variables and records in a bit mask
 * which of seven defaultable properties were present. If all seven were present it calls the
 * constructor directly; otherwise it calls Kotlin's synthetic defaults constructor, found by
 * reflection and then cached. toJson writes all fourteen keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InstallingDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InstallingDevice>() {
    /**
     * The index of each name here is the value selectName returns, so this order must match the
     * when branches in fromJson. Several JSON names differ from the property they fill:
     * ErrorHandlingMessage fills errorMessage, CanRetryInstallationProgress fills
     * canRetryInstallation, and PostInstallationSteps fills postInstallationJsonWrapperSteps.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId",
        "UnitId", "IsInstallFinished", "IsInstallSuccess", "Progress", "DeviceName", "StatusMessage",
        "ErrorHandlingMessage", "CanRestartInstallation", "CanRetryInstallationProgress", "Identifier",
        "ModelName", "ModalInformation", "PostInstallationSteps")

    /**
     * One primitive int adapter serves deviceId, unitId and progress. The boolean and string
     * adapters below are likewise shared by every property of their type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "deviceId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isInstallFinished")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceName")

    private val nullableModalInformationAdapter: JsonAdapter<ModalInformation?> =
        moshi.adapter(ModalInformation::class.java, emptySet(), "modalInformation")

    /**
     * Parameterized as List<PostInstallationStepJsonWrapper> so Moshi can resolve an element
     * adapter. The property is nullable, so a JSON null here stays null instead of throwing.
     */
    private val nullableListOfPostInstallationStepJsonWrapperAdapter:
        JsonAdapter<List<PostInstallationStepJsonWrapper>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PostInstallationStepJsonWrapper::class.java
            ), emptySet(),
        "postInstallationJsonWrapperSteps")

    @Volatile
    private var constructorRef: Constructor<InstallingDevice>? = null

    /**
     * A capacity of 38 is exactly the result's length: 21 characters for the prefix, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 38) {
        append("GeneratedJsonAdapter(").append("InstallingDevice").append(')')
    }

    /**
     * Expects the reader to be positioned at an object. A repeated key overwrites its earlier
     * value, unknown keys are skipped, and checks for missing required properties run only after
     * endObject.
     */
    override fun fromJson(reader: JsonReader): InstallingDevice {
        // deviceId and unitId start at 0 because they are primitives. The 0 is only a placeholder,
        // passed along when their mask bit says to use the default.
        var deviceId = 0
        var unitId = 0
        var isInstallFinished: Boolean? = null
        var isInstallSuccess: Boolean? = null
        var progress: Int? = null
        var deviceName: String? = null
        var statusMessage: String? = null
        var errorMessage: String? = null
        var canRestartInstallation: Boolean? = null
        var canRetryInstallation: Boolean? = null
        var identifier: String? = null
        var modelName: String? = null
        var modalInformation: ModalInformation? = null
        var postInstallationJsonWrapperSteps: List<PostInstallationStepJsonWrapper>? = null
        // Starts with every bit set, and reading a defaultable property clears its bit: deviceId
        // bit 0, unitId 1, deviceName 5, statusMessage 6, errorMessage 7, identifier 10, modelName
        // 11. Any bit still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "UnitId", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                // The required booleans and progress clear no mask bit. They have no default path
                // here, so if one is absent, missingProperty reports it after the object ends.
                2 -> isInstallFinished = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isInstallFinished",
                    "IsInstallFinished",
                    reader
                )
                3 -> isInstallSuccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isInstallSuccess",
                    "IsInstallSuccess",
                    reader
                )
                4 -> progress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
                    "Progress", reader)
                5 -> {
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
                        "DeviceName", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    statusMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusMessage",
                        "StatusMessage",
                        reader
                    )
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "errorMessage",
                        "ErrorHandlingMessage",
                        reader
                    )
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> canRestartInstallation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "canRestartInstallation",
                    "CanRestartInstallation",
                    reader
                )
                9 -> canRetryInstallation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "canRetryInstallation",
                    "CanRetryInstallationProgress",
                    reader
                )
                10 -> {
                    identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier",
                        "Identifier", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    modelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelName",
                        "ModelName", reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                // ModalInformation and the step list accept a JSON null and touch no mask bit, so
                // an absent key and an explicit null both leave the value null.
                12 -> modalInformation = nullableModalInformationAdapter.fromJson(reader)
                13 -> postInstallationJsonWrapperSteps =
                    nullableListOfPostInstallationStepJsonWrapperAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next hasNext/selectName would land
                    // on that value instead of on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff31c is -1 with exactly the seven defaultable bits cleared (0xce3), meaning every
        // defaultable property was read. For example, a payload without UnitId leaves bit 1 set,
        // so mask0 is 0xfffff31e and the reflective branch runs. The !! below cannot fail, because
        // a cleared bit means that variable was assigned a non-null value.
        return if (mask0 == 0xfffff31c.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            InstallingDevice(
                deviceId = deviceId,
                unitId = unitId,
                isInstallFinished = isInstallFinished ?: throw Util.missingProperty(
                    "isInstallFinished",
                    "IsInstallFinished",
                    reader
                ),
                isInstallSuccess = isInstallSuccess ?: throw Util.missingProperty(
                    "isInstallSuccess",
                    "IsInstallSuccess",
                    reader
                ),
                progress = progress ?: throw Util.missingProperty("progress", "Progress", reader),
                deviceName = deviceName!!,
                statusMessage = statusMessage!!,
                errorMessage = errorMessage!!,
                canRestartInstallation = canRestartInstallation ?: throw Util.missingProperty(
                    "canRestartInstallation",
                    "CanRestartInstallation",
                    reader
                ),
                canRetryInstallation = canRetryInstallation ?: throw Util.missingProperty(
                    "canRetryInstallation",
                    "CanRetryInstallationProgress",
                    reader
                ),
                identifier = identifier!!,
                modelName = modelName!!,
                modalInformation = modalInformation,
                postInstallationJsonWrapperSteps = postInstallationJsonWrapperSteps
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<InstallingDevice> = this.constructorRef ?:
            InstallingDevice::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, ModalInformation::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Caching avoids repeating the reflective lookup. The parameter types above mirror
                // InstallingDevice's constructor in order, followed by the int mask and the
                // marker, so they must change whenever that constructor does.
                this.constructorRef = it
            }
            // Passing mask0 makes the synthetic constructor use defaults for every parameter whose
            // bit is still set, ignoring the placeholders given for them. The trailing null fills
            // the marker parameter.
            localConstructor.newInstance(
                deviceId,
                unitId,
                isInstallFinished ?: throw Util.missingProperty("isInstallFinished", "IsInstallFinished", reader),
                isInstallSuccess ?: throw Util.missingProperty("isInstallSuccess", "IsInstallSuccess", reader),
                progress ?: throw Util.missingProperty("progress", "Progress", reader),
                deviceName,
                statusMessage,
                errorMessage,
                canRestartInstallation ?: throw Util.missingProperty(
                    "canRestartInstallation",
                    "CanRestartInstallation",
                    reader
                ),
                canRetryInstallation ?: throw Util.missingProperty(
                    "canRetryInstallation",
                    "CanRetryInstallationProgress",
                    reader
                ),
                identifier,
                modelName,
                modalInformation,
                postInstallationJsonWrapperSteps,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON name, not its Kotlin name, in the same order as the
     * options list. ModalInformation and the step list go through their nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value: InstallingDevice?) {
        // A null InstallingDevice is rejected here; callers must wrap the adapter with nullSafe to
        // write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("UnitId")
        intAdapter.toJson(writer, value.unitId)
        writer.name("IsInstallFinished")
        booleanAdapter.toJson(writer, value.isInstallFinished)
        writer.name("IsInstallSuccess")
        booleanAdapter.toJson(writer, value.isInstallSuccess)
        writer.name("Progress")
        intAdapter.toJson(writer, value.progress)
        writer.name("DeviceName")
        stringAdapter.toJson(writer, value.deviceName)
        writer.name("StatusMessage")
        stringAdapter.toJson(writer, value.statusMessage)
        writer.name("ErrorHandlingMessage")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.name("CanRestartInstallation")
        booleanAdapter.toJson(writer, value.canRestartInstallation)
        writer.name("CanRetryInstallationProgress")
        booleanAdapter.toJson(writer, value.canRetryInstallation)
        writer.name("Identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("ModelName")
        stringAdapter.toJson(writer, value.modelName)
        writer.name("ModalInformation")
        nullableModalInformationAdapter.toJson(writer, value.modalInformation)
        writer.name("PostInstallationSteps")
        nullableListOfPostInstallationStepJsonWrapperAdapter.toJson(writer,
            value.postInstallationJsonWrapperSteps)
        writer.endObject()
    }
}
