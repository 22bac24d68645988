/*
 * Reads and writes MicroApiRoutingItem as JSON with Moshi, using the capitalised key names.
 * fromJson matches each key against a fixed name table and hands the value to a per-type adapter.
 * It records which fields appeared in a bit mask. If all four appear, it calls the primary
 * constructor; otherwise it calls, by reflection, the Kotlin constructor that fills in defaults,
 * and caches that constructor. toJson always writes all four fields.
 */
package com.lorvirio.alarmmobile.model.feature.microapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class MicroApiRoutingItemJsonAdapter(moshi: Moshi) : JsonAdapter<MicroApiRoutingItem>() {
    /**
     * Index order here must match the when branches in fromJson, from 0 for BaseApiEndpoint to 3
     * for JwtExpirationTimeUtc.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "BaseApiEndpoint",
        "MicroApiEnum",
        "EncodedJwtToken",
        "JwtExpirationTimeUtc"
    )
    /**
     * Serves both BaseApiEndpoint and EncodedJwtToken.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "baseApiEndpoint"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "microApiEnum"
    )
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "jwtExpirationTimeUtc"
    )

    /**
     * Volatile so that a constructor found on one thread is seen by others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MicroApiRoutingItem>? = null
    override fun toString(): String {
        return StringBuilder(41)
            .append("GeneratedJsonAdapter(")
            .append("MicroApiRoutingItem")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): MicroApiRoutingItem? {
        var baseApiEndpoint: String? = null
        // Starts at 0 rather than null; if the key is absent, the mask bit stays set and the
        // constructor replaces the 0 with the default.
        var microApiEnum: Int? = 0
        var encodedJwtToken: String? = null
        var jwtExpirationTimeUtc: Date? = null
        // Bits 0 to 3 stay set for fields not yet read; -1 has every bit set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index within options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    baseApiEndpoint = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "baseApiEndpoint",
                        "BaseApiEndpoint",
                        reader
                    )
                    // Clears bit 0; if only this key is read, the mask becomes -2.
                    mask = mask and 1.inv()
                }
                1 -> {
                    microApiEnum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "microApiEnum",
                        "MicroApiEnum",
                        reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    encodedJwtToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "encodedJwtToken",
                        "EncodedJwtToken",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    jwtExpirationTimeUtc = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "jwtExpirationTimeUtc",
                        "JwtExpirationTimeUtc",
                        reader
                    )
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff0 only when bits 0 to 3 are all cleared, so every local was
        // assigned non-null and the !! checks hold.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters
            return MicroApiRoutingItem(
                baseApiEndpoint = baseApiEndpoint!!,
                microApiEnum = microApiEnum!!,
                encodedJwtToken = encodedJwtToken!!,
                jwtExpirationTimeUtc = jwtExpirationTimeUtc!!
            )
        }
        // Looks up the constructor that takes extra mask and marker arguments only once, then
        // reuses it.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = MicroApiRoutingItem::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Date::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        // Set bits mark the arguments to replace with defaults; e.g. if only MicroApiEnum is
        // missing, the mask is 0xfffffff2 and the 0 passed becomes -1.
        return localConstructor!!.newInstance(
            baseApiEndpoint,
            microApiEnum,
            encodedJwtToken,
            jwtExpirationTimeUtc,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: MicroApiRoutingItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every field, even ones holding default values, in the same order as the options
        // table.
        writer.beginObject()
        writer.name("BaseApiEndpoint")
        stringAdapter.toJson(writer, value.baseApiEndpoint)
        writer.name("MicroApiEnum")
        intAdapter.toJson(writer, value.microApiEnum)
        writer.name("EncodedJwtToken")
        stringAdapter.toJson(writer, value.encodedJwtToken)
        writer.name("JwtExpirationTimeUtc")
        dateAdapter.toJson(writer, value.jwtExpirationTimeUtc)
        writer.endObject()
    }
}
