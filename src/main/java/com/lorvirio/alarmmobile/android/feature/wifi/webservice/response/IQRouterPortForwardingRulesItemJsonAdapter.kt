/*
 * Converts IQRouterPortForwardingRulesItem to and from JSON with keys Id, IPAddress, InternalPort,
 * ExternalPort and Protocol. fromJson matches keys by index in options, reads each with a delegate
 * adapter and clears that index's bit in mask0. When all five keys appeared it calls the
 * constructor directly. Otherwise it calls the cached default-argument constructor through
 * reflection, passing the mask. toJson writes all five keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JsonAdapter for IQRouterPortForwardingRulesItem
 */
public class IQRouterPortForwardingRulesItemJsonAdapter(moshi: Moshi) : JsonAdapter<IQRouterPortForwardingRulesItem>() {
    /**
     * Indices 0 to 4 map to the when branches and to bits 0 to 4 of mask0, so this order must stay
     * in step with both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id",
            "IPAddress",
            "InternalPort",
            "ExternalPort",
            "Protocol")

    /**
     * Used only for id, the one non-nullable property; a JSON null for Id throws.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "iPAddress")

    /**
     * Boxed Int adapter, so protocol accepts JSON null; the reflective lookup matches it with
     * javaObjectType.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "protocol")

    @Volatile
    private var constructorRef: Constructor<IQRouterPortForwardingRulesItem>? = null

    /**
     * Capacity 53 is 21 prefix characters, the 31-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("IQRouterPortForwardingRulesItem").append(')')
    }

    override fun fromJson(reader: JsonReader): IQRouterPortForwardingRulesItem {
        var id: String? = null
        var iPAddress: String? = null
        var internalPort: String? = null
        var externalPort: String? = null
        var protocol: Int? = null
        // All bits are set at the start; the low five bits still set after the loop mark keys that
        // never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "Id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit null still clears the bit, so it is passed as a value rather
                    // than triggering the default.
                    iPAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    internalPort = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    externalPort = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    protocol = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Names outside options are skipped together with their value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared: every key was present and id passed its
        // null check.
        if (mask0 == 0xffffffe0.toInt()) {
            return IQRouterPortForwardingRulesItem(
                id = id!!,
                iPAddress = iPAddress,
                internalPort = internalPort,
                externalPort = externalPort,
                protocol = protocol
            )
        } else {
            // Example: a rule with only Id and Protocol ends with mask0 = 0xffffffee, leaving bits
            // 1 to 3 set, so iPAddress, internalPort and externalPort take their class defaults;
            // if Id is missing, bit 0 stays set and id falls back to its default too.
            @Suppress("UNCHECKED_CAST") var constructor = this.constructorRef
            if (constructor == null) {
                // The parameter list ends with the int mask and the marker type; protocol is
                // Integer here, not int, matching its nullable declaration.
                constructor = IQRouterPortForwardingRulesItem::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            return constructor!!.newInstance(id, iPAddress, internalPort, externalPort, protocol,
                    mask0, null)
        }
    }

    /**
     * Non-null only; wrap with nullSafe() to allow writing a null rule.
     */
    override fun toJson(writer: JsonWriter, value_: IQRouterPortForwardingRulesItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("IPAddress")
        nullableStringAdapter.toJson(writer, value_.iPAddress)
        writer.name("InternalPort")
        nullableStringAdapter.toJson(writer, value_.internalPort)
        writer.name("ExternalPort")
        nullableStringAdapter.toJson(writer, value_.externalPort)
        writer.name("Protocol")
        nullableIntAdapter.toJson(writer, value_.protocol)
        writer.endObject()
    }
}
