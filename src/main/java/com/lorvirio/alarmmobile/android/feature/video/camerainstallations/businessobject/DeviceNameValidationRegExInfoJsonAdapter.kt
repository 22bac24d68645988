/*
 * Reads and writes DeviceNameValidationRegExInfo as a JSON object with RegularExpression and
 * RegExMatchErrorMessage keys. fromJson records in a bit mask which keys arrived. When both keys
 * arrived it calls the normal constructor. Otherwise it calls the Kotlin default-arguments
 * constructor through reflection, so that missing properties take the defaults declared on the
 * data class.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceNameValidationRegExInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceNameValidationRegExInfo>() {
    @Volatile
    private var constructorRef: Constructor<DeviceNameValidationRegExInfo>? = null
    private val options = JsonReader.Options.of("RegularExpression", "RegExMatchErrorMessage")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "regEx")

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("DeviceNameValidationRegExInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DeviceNameValidationRegExInfo {
        @Suppress("LocalVariableName") var `local_regEx_` = ""
        @Suppress("LocalVariableName") var `local_errorMessage_` = ""
        // Bits still set in the mask mark properties that keep their default values.
        @Suppress("LocalVariableName") var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    `local_regEx_` = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regEx", "RegularExpression", reader)
                    // Clears bit 0 to record that regEx was supplied; errorMessage clears bit 1
                    // below.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    `local_errorMessage_` =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage", "RegExMatchErrorMessage", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -4, the mask with bits 0 and 1 both cleared, meaning both keys were
        // present. Example: if only RegularExpression is present the mask is -2, so bit 1 stays
        // set and errorMessage takes its declared default.
        return if (mask0 == 0xfffffffc.toInt()) {
            DeviceNameValidationRegExInfo(
                regEx = `local_regEx_`,
                errorMessage = `local_errorMessage_`
            )
        } else {
            // The arguments are the two strings, the int mask that tells which parameters use
            // defaults, and a null marker that only fills the extra parameter slot.
            val constructor = this.constructorRef
                ?: DeviceNameValidationRegExInfo::class.java.getDeclaredConstructor(
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructor.newInstance(
                `local_regEx_`,
                `local_errorMessage_`,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceNameValidationRegExInfo?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RegularExpression")
        stringAdapter.toJson(writer, value_.regEx)
        writer.name("RegExMatchErrorMessage")
        stringAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }
}
