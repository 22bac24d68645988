/*
 * Converts LinkInfo to and from a JSON object with the keys "lintText" and "linkUrl", using Moshi.
 * fromJson reads each key through one shared String adapter and records in a bit mask which keys
 * it saw. It then builds LinkInfo either directly or through a reflective constructor that
 * receives the mask. toJson always writes both keys in a fixed order. The reflected constructor is
 * looked up once and cached in a volatile field.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LinkInfo>() {
    /**
     * selectName returns the position in this list, so 0 means lintText and 1 means linkUrl; the
     * when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lintText", "linkUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lintText")

    /**
     * Volatile makes a constructor cached by one thread visible to others; if two threads race,
     * both just look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LinkInfo>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("LinkInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): LinkInfo? {
        var lintText: String? = null
        var linkUrl: String? = null
        // All bits start set; bit 0 is cleared when lintText is read and bit 1 when linkUrl is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of storing null, so a present key always
                    // yields a non-null string.
                    lintText = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lintText", "lintText", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    linkUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("linkUrl", "linkUrl", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with its two low bits cleared, meaning both keys were present; with
        // only lintText present the mask is 0xfffffffe and the reflective branch runs.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            LinkInfo(
                lintText as String,
                linkUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will populate all defaulted parameters.

            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LinkInfo> = this.constructorRef ?:
            LinkInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing fields are passed as null alongside the mask, which tells the constructor
            // which parameters to replace; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                lintText,
                linkUrl,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws, so callers wanting null output must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LinkInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lintText")
        stringAdapter.toJson(writer, value_.lintText)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.endObject()
    }
}
