/*
 * Converts between IQRouterWifiClientItem and JSON objects with capitalized keys such as "Id" and
 * "MACAddress", in both directions, using Moshi. fromJson matches each key against a fixed options
 * table, reads the value with a shared string or integer adapter, and records in a bitmask which
 * of the 13 fields appeared. When all 13 appeared it calls the constructor directly; otherwise it
 * uses a reflectively found constructor that takes the mask, and caches that constructor. toJson
 * writes all 13 keys in the same fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IQRouterWifiClientItemJsonAdapter(moshi: Moshi) : JsonAdapter<IQRouterWifiClientItem>() {

    /**
     * selectName returns an index into this list, so the order here must match the numbered
     * branches in fromJson; reordering names without renumbering would assign values to the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id", "DeviceId", "DeviceName", "Description", "DeviceType", "DeviceVendor",
        "DeviceModel", "StatusDate", "SignalStrength", "SignalStrengthLevel", "SignalStrengthWord",
        "MACAddress", "IPAddress"
    )

    /**
     * The third argument is only a field name for error messages; non-null enforcement for "Id" is
     * done by the explicit null check in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")

    /**
     * Boxed Int type is used so JSON null can be kept as null rather than failing on a primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "deviceType")

    /**
     * Filled in on the first fromJson call that needs the defaults constructor and reused by later
     * calls; volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<IQRouterWifiClientItem>? = null

    override fun toString(): String =
        StringBuilder(44).append("GeneratedJsonAdapter(").append("IQRouterWifiClientItem")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): IQRouterWifiClientItem? {
        reader.beginObject()
        var id: String? = null
        var deviceId: String? = null
        var deviceName: String? = null
        var description: String? = null
        var deviceType: Int? = null
        var deviceVendor: String? = null
        var deviceModel: String? = null
        var statusDate: String? = null
        var signalStrength: Int? = null
        var signalStrengthLevel: Int? = null
        var signalStrengthWord: String? = null
        var macAddress: String? = null
        var ipAddress: String? = null
        // Each field read clears its bit; remaining set bits mark parameters left to their defaults.
        var mask = -1
        while (reader.hasNext()) {
            // An index of -1 means the key is not in options; its name and value are skipped, so
            // unknown keys are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // A JSON null for "Id" fails here with an error naming both the property and
                    // the JSON key, while a missing "Id" only leaves its mask bit set.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    // Bit 0 of the mask belongs to id; each later branch clears the next bit, up
                    // to bit 12 for ipAddress.
                    mask = mask and 0xfffffffe.toInt()
                }
                // Nullable fields accept JSON null but still clear their bit, so an explicit null
                // counts as present and is not replaced by a default.
                1 -> { deviceId = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { deviceName = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffb.toInt() }
                3 -> { description = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffff7.toInt() }
                4 -> { deviceType = nullableIntAdapter.fromJson(reader); mask = mask and 0xffffffef.toInt() }
                5 -> { deviceVendor = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffdf.toInt() }
                6 -> { deviceModel = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffffbf.toInt() }
                7 -> { statusDate = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffff7f.toInt() }
                8 -> { signalStrength = nullableIntAdapter.fromJson(reader); mask = mask and 0xfffffeff.toInt() }
                9 -> { signalStrengthLevel = nullableIntAdapter.fromJson(reader); mask = mask and 0xfffffdff.toInt() }
                10 -> { signalStrengthWord = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffbff.toInt() }
                11 -> { macAddress = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffff7ff.toInt() }
                12 -> { ipAddress = nullableStringAdapter.fromJson(reader); mask = mask and 0xffffefff.toInt() }
            }
        }
        // Closes the object; the reader must be positioned at its end here, which the hasNext loop
        // guarantees.
        reader.endObject()
        // All 13 fields present: use the primary constructor, otherwise the synthetic defaults constructor.
        return if (mask == -8192) {
            // The cast is sound here because reaching this branch means the "Id" branch ran, and
            // it throws rather than store null.
            IQRouterWifiClientItem(
                id = id as String, deviceId = deviceId, deviceName = deviceName,
                description = description, deviceType = deviceType, deviceVendor = deviceVendor,
                deviceModel = deviceModel, statusDate = statusDate, signalStrength = signalStrength,
                signalStrengthLevel = signalStrengthLevel, signalStrengthWord = signalStrengthWord,
                macAddress = macAddress, ipAddress = ipAddress
            )
        } else {
            // The looked-up signature is the 13 field types plus an int mask and a marker
            // parameter, matching the newInstance arguments below.
            val localConstructorRef = constructorRef
                ?: IQRouterWifiClientItem::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Example: if only "Id" and "DeviceId" were read, mask is -4, with bits 2 through 12
            // still set, so those 11 fields take their defaults; null fills the marker slot.
            localConstructorRef.newInstance(
                id, deviceId, deviceName, description, deviceType, deviceVendor,
                deviceModel, statusDate, signalStrength, signalStrengthLevel,
                signalStrengthWord, macAddress, ipAddress, mask, null
            )
        }
    }

    /**
     * Null input is rejected rather than written as JSON null; callers wanting null support must
     * wrap this adapter.
     */
    override fun toJson(writer: JsonWriter, value: IQRouterWifiClientItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options table, using the same adapters as
        // fromJson, so output read back by fromJson maps to the same fields.
        writer.name("Id"); stringAdapter.toJson(writer, value.id)
        writer.name("DeviceId"); nullableStringAdapter.toJson(writer, value.deviceId)
        writer.name("DeviceName"); nullableStringAdapter.toJson(writer, value.deviceName)
        writer.name("Description"); nullableStringAdapter.toJson(writer, value.description)
        writer.name("DeviceType"); nullableIntAdapter.toJson(writer, value.deviceType)
        writer.name("DeviceVendor"); nullableStringAdapter.toJson(writer, value.deviceVendor)
        writer.name("DeviceModel"); nullableStringAdapter.toJson(writer, value.deviceModel)
        writer.name("StatusDate"); nullableStringAdapter.toJson(writer, value.statusDate)
        writer.name("SignalStrength"); nullableIntAdapter.toJson(writer, value.signalStrength)
        writer.name("SignalStrengthLevel"); nullableIntAdapter.toJson(writer, value.signalStrengthLevel)
        writer.name("SignalStrengthWord"); nullableStringAdapter.toJson(writer, value.signalStrengthWord)
        writer.name("MACAddress"); nullableStringAdapter.toJson(writer, value.macAddress)
        writer.name("IPAddress"); nullableStringAdapter.toJson(writer, value.ipAddress)
        writer.endObject()
    }
}
