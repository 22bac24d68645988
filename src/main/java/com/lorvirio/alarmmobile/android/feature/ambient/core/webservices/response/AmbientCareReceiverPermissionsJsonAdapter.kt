/*
 * Converts between JSON objects and AmbientCareReceiverPermissions for Moshi. fromJson matches
 * each key to its position in the options table, reads the value with the string, boolean or
 * double adapter, and clears one bit of mask0 for each field it sees. The mask then decides
 * between the primary constructor and a reflective call to the defaults constructor. toJson writes
 * all nine fields in the same key order. The only mutable state is the cached constructor, which
 * is filled on the first read that lacks a field.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

// Generated-style Moshi adapter class for [AmbientCareReceiverPermissions]
class AmbientCareReceiverPermissionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmbientCareReceiverPermissions>() {
    /**
     * The position of each key here is the index selectName returns, so this list must stay
     * aligned with the branches in fromJson. Index 0 maps to bit 0 of mask0 and index 8 to bit 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AmbientPrimaryDeviceKey",
        "AmbientPrimaryDeviceDescription", "HasAcceptedDataShare", "HasAcceptedGPS",
        "HasAcceptedSteps", "GPSPermission", "StepsPermission", "ZoneInfoTimeZone", "CurrentOffset")

    /**
     * One adapter per value type is shared by all fields of that type: three strings, five
     * booleans and one double.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "ambientPrimaryDeviceKey")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
        "dataShareAccept")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
        "currentOffSet")

    @Volatile
    private var constructorRef: Constructor<AmbientCareReceiverPermissions>? = null

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("AmbientCareReceiverPermissions").append(')')
        }
    }

    /**
     * The locals start as null, false or 0.0. These starting values reach the model only through
     * the defaults-constructor path, where masked arguments are replaced by the class's declared
     * defaults.
     */
    override fun fromJson(reader: JsonReader): AmbientCareReceiverPermissions? {
        var ambientPrimaryDeviceKey: String? = null
        var ambientPrimaryDeviceDescription: String? = null
        var dataShareAccept: Boolean? = false
        var gpsAccept: Boolean? = false
        var stepsAccept: Boolean? = false
        var stepsPermission: Boolean? = false
        var gpsPermission: Boolean? = false
        var timeZoneString: String? = null
        var currentOffSet: Double? = 0.0

        reader.beginObject()
        // -1 has all 32 bits set, and a set bit means the field at that index has not been seen.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options return -1. Both the name and its value are skipped, so
                    // extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key with a JSON null throws through Util.unexpectedNull, naming
                    // both the property and the JSON key. So an absent key falls back to a
                    // default, but an explicit null is an error.
                    ambientPrimaryDeviceKey = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ambientPrimaryDeviceKey", "AmbientPrimaryDeviceKey", reader)
                    // Clears bit 0. Each later branch clears the bit for its own index; for
                    // example, CurrentOffset clears bit 8 with 0xfffffeff.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    ambientPrimaryDeviceDescription = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ambientPrimaryDeviceDescription", "AmbientPrimaryDeviceDescription", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    dataShareAccept = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("dataShareAccept", "HasAcceptedDataShare", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    gpsAccept = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("gpsAccept", "HasAcceptedGPS", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    stepsAccept = booleanAdapter.fromJson(reader)?:
                            throw Util.unexpectedNull("stepsAccept", "HasAcceptedSteps", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    gpsPermission = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("gpsPermission", "GPSPermission", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    stepsPermission = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("stepsPermission", "StepsPermission", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    timeZoneString = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("timeZoneString", "ZoneInfoTimeZone", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    currentOffSet = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("currentOffSet", "CurrentOffset", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // All nine properties present: call the primary constructor directly
        return if (mask0 == 0xfffffe00.toInt()) {
            // This runs only when the low nine bits are all cleared, so every !! here holds a
            // value read from JSON.
            AmbientCareReceiverPermissions(ambientPrimaryDeviceKey!!, ambientPrimaryDeviceDescription!!,
                dataShareAccept!!, gpsAccept!!, stepsAccept!!, gpsPermission!!, stepsPermission!!,
                timeZoneString!!, currentOffSet!!)
        } else {
            // The parameter list must match the class's constructor order: the nine property
            // types, then an Int for the mask, then the marker type.
            val constructorRef = constructorRef ?: AmbientCareReceiverPermissions::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: if only AmbientPrimaryDeviceKey and CurrentOffset are present, mask0 is
            // 0xfffffefe. Bits 1 through 7 are set, so the seven missing parameters take their
            // declared defaults, and the marker argument is null.
            constructorRef.newInstance(ambientPrimaryDeviceKey, ambientPrimaryDeviceDescription, dataShareAccept, gpsAccept,
                stepsAccept, gpsPermission, stepsPermission, timeZoneString, currentOffSet, mask0, null)
        }
    }

    /**
     * Keys are written with the same spelling as options, so output read back by fromJson has all
     * nine fields and takes the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: AmbientCareReceiverPermissions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AmbientPrimaryDeviceKey")
        stringAdapter.toJson(writer, value_.ambientPrimaryDeviceKey)
        writer.name("AmbientPrimaryDeviceDescription")
        stringAdapter.toJson(writer, value_.ambientPrimaryDeviceDescription)
        writer.name("HasAcceptedDataShare")
        booleanAdapter.toJson(writer, value_.dataShareAccept)
        writer.name("HasAcceptedGPS")
        booleanAdapter.toJson(writer, value_.gpsAccept)
        writer.name("HasAcceptedSteps")
        booleanAdapter.toJson(writer, value_.stepsAccept)
        writer.name("GPSPermission")
        booleanAdapter.toJson(writer, value_.gpsPermission)
        writer.name("StepsPermission")
        booleanAdapter.toJson(writer, value_.stepsPermission)
        writer.name("ZoneInfoTimeZone")
        stringAdapter.toJson(writer, value_.timeZoneString)
        writer.name("CurrentOffset")
        doubleAdapter.toJson(writer, value_.currentOffSet)
        writer.endObject()
    }
}
