/*
 * Moshi adapter for Pake1Response. fromJson skips unknown names and uses a bitmask to note whether
 * pA was read. With pA present, it builds the object directly. Without it, the reflective defaults
 * constructor, cached after its first lookup, supplies the default.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Pake1ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pake1Response>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pA")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "pA")
    @Volatile
    private var constructorRef: Constructor<Pake1Response>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Pake1Response").append(')')
    }

    override fun fromJson(reader: JsonReader): Pake1Response {
        var pA: String? = null
        // Bit 0 stands for pA; clearing it changes -1 to -2.
        var mask = -0x01 // Bits stay set for properties that were not read

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for pA throws instead of using the default.
                    pA = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pA", "pA", reader)
                    mask = mask and 1.inv() // clear bit for pA
                }
            }
        }
        reader.endObject()

        // -2 means pA was read, so the plain constructor is enough. A mask still at -1 means pA
        // was absent and takes the defaults path.
        return when (mask) {
            -0x02 -> Pake1Response(pA = pA!!)
            else -> {
                // The synthetic constructor takes the values, the mask and a marker; set mask bits
                // tell it which defaults to apply.
                @Suppress("DEPRECATION")
                (constructorRef ?: Pake1Response::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>>(
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER!!
                    )
                ).also { constructorRef = it }).newInstance(
                    pA, mask, null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, response: Pake1Response?) {
        // A null value throws; wrap the adapter with nullSafe() to allow null.
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("pA")
        stringAdapter.toJson(writer, response.pA)

        writer.endObject()
    }
}
