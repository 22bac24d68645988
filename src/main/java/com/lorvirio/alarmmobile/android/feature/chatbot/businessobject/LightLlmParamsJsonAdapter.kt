/*
 * Converts LightLlmParams to and from JSON for Moshi. fromJson walks the object's keys and clears
 * one mask bit for each of the five properties it reads. When all five are present, it calls the
 * normal constructor. When any is absent, it calls the Kotlin default-arguments constructor with
 * that mask, so only the absent fields get their data class defaults. toJson always writes all
 * five fields, and the reflected constructor is found once and then cached.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LightLlmParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LightLlmParams>() {
    /**
     * The option index of each name (0 to 4) selects the branch in fromJson, so this order must
     * match the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("modeParam", "brightnessModeParam",
        "brightnessParam", "lightIdParam", "includeAllDevices")

    /**
     * A single String adapter decodes all four string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "modeParam")

    /**
     * Uses the primitive boolean type, matching the non-null includeAllDevices property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "includeAllDevices")

    @Volatile
    private var constructorRef: Constructor<LightLlmParams>? = null

    /**
     * 36 is the exact length of "GeneratedJsonAdapter(LightLlmParams)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LightLlmParams").append(')')
    }

    override fun fromJson(reader: JsonReader): LightLlmParams {
        var modeParam: String? = null
        var brightnessModeParam: String? = null
        var brightnessParam: String? = null
        var lightIdParam: String? = null
        var includeAllDevices: Boolean? = false
        // Starts with all bits set. Bits 0 to 4 stand for modeParam, brightnessModeParam,
        // brightnessParam, lightIdParam and includeAllDevices, and each field read clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    modeParam = stringAdapter.fromJson(reader)
                    if (modeParam == null) {
                        // An explicit JSON null throws; only a missing key lets the default apply.
                        throw Util.unexpectedNull("modeParam", "modeParam", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    brightnessModeParam = stringAdapter.fromJson(reader)
                    if (brightnessModeParam == null) {
                        throw Util.unexpectedNull("brightnessModeParam", "brightnessModeParam", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    brightnessParam = stringAdapter.fromJson(reader)
                    if (brightnessParam == null) {
                        throw Util.unexpectedNull("brightnessParam", "brightnessParam", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lightIdParam = stringAdapter.fromJson(reader)
                    if (lightIdParam == null) {
                        throw Util.unexpectedNull("lightIdParam", "lightIdParam", reader)
                    }
                    // Bit 3 belongs to lightIdParam; the constant equals -1 with 0x8 removed.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    includeAllDevices = booleanAdapter.fromJson(reader)
                    if (includeAllDevices == null) {
                        throw Util.unexpectedNull("includeAllDevices", "includeAllDevices", reader)
                    }
                    // Bit 4 belongs to includeAllDevices; the constant equals -1 with 0x10
                    // removed.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys outside the five names are consumed along with their values and leave
                    // the mask unchanged.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means the low five bits are all cleared, so every field was read at least
        // once. A repeated key overwrites its value and clears the same bit again.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters present
            return LightLlmParams(
                modeParam = modeParam!!,
                brightnessModeParam = brightnessModeParam!!,
                brightnessParam = brightnessParam!!,
                lightIdParam = lightIdParam!!,
                includeAllDevices = includeAllDevices!!
            )
        } else {
            // Some parameters missing, use the defaults constructor
            val localConstructorRef: Constructor<LightLlmParams> =
                this.constructorRef ?: LightLlmParams::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // For example, JSON holding only brightnessParam and lightIdParam clears bits 2 and 3
            // and leaves the mask at 0xfffffff3. The constructor then sets modeParam and
            // brightnessModeParam to "" and includeAllDevices to false, and the null placeholders
            // passed in are ignored.
            return localConstructorRef.newInstance(
                modeParam,
                brightnessModeParam,
                brightnessParam,
                lightIdParam,
                includeAllDevices,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: LightLlmParams?) {
        // A null value throws instead of writing a JSON null.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five keys in declaration order, including those that still hold their
        // defaults.
        writer.beginObject()
        writer.name("modeParam")
        stringAdapter.toJson(writer, `value`.modeParam)
        writer.name("brightnessModeParam")
        stringAdapter.toJson(writer, `value`.brightnessModeParam)
        writer.name("brightnessParam")
        stringAdapter.toJson(writer, `value`.brightnessParam)
        writer.name("lightIdParam")
        stringAdapter.toJson(writer, `value`.lightIdParam)
        writer.name("includeAllDevices")
        booleanAdapter.toJson(writer, `value`.includeAllDevices)
        writer.endObject()
    }
}
