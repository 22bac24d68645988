/*
 * Converts WirelessCameraInstallPayloadVariable to and from a JSON object with the single key
 * FlagToEnumMappingList. The list itself is handled by a child adapter for
 * WirelessInstallEnumToFlagMapping lists obtained from Moshi. fromJson uses a one-bit mask to
 * choose between the primary constructor and the Kotlin defaults constructor, which it caches in
 * constructorRef. toJson always writes the key.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class WirelessCameraInstallPayloadVariableJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WirelessCameraInstallPayloadVariable>() {

    /**
     * Index 0 selects the only known key, and selectName returns -1 for any other key.
     */
    private val options = JsonReader.Options.of(
        "FlagToEnumMappingList"
    )

    private val listOfWirelessInstallEnumToFlagMappingAdapter: JsonAdapter<List<WirelessInstallEnumToFlagMapping>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, WirelessInstallEnumToFlagMapping::class.java),
        emptySet(),
        "flagToEnumMappingList"
    )

    @Volatile
    private var constructorRef: Constructor<WirelessCameraInstallPayloadVariable>? = null

    override fun toString(): String {
        // 21 + 36 + 1 = 58 characters, the exact length of the result.
        return StringBuilder(58)
            .append("GeneratedJsonAdapter(")
            .append("WirelessCameraInstallPayloadVariable")
            .append(')')
            .toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): WirelessCameraInstallPayloadVariable {
        var flagToEnumMappingList: List<WirelessInstallEnumToFlagMapping>? = null
        // Bit 0 is cleared when the list key is read, so mask0 ends as -2 if the key was present
        // and stays -1 if it was missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected instead of defaulting to an empty list.
                    flagToEnumMappingList = listOfWirelessInstallEnumToFlagMappingAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "flagToEnumMappingList",
                        "FlagToEnumMappingList",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            return WirelessCameraInstallPayloadVariable(
                flagToEnumMappingList = flagToEnumMappingList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: WirelessCameraInstallPayloadVariable::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Reached only when the key was absent. The list is passed as null with mask0 = -1,
            // and the defaults constructor substitutes the declared default listOf(), so {} yields
            // an empty list.
            return localConstructor.newInstance(
                flagToEnumMappingList,
                mask0,
                /* DefaultConstructorMarker args */
                null,
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: WirelessCameraInstallPayloadVariable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("FlagToEnumMappingList")
        listOfWirelessInstallEnumToFlagMappingAdapter.toJson(writer, value_.flagToEnumMappingList)
        writer.endObject()
    }
}
