/*
 * Converts PanelLlmParams to and from a JSON object with four keys, each of which must be non-null
 * when present. fromJson reads the keys in any order and skips unknown ones, recording which of
 * the four it saw as cleared bits of a mask. A complete object goes through the primary
 * constructor. A partial one goes through the reflective defaults constructor cached in
 * constructorRef, so missing strings become empty and a missing includeAllDevices becomes false.
 * toJson always writes the four keys in declaration order.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PanelLlmParamsJsonAdapter(moshi: Moshi) : JsonAdapter<PanelLlmParams>() {
    private val options = JsonReader.Options.of("requestTypeParam", "panelModeParam", "panelIdParam", "includeAllDevices")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestTypeParam")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "includeAllDevices")

    @Volatile
    private var constructorRef: Constructor<PanelLlmParams>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PanelLlmParams)"

    override fun fromJson(reader: JsonReader): PanelLlmParams {
        var requestTypeParam: String? = null
        var panelModeParam: String? = null
        var panelIdParam: String? = null
        // Starts as false rather than null, but a missing key still falls back to the default
        // through its mask bit, not through this value.
        var includeAllDevices: Boolean? = false
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws through Util.unexpectedNull instead of storing null,
                    // because the property type is a non-null String; the other three keys behave
                    // the same way.
                    requestTypeParam = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("requestTypeParam", "requestTypeParam", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    panelModeParam = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("panelModeParam", "panelModeParam", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    panelIdParam = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("panelIdParam", "panelIdParam", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    includeAllDevices = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("includeAllDevices", "includeAllDevices", reader)
                    mask = mask and 0x8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared. For example, JSON with only panelIdParam and
        // includeAllDevices clears bits 2 and 3, leaving the mask at -13, so the defaults
        // constructor fills requestTypeParam and panelModeParam with empty strings.
        if (mask == -16) {
            // Every property was present in the JSON
            return PanelLlmParams(
                requestTypeParam = requestTypeParam as String,
                panelModeParam = panelModeParam as String,
                panelIdParam = panelIdParam as String,
                includeAllDevices = includeAllDevices as Boolean
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor
        val localConstructor: Constructor<PanelLlmParams> = this.constructorRef
            ?: PanelLlmParams::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The argument order must match the getDeclaredConstructor signature above: the four
        // values, then the mask, then null for the marker parameter. The constructor ignores the
        // passed value for any parameter whose bit is set.
        return localConstructor.newInstance(requestTypeParam, panelModeParam, panelIdParam, includeAllDevices, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PanelLlmParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestTypeParam")
        stringAdapter.toJson(writer, value.requestTypeParam)
        writer.name("panelModeParam")
        stringAdapter.toJson(writer, value.panelModeParam)
        writer.name("panelIdParam")
        stringAdapter.toJson(writer, value.panelIdParam)
        writer.name("includeAllDevices")
        booleanAdapter.toJson(writer, value.includeAllDevices)
        writer.endObject()
    }
}
