/*
 * Converts StoredWifiCredentials to and from JSON with Moshi, using the capitalized key names
 * declared on the data class. fromJson reads keys in any order into local variables and records in
 * a bit mask which keys appeared. If every key appeared it calls the primary constructor;
 * otherwise it calls the Kotlin default-argument constructor so that missing fields get the class
 * defaults. toJson always writes all eight keys in a fixed order. The reflective constructor is
 * looked up once and then cached.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoredWifiCredentialsJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoredWifiCredentials>() {
    /**
     * Caches the reflective constructor. It is volatile so a lookup done on one thread is seen by
     * others, and a race between threads only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StoredWifiCredentials>? = null

    /**
     * selectName returns the position of a key in this list, so the when branches in fromJson
     * depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Ssid",
	    "EncryptionType", "AlgorithmType", "SignalStrength",
	    "EncryptedPassword", "NetworkDeviceType", "DeviceOnNetworkList",
	    "FrequencyBand")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ssid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "encryptionType")

    private val mutableListOfDeviceOnNetworkAdapter: JsonAdapter<MutableList<DeviceOnNetwork>> =
	    moshi.adapter(Types.newParameterizedType(MutableList::class.java, DeviceOnNetwork::class.java), emptySet(), "devicesOnNetworkList")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("StoredWifiCredentials").append(')')
    }

    override fun fromJson(reader: JsonReader): StoredWifiCredentials {
        var ssid: String? = null
        var encryptionType: Int? = 0
        var algorithmType: Int? = 0
        var signalStrength: Int? = 0
        var encryptedPassword: String? = null
        var networkDeviceTypeValue: Int? = 0
        var devicesOnNetworkList: MutableList<DeviceOnNetwork>? = null
	    var frequencyBand: Int? = 0
        // Starts with all bits set. Each key that is read clears its own bit, from Ssid at bit 0
        // to FrequencyBand at bit 7, and any bit still set later means that parameter takes its
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of falling back to the default. Only a key that
                    // is absent altogether gets the default value.
                    ssid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ssid", "Ssid", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    encryptionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptionType", "EncryptionType", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    algorithmType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("algorithmType", "AlgorithmType", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    signalStrength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signalStrength",
                            "SignalStrength", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    encryptedPassword =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encryptedPassword",
                            "EncryptedPassword", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    networkDeviceTypeValue =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networkDeviceTypeValue",
                            "NetworkDeviceType", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    // The list adapter throws on a null element only if the DeviceOnNetwork
                    // adapter does; here only a null list as a whole is rejected.
                    devicesOnNetworkList = mutableListOfDeviceOnNetworkAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("devicesOnNetworkList",	"DeviceOnNetworkList", reader)
                    mask0 = mask0 and 0x40.inv()
                }
	            7 -> {
		            frequencyBand = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frequencyBand",	"FrequencyBand", reader)
		            mask0 = mask0 and 0x80.inv()
	            }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all eight keys were read, the low eight bits are cleared: -1 with 0xFF removed
        // equals 0xFFFFFF00.
        if (mask0 == 0xFFFFFF00.toInt()) {
            // Every property was present, so the primary constructor can be called directly
            return StoredWifiCredentials(
                ssid = ssid as String,
                encryptionType = encryptionType as Int,
                algorithmType = algorithmType as Int,
                signalStrength = signalStrength as Int,
                encryptedPassword = encryptedPassword as String,
                networkDeviceTypeValue = networkDeviceTypeValue as Int,
		        devicesOnNetworkList = devicesOnNetworkList as MutableList<DeviceOnNetwork>,
		        frequencyBand = frequencyBand as Int
            )
        } else {
            // The default-argument constructor takes the eight values, then the mask, then a
            // marker. For example, if only Ssid and FrequencyBand are present the mask is
            // 0xFFFFFF7E, so bits 1 to 6 stay set and those six parameters get their declared
            // defaults.
            val localConstructor = constructorRef ?: StoredWifiCredentials::class.java.getDeclaredConstructor(String::class.java,
                Int::class.java, Int::class.java, Int::class.java, String::class.java, Int::class.java,
                MutableList::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .apply { constructorRef = this }
            // Values whose bit is still set are ignored. A missing FrequencyBand therefore yields
            // FrequencyBandEnum.None.backendValue, not the local placeholder 0, and a missing list
            // becomes a new empty ArrayList rather than null.
            return localConstructor.newInstance(ssid, encryptionType, algorithmType, signalStrength,
                encryptedPassword, networkDeviceTypeValue, devicesOnNetworkList, frequencyBand, mask0, null)
        }
    }

    /**
     * Rejects a null value outright. Every property is written, including ones that hold defaults,
     * so the output always contains all eight keys.
     */
    override fun toJson(writer: JsonWriter, value: StoredWifiCredentials?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Ssid")
        stringAdapter.toJson(writer, value.ssid)

        writer.name("EncryptionType")
        intAdapter.toJson(writer, value.encryptionType)

        writer.name("AlgorithmType")
        intAdapter.toJson(writer, value.algorithmType)

        writer.name("SignalStrength")
        intAdapter.toJson(writer, value.signalStrength)

        writer.name("EncryptedPassword")
        stringAdapter.toJson(writer, value.encryptedPassword)

        writer.name("NetworkDeviceType")
        intAdapter.toJson(writer, value.networkDeviceTypeValue)

        writer.name("DeviceOnNetworkList")
        // Each element is written by the DeviceOnNetwork adapter obtained from Moshi.
        mutableListOfDeviceOnNetworkAdapter.toJson(writer, value.devicesOnNetworkList)

	    writer.name("FrequencyBand")
        intAdapter.toJson(writer, value.frequencyBand)

        writer.endObject()
    }
}
