/*
 * Reads and writes LockLlmParams as a JSON object with the keys modeParam, lockIdParam and
 * includeAllDevices. fromJson walks the object's keys and decodes each known one with a shared
 * string or boolean adapter. Each key it sees clears one bit in a local mask. When all three bits
 * are cleared it calls the primary constructor; otherwise it calls the Kotlin defaults
 * constructor, found by reflection once and cached in constructorRef, so absent keys take the
 * class's default values. toJson writes all three keys every time.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LockLlmParamsJsonAdapter(moshi: Moshi) : JsonAdapter<LockLlmParams>() {
    /**
     * The key order here fixes the indexes that selectName returns, 0 to 2, and the when branches
     * and mask bits rely on them; a name not in this list gives -1 and is skipped.
     */
    private val options = JsonReader.Options.of("modeParam", "lockIdParam", "includeAllDevices")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "modeParam")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "includeAllDevices")

    @Volatile
    private var constructorRef: Constructor<LockLlmParams>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LockLlmParams)"

    override fun fromJson(reader: JsonReader): LockLlmParams {
        var modeParam: String? = null
        var lockIdParam: String? = null
        var includeAllDevices: Boolean? = false
        // Starts with every bit set, and each key clears its own bit, so a bit still set means the
        // key was absent and its default should be used. If the same key appears twice, the later
        // value overwrites the earlier one and the mask does not change.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    modeParam = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("modeParam", "modeParam", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    lockIdParam = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lockIdParam", "lockIdParam", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    includeAllDevices = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("includeAllDevices", "includeAllDevices", reader)
                    mask = mask and 0x4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning all keys were read. For example, if
        // only modeParam is present the mask is -2, the bits for lockIdParam and includeAllDevices
        // are still set, and the defaults path runs.
        if (mask == -8) {
            // Every property was present in the JSON
            return LockLlmParams(
                modeParam = modeParam as String,
                lockIdParam = lockIdParam as String,
                includeAllDevices = includeAllDevices as Boolean
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor
        val localConstructor: Constructor<LockLlmParams> = this.constructorRef
            ?: LockLlmParams::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(modeParam, lockIdParam, includeAllDevices, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: LockLlmParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modeParam")
        stringAdapter.toJson(writer, value.modeParam)
        writer.name("lockIdParam")
        stringAdapter.toJson(writer, value.lockIdParam)
        writer.name("includeAllDevices")
        booleanAdapter.toJson(writer, value.includeAllDevices)
        writer.endObject()
    }
}
