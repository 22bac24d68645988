/*
 * Converts PotentialConnectionInfo to and from a JSON object with the keys CommandType, Ip, Port
 * and Priority. fromJson reads each known key through an int or String adapter and clears one mask
 * bit per key it finds. When all four keys are present it calls the constructor directly;
 * otherwise it calls a cached reflective constructor and passes it the mask. toJson always writes
 * all four keys in a fixed order. A null value read for a present key throws.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PotentialConnectionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PotentialConnectionInfo>() {
    /**
     * Indexes 0 to 3 from selectName map to CommandType, Ip, Port and Priority; the when branches
     * below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CommandType", "Ip", "Port", "Priority")

    /**
     * One primitive int adapter serves both CommandType and Priority.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "commandType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ip")

    /**
     * Cached after the first reflective lookup; volatile makes it visible across threads, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PotentialConnectionInfo>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PotentialConnectionInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PotentialConnectionInfo? {
        // The ints start at 0 and the strings start at null; for any key that is absent, the mask
        // makes the constructor ignore these placeholders.
        var commandType: Int? = 0
        var ip: String? = null
        var port: String? = null
        var priority: Int? = 0
        // Bit 1 marks CommandType, 2 marks Ip, 4 marks Port and 8 marks Priority; each bit is
        // cleared when its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here rather than falling back to the default value.
                    commandType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("commandType", "CommandType", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ip = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ip", "Ip", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    port = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("port", "Port", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    priority = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("priority", "Priority", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key and its whole value, even a nested object, are skipped, so
                    // extra fields do not cause errors.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits were cleared. For input containing only Ip "a" and
        // Port "b", the mask is -1 with bits 2 and 4 cleared, which is 0xfffffff9, so the
        // reflective branch runs. For {} the mask stays -1 and every field takes its default: 0,
        // "", "", 0.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            PotentialConnectionInfo(
                commandType!!,
                ip as String,
                port as String,
                priority!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will populate all defaulted parameters.

            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PotentialConnectionInfo> = this.constructorRef ?:
            PotentialConnectionInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are the four field values, then the int mask and a null marker,
            // matching the six parameter types looked up above. In the example above, it gets 0,
            // "a", "b", 0 and 0xfffffff9.
            localConstructor.newInstance(
                commandType,
                ip,
                port,
                priority,
                mask0,
                null
            )
        }
    }

    /**
     * Throws on null; nullSafe() is needed to write a null.
     */
    override fun toJson(writer: JsonWriter, value_: PotentialConnectionInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, even when their values equal the defaults.
        writer.beginObject()
        writer.name("CommandType")
        intAdapter.toJson(writer, value_.commandType)
        writer.name("Ip")
        stringAdapter.toJson(writer, value_.ip)
        writer.name("Port")
        stringAdapter.toJson(writer, value_.port)
        writer.name("Priority")
        intAdapter.toJson(writer, value_.priority)
        writer.endObject()
    }
}
