/*
 * Reads and writes a SystemGroupMenuItem as a JSON object with the keys Title, MenuType and
 * titleStringRes. fromJson accepts the keys in any order and records in a bit mask which of the
 * two integer fields appeared. It calls the plain constructor when both appeared, and a reflective
 * default-filling constructor otherwise. toJson always writes all three keys, so its output reads
 * back through the plain-constructor path.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON Adapter for [SystemGroupMenuItem] which falls back to the constructor default values if "MenuType" or
 * "titleStringRes" does not exist in JSON data.
 */
internal class SystemGroupMenuItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<SystemGroupMenuItem>() {
    /**
     * Options for the JSON names of [SystemGroupMenuItem] class members.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Title", "MenuType", "titleStringRes")

    /**
     * Adapter for [String] class.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Adapter for [Int] class.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "menuTypeValue")

    /**
     * Constructor for [SystemGroupMenuItem].
     */
    @Volatile
    private var constructorRef: Constructor<SystemGroupMenuItem>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(SystemGroupMenuItem)"

    /**
     * A null JSON value for any known key throws. A missing Title also throws, but only after the
     * whole object has been read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SystemGroupMenuItem {
        var title: String? = null
        // These zeros are placeholders: when a key is absent, its mask bit stays set and the
        // constructor default replaces the zero.
        var menuTypeValue: Int = 0
        var titleStringRes: Int = 0
        reader.beginObject()
        // Each cleared bit marks a defaulted constructor parameter that was present in the JSON data
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val value0 = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "title", "Title", reader
                        )
                    title = value0
                }
                1 -> {
                    menuTypeValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "menuTypeValue", "MenuType", reader
                        )
                    // Bit 1 matches the second constructor parameter, menuTypeValue.
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    val value2 = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "titleStringRes", "titleStringRes", reader
                        )
                    titleStringRes = value2
                    mask = mask and 0x04.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1, clearing bits 1 and 2 gives -7, which means both optional keys were
        // read. If only MenuType is present, the mask is -3, and the still-set bit 2 asks for the
        // titleStringRes default.
        return if (mask == -7) {
            SystemGroupMenuItem(
                title = title ?: throw Util.missingProperty(
                    "title", "Title", reader
                ), menuTypeValue = menuTypeValue, titleStringRes = titleStringRes
            )
        } else {
            // The synthetic constructor takes the three fields, the mask as an int and a
            // DefaultConstructorMarker. It is looked up on first need and kept in the volatile
            // field for later calls.
            val constructor = constructorRef ?: SystemGroupMenuItem::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { constructorRef = this }
            constructor.newInstance(
                title ?: throw Util.missingProperty(
                    "title", "Title", reader
                ), menuTypeValue, titleStringRes, mask, null
            )
        }
    }

    /**
     * Writes under the same names that options reads, so fromJson accepts whatever this produces.
     */
    override fun toJson(writer: JsonWriter, value: SystemGroupMenuItem?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("MenuType")
        intAdapter.toJson(writer, value.menuTypeValue)
        writer.name("titleStringRes")
        intAdapter.toJson(writer, value.titleStringRes)
        writer.endObject()
    }
}
