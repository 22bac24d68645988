/*
 * Converts AlertInfo objects to and from JSON objects keyed Title, Description, ValidFrom,
 * ValidUntil and SilencedUntil. fromJson reads the object once, matches each key to a position in
 * options, stores its string and clears that key's bit in a mask. If all five keys were seen it
 * calls the normal constructor; otherwise it passes the mask to Kotlin's defaults constructor,
 * which is found by reflection and cached in constructorRef, so missing keys become empty strings.
 * toJson always writes all five keys. Both directions use one string adapter taken from the Moshi
 * instance when the adapter is built.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlertInfoJsonAdapter (
    moshi: Moshi
) : JsonAdapter<AlertInfo>() {
    /**
     * selectName returns the index of a key in this list, so the order here must match the
     * branches 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Title", "Description", "ValidFrom", "ValidUntil",
            "SilencedUntil")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Volatile makes a constructor stored by one thread visible to others; concurrent first calls
     * may each look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AlertInfo>? = null

    override fun toString(): String {
        // The capacity 31 is exactly the finished length: 21 characters of the prefix, 9 of the
        // class name and 1 closing parenthesis.
        return buildString(31) {
            append("GeneratedJsonAdapter(")
            append("AlertInfo")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): AlertInfo {
        var localTitle: String? = null
        var localDescription: String? = null
        var localValidFrom: String? = null
        var localValidUntil: String? = null
        var localSilencedUntil: String? = null
        // All bits start set, and each key that is read clears its bit (Title 1, Description 2,
        // ValidFrom 4, ValidUntil 8, SilencedUntil 16); a repeated key overwrites the earlier
        // value and leaves the bit cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a known key throws instead of falling back to the
                    // empty-string default.
                    localTitle = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "Title", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    localDescription = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "Description", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    localValidFrom = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("validFrom", "ValidFrom", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    localValidUntil = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("validUntil", "ValidUntil", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    localSilencedUntil = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("silencedUntil", "SilencedUntil", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unknown name and its whole value must be consumed, or the next
                    // hasNext and selectName calls would read from inside that value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0.inv() shl 5 is -32, meaning only the low five bits are cleared, so every key
        // was present and each !! below holds.
        if (mask == 0.inv() shl 5) {
            // All parameters with defaults are set, invoke the constructor directly.
            return AlertInfo(
                    title = localTitle!!,
                    description = localDescription!!,
                    validFrom = localValidFrom!!,
                    validUntil = localValidUntil!!,
                    silencedUntil = localSilencedUntil!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor and cache it for subsequent calls.
            val localConstructor = this.constructorRef ?: AlertInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
            // Example: JSON with only Title and ValidFrom leaves the low bits at 11010, so
            // Description, ValidUntil and SilencedUntil take their defaults, and the nulls passed
            // for them are ignored.
            return localConstructor.newInstance(
                    localTitle,
                    localDescription,
                    localValidFrom,
                    localValidUntil,
                    localSilencedUntil,
                    mask, // Bit set for every parameter that takes its default
                    null)
        }
    }

    override fun toJson(writer: JsonWriter,
            value: AlertInfo?) {
        // Only a non-null AlertInfo can be written; nullable values need the nullSafe wrapper
        // named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("Description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("ValidFrom")
        nullableStringAdapter.toJson(writer, value.validFrom)
        writer.name("ValidUntil")
        nullableStringAdapter.toJson(writer, value.validUntil)
        writer.name("SilencedUntil")
        nullableStringAdapter.toJson(writer, value.silencedUntil)
        writer.endObject()
    }
}
