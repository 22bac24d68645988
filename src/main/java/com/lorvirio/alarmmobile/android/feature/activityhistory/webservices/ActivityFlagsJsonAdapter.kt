/*
 * Reads and writes ActivityFlags as a JSON object keyed HasSVR and HasSD, sharing one boolean
 * adapter for both values. fromJson records which keys arrived in a bitmask and picks a
 * construction path from it, while toJson always writes both keys.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityFlagsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityFlags>() {
    /**
     * selectName returns the index in this list, 0 for HasSVR and 1 for HasSD, which the when
     * branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("HasSVR", "HasSD")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasSvr")

    @Volatile
    private var constructorRef: Constructor<ActivityFlags>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ActivityFlags").append(')') }

    override fun fromJson(reader: JsonReader): ActivityFlags? {
        var hasSvr: Boolean? = false
        var hasSd: Boolean? = false
        // All bits start set and reading a key clears its bit, so a bit still set marks a
        // parameter that needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws rather than falling back to false.
                    hasSvr = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasSvr",
                            "HasSVR", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    hasSd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasSd",
                            "HasSD", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys read the mask is 0xfffffffc, so the plain constructor receives both
        // values directly.
        return if (mask0 == 0xfffffffc.toInt()) {
            ActivityFlags(
                hasSvr = hasSvr as Boolean,
                hasSd = hasSd as Boolean
            )
        } else {
            // Otherwise the constructor taking a defaults bitmask and a marker is found by
            // reflection once and cached, and concurrent first calls may each look it up. Example:
            // a payload with only HasSD gives mask 0xfffffffd, bit 0 is still set, so hasSvr takes
            // false.
            val localConstructor: Constructor<ActivityFlags> = this.constructorRef ?:
                    ActivityFlags::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType ,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                hasSvr,
                hasSd,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActivityFlags?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("HasSVR")
        booleanAdapter.toJson(writer, value_.hasSvr)
        writer.name("HasSD")
        booleanAdapter.toJson(writer, value_.hasSd)
        writer.endObject()
    }
}
