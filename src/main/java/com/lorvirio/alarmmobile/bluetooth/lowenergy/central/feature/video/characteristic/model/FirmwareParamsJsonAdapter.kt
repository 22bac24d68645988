/*
 * Reads and writes FirmwareParams as a JSON object with five named fields, and passes each value
 * to an adapter from the Moshi instance. fromJson tracks in a bitmask which fields arrived. When
 * all five are present it calls the plain constructor. Otherwise it reflectively calls a
 * constructor that also takes the mask, so that absent fields get their declared defaults. That
 * constructor is looked up lazily and cached.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.characteristic.model

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model.PBKDFParametersResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FirmwareParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FirmwareParams>() {

    /**
     * Each name's position is both the index selectName returns and the mask bit cleared:
     * initiatorRandom is 0 and bit 0, gattVersion is 4 and bit 4, and -1 means any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("initiatorRandom",
            "responderRandom",
            "responderSessionId",
            "pbkdfParameters",
            "gattVersion")

    /**
     * This single string adapter serves initiatorRandom, responderRandom and gattVersion.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "initiatorRandom"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "responderSessionId"
    )

    private val pBKDFParametersResponseAdapter: JsonAdapter<PBKDFParametersResponse> =
            moshi.adapter(PBKDFParametersResponse::class.java, emptySet(),
            "pbkdfParameters")

    /**
     * Filled on the first fromJson that needs defaults; two threads racing here at worst look the
     * constructor up twice.
     */
    @Volatile
    private var constructorRef: Constructor<FirmwareParams>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FirmwareParams").append(')')
    }

    override fun fromJson(reader: JsonReader): FirmwareParams {
        var initiatorRandom: String? = null
        var responderRandom: String? = null
        // Starts at 0 rather than null; if the field is absent its mask bit stays set, so the
        // constructor ignores this value.
        var responderSessionId: Int? = 0
        var pbkdfParameters: PBKDFParametersResponse? = null
        var gattVersion: String? = null
        // Each set bit marks a property that was absent and keeps its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    initiatorRandom = stringAdapter.fromJson(reader)
                    if (initiatorRandom == null) {
                        throw Util.unexpectedNull("initiatorRandom", "initiatorRandom", reader)
                    }
                    // Clearing bit 0 marks initiatorRandom as present; a JSON null throws before
                    // the bit is cleared.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    responderRandom = stringAdapter.fromJson(reader)
                    if (responderRandom == null) {
                        throw Util.unexpectedNull("responderRandom", "responderRandom", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    responderSessionId = intAdapter.fromJson(reader)
                    if (responderSessionId == null) {
                        throw Util.unexpectedNull("responderSessionId", "responderSessionId", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    pbkdfParameters = pBKDFParametersResponseAdapter.fromJson(reader)
                    if (pbkdfParameters == null) {
                        throw Util.unexpectedNull("pbkdfParameters", "pbkdfParameters", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    gattVersion = stringAdapter.fromJson(reader)
                    if (gattVersion == null) {
                        throw Util.unexpectedNull("gattVersion", "gattVersion", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has bits 0 to 4 cleared, so all five fields were read and the casts hold. If
        // only gattVersion is missing, mask0 is 0xfffffff0 and the reflective path runs instead.
        if (mask0 == 0xffffffe0.toInt()) {
            return FirmwareParams(
                initiatorRandom = initiatorRandom as String,
                responderRandom = responderRandom as String,
                responderSessionId = responderSessionId as Int,
                pbkdfParameters = pbkdfParameters as PBKDFParametersResponse,
                gattVersion = gattVersion as String
            )
        }
        // Reads the volatile field once, so the null check and the later use see the same value.
        val localConstructorRef = constructorRef
        val constructor: Constructor<FirmwareParams> = if (localConstructorRef == null) {
            // Parameter list of the constructor that takes defaults: the five property types, then
            // the int mask, then Util's marker class.
            val constructorParameterTypes = arrayOf<Class<*>>(String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    PBKDFParametersResponse::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER!!
            )

            FirmwareParams::class.java.getDeclaredConstructor(*constructorParameterTypes).also {
                constructorRef = it
            }
        } else {
            localConstructorRef
        }
        // Each bit still set in mask0 makes the constructor substitute that property's default;
        // the marker argument is passed as null.
        return constructor.newInstance(initiatorRandom, responderRandom, responderSessionId,
                pbkdfParameters, gattVersion, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FirmwareParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five fields are written, defaults included, so the output always carries every name.
        writer.beginObject()
        writer.name("initiatorRandom")
        stringAdapter.toJson(writer, value_.initiatorRandom)
        writer.name("responderRandom")
        stringAdapter.toJson(writer, value_.responderRandom)
        writer.name("responderSessionId")
        intAdapter.toJson(writer, value_.responderSessionId)
        writer.name("pbkdfParameters")
        pBKDFParametersResponseAdapter.toJson(writer, value_.pbkdfParameters)
        writer.name("gattVersion")
        stringAdapter.toJson(writer, value_.gattVersion)
        writer.endObject()
    }
}
