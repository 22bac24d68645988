/*
 * Moshi adapter for PBKDFParametersResponse. fromJson reads the known names, skips all others and
 * records in a bitmask which fields were present. If both were present, it calls the normal
 * constructor. Otherwise it calls the synthetic defaults constructor by reflection with that mask,
 * so Kotlin defaults fill the missing fields. toJson always writes both fields.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PBKDFParametersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PBKDFParametersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "salt",
        "iterations"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "salt")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "iterations")

    /**
     * Volatile so that a constructor cached by one thread is visible to others; if two threads
     * race, the lookup is just repeated.
     */
    @Volatile
    private var constructorRef: Constructor<PBKDFParametersResponse>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PBKDFParametersResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PBKDFParametersResponse {
        var salt: String? = null
        var iterations: Int? = 0

        // Bit 0 stands for salt and bit 1 for iterations, and a bit still set means the field was
        // absent. Reading both gives -1 & ~1 & ~2 = -4.
        var mask = -1 // Starting mask; we clear bits as we read each property

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the field's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // unknown name, or unsupported type, so don't set value
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default.
                    salt = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("salt", "salt", reader)

                    mask = mask and 1.inv() // clear bit for salt
                }

                1 -> {
                    iterations = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iterations", "iterations", reader)

                    mask = mask and 2.inv() // clear bit for iterations
                }
            }
        }
        reader.endObject()

        // Only -4 means both fields were read. With salt alone the mask is -2, so the reflective
        // path runs and iterations takes its default of 0.
        return when (mask) {
            -4 -> PBKDFParametersResponse(
                salt = salt!!,
                iterations = iterations!!
            )

            else -> @Suppress("DEPRECATION") run {
                (constructorRef ?: PBKDFParametersResponse::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>>(
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        Int::class.javaPrimitiveType!!,  // mask1
                        Util.DEFAULT_CONSTRUCTOR_MARKER!!
                    )
                ).also {
                    constructorRef = it
                }).newInstance(
                    salt,
                    iterations,
                    mask,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, response: PBKDFParametersResponse?) {
        // A null value throws; callers that need nulls must wrap the adapter with nullSafe().
        if (response == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("salt")
        stringAdapter.toJson(writer, response.salt)

        writer.name("iterations")
        intAdapter.toJson(writer, response.iterations)

        writer.endObject()
    }
}
