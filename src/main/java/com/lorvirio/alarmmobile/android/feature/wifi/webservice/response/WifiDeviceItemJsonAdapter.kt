/*
 * Converts WifiDeviceItem objects to and from JSON objects whose keys are capitalized names such
 * as "DeviceId" and "MacAddress". fromJson matches each key against a fixed options table and
 * reads its value with one of three shared adapters, for String, Int and Boolean. It clears one
 * bit of a mask for each key it finds. When all fifteen keys were seen it calls the primary
 * constructor directly; otherwise it calls a constructor found by reflection that takes the mask,
 * and caches that constructor in a volatile field. toJson writes all fifteen keys in the same
 * order as the options table.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WifiDeviceItemJsonAdapter (
    moshi: Moshi
) : JsonAdapter<WifiDeviceItem>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it. Reordering or inserting names means renumbering those branches and
     * their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId",
        "Description", "Category", "ProfileID", "NodeName", "ConnectionFrequency", "Network",
        "SignalStrength", "Hostname", "MacAddress", "Manufacturer", "IpAddress",
        "LeaseTimeRemaining", "IsPaused", "IsOnline")

    /**
     * One adapter instance serves every String property, just as intAdapter serves every Int
     * property and booleanAdapter serves both Boolean properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "category")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPaused")

    @Volatile
    private var constructorRef: Constructor<WifiDeviceItem>? = null

    override fun toString(): String {
        return (StringBuilder(36).append("GeneratedJsonAdapter(").append("WifiDeviceItem").append(')')).toString()
    }

    override fun fromJson(reader: JsonReader): WifiDeviceItem {
        // These starting values of null, 0 or false matter only as placeholders; a missing key is
        // handled through the mask, which tells the default-argument constructor to ignore them.
        var deviceId: String? = null
        var description: String? = null
        var category = 0
        var profileID: String? = null
        var nodeName: String? = null
        var connectionFrequency = 0
        var network = 0
        var signalStrength = 0
        var hostname: String? = null
        var macAddress: String? = null
        var manufacturer: String? = null
        var iPAddress: String? = null
        var leaseTimeRemaining = 0
        var isPaused = false
        var isOnline = false
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        // Key index i clears the bit worth 1 shl i, so for example "Category" (index 2) clears 4.
        // A key repeated in the JSON overwrites the earlier value and clears the same bit again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a key outside the options table, and both the name
                    // and its value are skipped, so extra keys are ignored without error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any property makes unexpectedNull build an
                    // exception naming both the Kotlin property and the JSON key, and parsing
                    // stops there; only an absent key can fall back to a default.
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "Description", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    category = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "Category", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    profileID = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profileID", "ProfileID", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    nodeName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nodeName", "NodeName", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    connectionFrequency = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectionFrequency", "ConnectionFrequency", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    network = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("network", "Network", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    // The "SignalStrength" value is kept in the local signalStrength and later
                    // passed to the netmask parameter, and the null error names it as "netmask".
                    signalStrength = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("netmask", "SignalStrength", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    hostname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hostName", "Hostname", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    macAddress = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("macAddress", "MacAddress", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    manufacturer = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("manufacturer", "Manufacturer", reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    iPAddress = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iPAddress", "IpAddress", reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    leaseTimeRemaining = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("leaseTimeRemaining", "LeaseTimeRemaining", reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    isPaused = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPaused", "IsPaused", reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    isOnline = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isOnline", "IsOnline", reader)
                    mask0 = mask0 and 16384.inv()
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with its low fifteen bits cleared, which happens only when all fifteen keys
        // were read. In that case each !! below cannot fail, because every String local was
        // assigned from a null-checked read.
        return if (mask0 == -32768) {
            WifiDeviceItem(
                deviceId = deviceId!!,
                description = description!!,
                category = category,
                profileID = profileID!!,
                nodeName = nodeName!!,
                connectionFrequency = connectionFrequency,
                network = network,
                netmask = signalStrength,
                hostName = hostname!!,
                macAddress = macAddress!!,
                manufacturer = manufacturer!!,
                iPAddress = iPAddress!!,
                leaseTimeRemaining = leaseTimeRemaining,
                isPaused = isPaused,
                isOnline = isOnline
            )
        } else {
            // Some properties were absent: use the synthetic constructor that applies defaults
            val localConstructor = this.constructorRef ?: WifiDeviceItem::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The parameter types looked up are the fifteen properties in constructor order,
                // then one Int for the mask, then the marker class. A mismatch with
                // WifiDeviceItem's constructor makes getDeclaredConstructor throw
                // NoSuchMethodException.
                this.constructorRef = it
            }

            // Example: if only "IsOnline" is missing, the bit worth 16384 stays set and the mask
            // is -16384, so the default-argument constructor ignores the false passed for isOnline
            // and uses the declared default. Null strings passed for missing keys are replaced the
            // same way, and the trailing null fills the marker slot.
            localConstructor.newInstance(
                deviceId,
                description,
                category,
                profileID,
                nodeName,
                connectionFrequency,
                network,
                signalStrength,
                hostname,
                macAddress,
                manufacturer,
                iPAddress,
                leaseTimeRemaining,
                isPaused,
                isOnline,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null, and the message points callers to
     * nullSafe(). Otherwise every property is written, so the output always has all fifteen keys,
     * with netmask written under "SignalStrength".
     */
    override fun toJson(writer: JsonWriter, value_: WifiDeviceItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("DeviceId")
            stringAdapter.toJson(writer, value_.deviceId)
            writer.name("Description")
            stringAdapter.toJson(writer, value_.description)
            writer.name("Category")
            intAdapter.toJson(writer, value_.category)
            writer.name("ProfileID")
            stringAdapter.toJson(writer, value_.profileID)
            writer.name("NodeName")
            stringAdapter.toJson(writer, value_.nodeName)
            writer.name("ConnectionFrequency")
            intAdapter.toJson(writer, value_.connectionFrequency)
            writer.name("Network")
            intAdapter.toJson(writer, value_.network)
            writer.name("SignalStrength")
            intAdapter.toJson(writer, value_.netmask)
            writer.name("Hostname")
            stringAdapter.toJson(writer, value_.hostName)
            writer.name("MacAddress")
            stringAdapter.toJson(writer, value_.macAddress)
            writer.name("Manufacturer")
            stringAdapter.toJson(writer, value_.manufacturer)
            writer.name("IpAddress")
            stringAdapter.toJson(writer, value_.iPAddress)
            writer.name("LeaseTimeRemaining")
            intAdapter.toJson(writer, value_.leaseTimeRemaining)
            writer.name("IsPaused")
            booleanAdapter.toJson(writer, value_.isPaused)
            writer.name("IsOnline")
            booleanAdapter.toJson(writer, value_.isOnline)
            writer.endObject()
        }
    }
}
