/*
 * Reads and writes SceneLlmParams as a JSON object with three string fields, modeParam,
 * sceneIdParam and sentenceNameParam. fromJson matches names through a shared Options table,
 * rejects explicit nulls, skips unknown names and tracks in a bit mask which fields were present.
 * When all three appear, the instance is built directly; otherwise a cached reflective constructor
 * gets the mask so absent parameters take their Kotlin defaults. toJson always writes all three
 * fields in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SceneLlmParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SceneLlmParams>() {

    /**
     * The order here fixes the indexes selectName returns: 0, 1 and 2 must match the when branches
     * in fromJson, and -1 means the name is not in this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("modeParam", "sceneIdParam", "sentenceNameParam")

    /**
     * One adapter serves all three fields, since each is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "modeParam")

    @Volatile
    private var constructorRef: Constructor<SceneLlmParams>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SceneLlmParams").append(')')
    }

    override fun fromJson(reader: JsonReader): SceneLlmParams {
        var modeParam: String? = null
        var sceneIdParam: String? = null
        var sentenceNameParam: String? = null
        // Starts with all bits set; each field read clears its own bit (bit 0 modeParam, bit 1
        // sceneIdParam, bit 2 sentenceNameParam), so a set bit marks a field absent from the JSON.
        // A repeated key overwrites the earlier value and clears the same bit again.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    modeParam = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("modeParam", "modeParam", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    sceneIdParam = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sceneIdParam", "sceneIdParam", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    sentenceNameParam = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sentenceNameParam", "sentenceNameParam", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, so this holds only when every field
        // was read. Example: JSON with just modeParam and sceneIdParam leaves 0xfffffffc, bit 2
        // still set, and falls through to the defaults constructor.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters are no longer null so we can construct the instance.
            return SceneLlmParams(
                modeParam = modeParam!!,
                sceneIdParam = sceneIdParam!!,
                sentenceNameParam = sentenceNameParam!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor. Call newInstance() directly so
        // that any underlying exceptions bubble up.
        val localConstructor: Constructor<SceneLlmParams> = this.constructorRef ?:
            SceneLlmParams::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask is passed as the Int argument so that its set bits tell the Kotlin defaults
        // constructor which parameters to fill in from their declared defaults; the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            modeParam,
            sceneIdParam,
            sentenceNameParam,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SceneLlmParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("modeParam")
        stringAdapter.toJson(writer, value_.modeParam)
        writer.name("sceneIdParam")
        stringAdapter.toJson(writer, value_.sceneIdParam)
        writer.name("sentenceNameParam")
        stringAdapter.toJson(writer, value_.sentenceNameParam)
        writer.endObject()
    }
}
