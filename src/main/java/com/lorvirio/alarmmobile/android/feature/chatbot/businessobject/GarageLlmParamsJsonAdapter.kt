/*
 * Converts GarageLlmParams to and from JSON for Moshi. fromJson reads the object key by key and
 * records in a bit mask which of the three properties appeared. If all three appeared, it calls
 * the normal constructor. Otherwise it calls the Kotlin default-arguments constructor, so absent
 * fields take the data class defaults. toJson always writes all three fields, and the reflected
 * constructor is looked up once and then cached.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GarageLlmParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GarageLlmParams>() {
    /**
     * The option indexes 0, 1 and 2 match the branches in fromJson, so reordering these names
     * changes which field each branch fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("modeParam", "garageDoorIdParam",
        "includeAllDevices")

    /**
     * A single String adapter serves both modeParam and garageDoorIdParam.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "modeParam")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "includeAllDevices")

    @Volatile
    private var constructorRef: Constructor<GarageLlmParams>? = null

    /**
     * 37 is the exact length of "GeneratedJsonAdapter(GarageLlmParams)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GarageLlmParams").append(')')
    }

    override fun fromJson(reader: JsonReader): GarageLlmParams {
        var modeParam: String? = null
        var garageDoorIdParam: String? = null
        var includeAllDevices: Boolean? = false
        // Starts with all bits set. Bit 0 stands for modeParam, bit 1 for garageDoorIdParam and
        // bit 2 for includeAllDevices, and reading a field clears its bit, so any bit still set
        // marks a property to default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    modeParam = stringAdapter.fromJson(reader)
                    if (modeParam == null) {
                        // An explicit JSON null is rejected here; only an absent key falls back to
                        // the default.
                        throw Util.unexpectedNull("modeParam", "modeParam", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    garageDoorIdParam = stringAdapter.fromJson(reader)
                    if (garageDoorIdParam == null) {
                        throw Util.unexpectedNull("garageDoorIdParam", "garageDoorIdParam", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    includeAllDevices = booleanAdapter.fromJson(reader)
                    if (includeAllDevices == null) {
                        throw Util.unexpectedNull("includeAllDevices", "includeAllDevices", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every field was read. A repeated key
        // just overwrites the value and clears the same bit again.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters present
            return GarageLlmParams(
                modeParam = modeParam!!,
                garageDoorIdParam = garageDoorIdParam!!,
                includeAllDevices = includeAllDevices!!
            )
        } else {
            // Some parameters missing, use the defaults constructor
            val localConstructorRef: Constructor<GarageLlmParams> =
                this.constructorRef ?: GarageLlmParams::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // For example, JSON with only modeParam leaves the mask at 0xfffffffe, so
            // garageDoorIdParam becomes "" and includeAllDevices becomes false. The null
            // placeholders passed in are replaced by those defaults.
            return localConstructorRef.newInstance(
                modeParam,
                garageDoorIdParam,
                includeAllDevices,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: GarageLlmParams?) {
        // A null value throws instead of writing a JSON null.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every property, defaults included, so the output always contains all three keys
        // in this order.
        writer.beginObject()
        writer.name("modeParam")
        stringAdapter.toJson(writer, `value`.modeParam)
        writer.name("garageDoorIdParam")
        stringAdapter.toJson(writer, `value`.garageDoorIdParam)
        writer.name("includeAllDevices")
        booleanAdapter.toJson(writer, `value`.includeAllDevices)
        writer.endObject()
    }
}
