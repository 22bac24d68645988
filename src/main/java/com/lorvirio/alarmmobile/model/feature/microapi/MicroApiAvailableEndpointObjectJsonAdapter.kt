/*
 * Reads and writes MicroApiAvailableEndpointObject as JSON. fromJson matches keys through options,
 * decodes values with the two delegate adapters, and records in a bit mask which fields arrived.
 * With both fields present it calls the constructor directly; otherwise it uses the Kotlin
 * default-arguments constructor, which it finds by reflection once and caches. toJson always
 * writes both keys.
 */
package com.lorvirio.alarmmobile.model.feature.microapi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generates json utility for [MicroApiAvailableEndpointObject]
 */
@Suppress("unused")
class MicroApiAvailableEndpointObjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MicroApiAvailableEndpointObject>() {
    /**
     * Index order here is what selectName returns: 0 for AvailableApis and 1 for TokenVersion.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AvailableApis", "TokenVersion")
    private val listOfMicroApiRoutingItemAdapter: JsonAdapter<List<MicroApiRoutingItem>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                MicroApiRoutingItem::class.java
            ), emptySet(), "availableApis"
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tokenVersion")
    /**
     * Volatile so that a constructor looked up on one thread is seen by others; if two threads
     * race, they only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MicroApiAvailableEndpointObject>? = null
    override fun fromJson(reader: JsonReader): MicroApiAvailableEndpointObject {
        // All bits start set, each low bit meaning "use the default"; bit 0 is cleared for
        // AvailableApis and bit 1 for TokenVersion.
        var bitField0 = -1
        var availableApis: List<MicroApiRoutingItem>? = null
        var tokenVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default.
                    availableApis = listOfMicroApiRoutingItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableApis", "AvailableApis", reader)
                    bitField0 = bitField0 and 1.inv()
                }
                1 -> {
                    tokenVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenVersion", "TokenVersion", reader)
                    bitField0 = bitField0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, which means both keys were read.
        return if (bitField0 == -4) {
            MicroApiAvailableEndpointObject(
                availableApis = availableApis!!,
                tokenVersion = tokenVersion!!
            )
        } else {
            // Example: if only TokenVersion is present, bitField0 stays at -3 with bit 0 still
            // set, so the synthetic constructor (List, String, Int mask, marker) substitutes
            // emptyList() for the null availableApis.
            val localConstructor: Constructor<MicroApiAvailableEndpointObject> = this.constructorRef
                ?: MicroApiAvailableEndpointObject::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                availableApis,
                tokenVersion,
                bitField0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MicroApiAvailableEndpointObject?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AvailableApis")
        listOfMicroApiRoutingItemAdapter.toJson(writer, value.availableApis)
        writer.name("TokenVersion")
        stringAdapter.toJson(writer, value.tokenVersion)
        writer.endObject()
    }

    override fun toString(): String {
        return (
                 StringBuilder(53).append("GeneratedJsonAdapter(")
                .append("MicroApiAvailableEndpointObject")
                .append(')')
                .toString()
                )
    }
}
