/*
 * Reads and writes IQRouterStaticLeaseItem through Moshi's streaming JSON reader and writer.
 * fromJson walks the object's keys, matches each by index against options, and records in a
 * bitmask which of the four fields appeared. When all four appeared it calls the primary
 * constructor directly. Otherwise it looks up the defaults constructor by reflection once, caches
 * it in constructorRef, and lets the mask decide which parameters take their declared defaults.
 * toJson writes the four names in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterStaticLeaseItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<IQRouterStaticLeaseItem>() {
    /**
     * The order of these names fixes the selectName results 0 to 3 used in fromJson, so reordering
     * them would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "HostName",
        "MACAddress",
        "IPAddress",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "hostName",
    )

    /**
     * Filled on the first read that misses a field. Volatile makes the stored reference visible
     * across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<IQRouterStaticLeaseItem>? = null

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("IQRouterStaticLeaseItem")
            append(')')
        }

    override fun fromJson(
        reader: JsonReader,
    ): IQRouterStaticLeaseItem {
        reader.beginObject()
        // Each cleared bit marks a field that was present in the JSON
        var i = -1
        var id: String? = null
        var hostName: String? = null
        var macAddress: String? = null
        var ipAddress: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key has both its name and value skipped, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // A JSON null for Id fails here with an error naming both the property and
                        // the JSON key.
                        throw Util.unexpectedNull(
                            "id",
                            "Id",
                            reader,
                        )
                    }
                    // Example: the mask starts at -1, with all bits set. Clearing bit 0 here and
                    // bits 2, 4 and 8 below leaves 0xfffffff0.
                    i = i and 1.inv()
                }

                1 -> {
                    hostName = nullableStringAdapter.fromJson(reader)
                    i = i and 2.inv()
                }

                2 -> {
                    macAddress = nullableStringAdapter.fromJson(reader)
                    i = i and 4.inv()
                }

                3 -> {
                    ipAddress = nullableStringAdapter.fromJson(reader)
                    i = i and 8.inv()
                }
            }
        }

        reader.endObject()

        // Equality holds only when all four keys were seen. A key that appears twice keeps its
        // later value.
        if (i == 0xfffffff0.toInt()) {
            // id!! cannot fail here, because bit 0 is cleared only after the null check above.
            return IQRouterStaticLeaseItem(id!!, hostName, macAddress, ipAddress)
        }
        // This parameter list matches the Kotlin defaults constructor: the four properties, the
        // Int mask and the marker.
        val localConstructor = constructorRef
        ?: IQRouterStaticLeaseItem::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also {
            constructorRef = it
        }

        // Set bits in i make the constructor use defaults. For example, JSON with only HostName
        // leaves bits 0, 2 and 3 set, so id becomes empty and macAddress and ipAddress become
        // null.
        return localConstructor.newInstance(
            id,
            hostName,
            macAddress,
            ipAddress,
            i,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: IQRouterStaticLeaseItem?,
    ) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)

        writer.name("HostName")
        nullableStringAdapter.toJson(writer, value.hostName)

        writer.name("MACAddress")
        nullableStringAdapter.toJson(writer, value.macAddress)

        writer.name("IPAddress")
        nullableStringAdapter.toJson(writer, value.ipAddress)

        writer.endObject()
    }
}
