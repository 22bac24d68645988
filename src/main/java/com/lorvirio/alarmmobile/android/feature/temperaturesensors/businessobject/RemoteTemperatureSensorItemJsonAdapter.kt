/*
 * Converts RemoteTemperatureSensorItem to and from a JSON object whose keys are the PascalCase
 * names in options. fromJson walks the object once, decodes each known key through one of four
 * shared type adapters and clears that key's bit in a 14-bit mask. When every key was seen it
 * calls the primary constructor directly. Otherwise it calls a reflective defaults constructor,
 * which is looked up once and cached in constructorRef for later calls. toJson writes all 14 keys
 * in a fixed order, so JSON it produces always reads back through the direct-constructor path.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteTemperatureSensorItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemoteTemperatureSensorItem>() {
    /**
     * The position of each name is the index selectName returns, and that index picks the matching
     * when branch and mask bit in fromJson, so reordering or inserting names here breaks that
     * mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId", "CustomerId", "Description", "IsPaired",
        "PairedDeviceId", "IsInMalfunction", "CurrentTempConverted",
        "StepValue", "IsOutsideTempThresholds", "UpdateCommandWasSent",
        "HasRealValue", "SupportsHumidityDisplay", "Humidity",
        "TempUnits"
    )
    /**
     * The third argument is only the property name Moshi reports in errors; this one Int adapter
     * serves all five Int properties, just as the Boolean adapter serves all six Boolean ones.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPaired")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "currentTempConverted")

    /**
     * Volatile makes a constructor cached by one thread visible to others; two threads racing here
     * at worst both look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RemoteTemperatureSensorItem>? = null

    override fun toString(): String = buildString(capacity = 49) {
        append("GeneratedJsonAdapter(").append("RemoteTemperatureSensorItem").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteTemperatureSensorItem {
        // All bits start set, and each key read clears bit i for option index i. For example,
        // reading only DeviceId and Description clears bits 0 and 2, giving -1 and ~1 and ~4 = -6.
        var ctorMask = -1
        // These zero values are placeholders: for any property whose mask bit is still set, the
        // defaults constructor ignores the passed value and applies the class's declared default.
        var id: Int = 0
        var customerId: Int = 0
        var name: String? = null
        var isPaired: Boolean = false
        var pairedDeviceId: Int = 0
        var isInMalfunction: Boolean = false
        var currentTempConverted: Double = 0.0
        var stepValue: Double = 0.0
        var isTemperatureOutsideOfThreshold: Boolean = false
        var updateCommandWasSent: Boolean = false
        var hasRealValue: Boolean = false
        var supportsHumidityDisplay: Boolean = false
        var humidity: Int = 0
        var tempUnits: Int = 0

        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An absent key is allowed and falls back to a default, but a key present with
                    // an explicit JSON null throws here, naming both the property and the JSON
                    // key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "DeviceId", reader)
                    ctorMask = ctorMask and 1.inv()
                }
                1 -> {
                    customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    ctorMask = ctorMask and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Description", reader)
                    ctorMask = ctorMask and 4.inv()
                }
                3 -> {
                    isPaired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaired", "IsPaired", reader)
                    ctorMask = ctorMask and 8.inv()
                }
                4 -> {
                    pairedDeviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pairedDeviceId", "PairedDeviceId", reader)
                    ctorMask = ctorMask and 16.inv()
                }
                5 -> {
                    isInMalfunction = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isInMalfunction", "IsInMalfunction", reader)
                    ctorMask = ctorMask and 32.inv()
                }
                6 -> {
                    currentTempConverted = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTempConverted", "CurrentTempConverted", reader)
                    ctorMask = ctorMask and 64.inv()
                }
                7 -> {
                    stepValue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stepValue", "StepValue", reader)
                    ctorMask = ctorMask and 128.inv()
                }
                8 -> {
                    isTemperatureOutsideOfThreshold = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTemperatureOutsideOfThreshold", "IsOutsideTempThresholds", reader)
                    ctorMask = ctorMask and 256.inv()
                }
                9 -> {
                    updateCommandWasSent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateCommandWasSent", "UpdateCommandWasSent", reader)
                    ctorMask = ctorMask and 512.inv()
                }
                10 -> {
                    hasRealValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasRealValue", "HasRealValue", reader)
                    ctorMask = ctorMask and 1024.inv()
                }
                11 -> {
                    supportsHumidityDisplay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportsHumidityDisplay", "SupportsHumidityDisplay", reader)
                    ctorMask = ctorMask and 2048.inv()
                }
                12 -> {
                    humidity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("humidity", "Humidity", reader)
                    ctorMask = ctorMask and 4096.inv()
                }
                13 -> {
                    tempUnits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tempUnits", "TempUnits", reader)
                    ctorMask = ctorMask and 8192.inv()
                }
            }
        }
        reader.endObject()

        // -16384 is -1 with exactly the low 14 bits cleared (2^14 = 16384), which is the mask only
        // after each of the 14 branches has run at least once. Repeated keys clear the same bit
        // again and the last value wins.
        if (ctorMask == -16384) {
            // every property was present in the JSON
            return RemoteTemperatureSensorItem(
                id = id,
                customerId = customerId,
                name = name as String,
                isPaired = isPaired,
                pairedDeviceId = pairedDeviceId,
                isInMalfunction = isInMalfunction,
                currentTempConverted = currentTempConverted,
                stepValue = stepValue,
                isTemperatureOutsideOfThreshold = isTemperatureOutsideOfThreshold,
                updateCommandWasSent = updateCommandWasSent,
                hasRealValue = hasRealValue,
                supportsHumidityDisplay = supportsHumidityDisplay,
                humidity = humidity,
                tempUnits = tempUnits
            )
        } else {
            // synthetic defaults constructor: the 14 properties, the mask and the marker
            val localConstructor: Constructor<RemoteTemperatureSensorItem> = this.constructorRef
                ?: RemoteTemperatureSensorItem::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // and the trailing null fills the marker parameter. If Description was absent, name is
            // still null here but is replaced by its default because bit 2 is still set.
            return localConstructor.newInstance(
                id, customerId, name, isPaired,
                pairedDeviceId, isInMalfunction, currentTempConverted,
                stepValue, isTemperatureOutsideOfThreshold, updateCommandWasSent,
                hasRealValue, supportsHumidityDisplay, humidity,
                tempUnits, ctorMask, null
            )
        }
    }

    /**
     * Writes every property unconditionally; nothing is omitted even when it equals a default.
     */
    override fun toJson(writer: JsonWriter, item: RemoteTemperatureSensorItem?) {
        // A null item is rejected instead of being written as JSON null; callers that need null
        // output must use the nullSafe wrapper the message names.
        if (item == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names must stay identical to those in options, or output from this method would no
        // longer be read back by fromJson.
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, item.id)
        writer.name("CustomerId")
        intAdapter.toJson(writer, item.customerId)
        writer.name("Description")
        stringAdapter.toJson(writer, item.name)
        writer.name("IsPaired")
        booleanAdapter.toJson(writer, item.isPaired)
        writer.name("PairedDeviceId")
        intAdapter.toJson(writer, item.pairedDeviceId)
        writer.name("IsInMalfunction")
        booleanAdapter.toJson(writer, item.isInMalfunction)
        writer.name("CurrentTempConverted")
        doubleAdapter.toJson(writer, item.currentTempConverted)
        writer.name("StepValue")
        doubleAdapter.toJson(writer, item.stepValue)
        writer.name("IsOutsideTempThresholds")
        booleanAdapter.toJson(writer, item.isTemperatureOutsideOfThreshold)
        writer.name("UpdateCommandWasSent")
        booleanAdapter.toJson(writer, item.updateCommandWasSent)
        writer.name("HasRealValue")
        booleanAdapter.toJson(writer, item.hasRealValue)
        writer.name("SupportsHumidityDisplay")
        booleanAdapter.toJson(writer, item.supportsHumidityDisplay)
        writer.name("Humidity")
        intAdapter.toJson(writer, item.humidity)
        writer.name("TempUnits")
        intAdapter.toJson(writer, item.tempUnits)
        writer.endObject()
    }
}
