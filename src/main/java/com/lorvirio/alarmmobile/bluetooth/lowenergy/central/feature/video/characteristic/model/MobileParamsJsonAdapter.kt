/*
 * Reads and writes MobileParams as a JSON object with five named fields, following Moshi's
 * generated-adapter pattern. fromJson steps through the object's names using options and decodes
 * each known field with a shared per-type adapter. It rejects explicit nulls and clears one bit in
 * mask for each field it reads. When all five fields are present it calls the primary constructor
 * directly. Otherwise it passes mask to the Kotlin defaults constructor, which is looked up
 * reflectively and cached in constructorRef, so missing fields get the data class defaults. toJson
 * always writes all five fields in a fixed order.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * JSON adapter for generating the [MobileParams]
 */
class MobileParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileParams>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson and the bit each branch clears in mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "initiatorRandom",
        "initiatorSessionId",
        "passcodeId",
        "hasPBKDFParameters",
        "moduleVersion"
    )

    /**
     * This adapter is used for both initiatorRandom and moduleVersion, even though only
     * initiatorRandom is named here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "initiatorRandom"
    )

    /**
     * This adapter uses the primitive int type and is used for both initiatorSessionId and
     * passcodeId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "initiatorSessionId"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "hasPBKDFParameters"
    )

    /**
     * Marked volatile so a constructor found on one thread is visible to the others. Concurrent
     * first calls may each repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MobileParams>? = null

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("MobileParams")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MobileParams? {
        var customInitiatorRandom: String? = null
        // These starting values only fill argument slots. When a field's mask bit is still set,
        // the defaults constructor replaces that argument with the property's default.
        var customInitiatorSessionId: Int? = 0
        var customPasscodeId: Int? = 0
        var customHasPBKDFParameters: Boolean? = false
        var customModuleVersion: String? = null

        // Every bit starts set, and a set bit means the field has not been read. For example,
        // reading only initiatorRandom and passcodeId clears bits 0 and 2, giving 0xfffffffa.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one, and clearing
            // the same bit again changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name is skipped before the value because selectName leaves an unmatched
                    // name unconsumed.
                    reader.skipValue()
                }
                0 -> {
                    customInitiatorRandom = stringAdapter.fromJson(reader)
                    // An explicit JSON null throws instead of falling back to the default, because
                    // every property is non-nullable.
                    if (customInitiatorRandom == null) {
                        throw Util.unexpectedNull(
                            "initiatorRandom",
                            "initiatorRandom",
                            reader
                        )
                    }

                    // Clears bit 0 (value 1) for initiatorRandom.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    customInitiatorSessionId = intAdapter.fromJson(reader)
                    if (customInitiatorSessionId == null) {
                        throw Util.unexpectedNull(
                            "initiatorSessionId",
                            "initiatorSessionId",
                            reader
                        )
                    }

                    // Clears bit 1 (value 2).
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    customPasscodeId = intAdapter.fromJson(reader)
                    if (customPasscodeId == null) {
                        throw Util.unexpectedNull(
                            "passcodeId",
                            "passcodeId",
                            reader
                        )
                    }

                    // Clears bit 2 (value 4).
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    customHasPBKDFParameters = booleanAdapter.fromJson(reader)
                    if (customHasPBKDFParameters == null) {
                        throw Util.unexpectedNull(
                            "hasPBKDFParameters",
                            "hasPBKDFParameters",
                            reader
                        )
                    }

                    // Clears bit 3 (value 8).
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    customModuleVersion = stringAdapter.fromJson(reader)
                    if (customModuleVersion == null) {
                        throw Util.unexpectedNull(
                            "moduleVersion",
                            "moduleVersion",
                            reader
                        )
                    }

                    // Clears bit 4 (value 16) for moduleVersion.
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 is -1 with its low five bits cleared, which means every field was read, so
        // none of the !! below can fail.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters are present, invoke the constructor
            return MobileParams(
                customInitiatorRandom!!,
                customInitiatorSessionId!!,
                customPasscodeId!!,
                customHasPBKDFParameters!!,
                customModuleVersion!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = this.constructorRef ?: run {
                val javaClass = MobileParams::class.java
                // The signature is the five property types, then an int bit mask, then the marker
                // type, which is the shape of the constructor Kotlin generates for default
                // arguments.
                javaClass.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            }

            // Bits still set in mask select which arguments get defaults. For example, if only
            // moduleVersion is missing, mask is 0xfffffff0 and moduleVersion becomes
            // BleCameraVersioningUtils.MODULE_VERSION.
            return localConstructor.newInstance(
                customInitiatorRandom,
                customInitiatorSessionId,
                customPasscodeId,
                customHasPBKDFParameters,
                customModuleVersion,
                mask,
                null // DefaultConstructorMarker
            )
        }
    }

    /**
     * Defaults are written out too, so output from this method reads back through the
     * all-fields-present path in fromJson.
     */
    override fun toJson(writer: JsonWriter, value: MobileParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("initiatorRandom")
        stringAdapter.toJson(writer, value.initiatorRandom)

        writer.name("initiatorSessionId")
        intAdapter.toJson(writer, value.initiatorSessionId)

        writer.name("passcodeId")
        intAdapter.toJson(writer, value.passcodeId)

        writer.name("hasPBKDFParameters")
        booleanAdapter.toJson(writer, value.hasPBKDFParameters)

        writer.name("moduleVersion")
        stringAdapter.toJson(writer, value.moduleVersion)

        writer.endObject()
    }
}
