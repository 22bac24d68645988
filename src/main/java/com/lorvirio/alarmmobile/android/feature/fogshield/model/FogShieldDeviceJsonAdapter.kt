/*
 * Converts FogShieldDevice objects to and from JSON objects with the keys DeviceId, CustomerId,
 * DeviceName, State and TroubleConditionType, using shared Int and String adapters from Moshi.
 * fromJson reads the keys in any order and records each key it sees by clearing one bit in a mask.
 * It then picks between the primary constructor and a reflective defaults constructor. toJson
 * always writes all five keys, so its output holds every key fromJson looks for.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FogShieldDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FogShieldDevice>() {

    /**
     * The index of each name here is the branch number in fromJson, so reordering this list means
     * reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId", "CustomerId",
        "DeviceName", "State", "TroubleConditionType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Caches the reflective defaults constructor after its first lookup; Volatile makes a stored
     * reference visible to other threads, and two threads racing on the first lookup each just
     * store an equivalent constructor.
     */
    @Volatile private var constructorRef: Constructor<FogShieldDevice>? = null

    override fun fromJson(reader: JsonReader): FogShieldDevice? {
        // These zeros are only placeholders for absent keys; the mask tells the defaults
        // constructor which arguments to replace with their declared defaults.
        var id: Int? = 0
        var customerId: Int? = 0
        var name: String? = null
        var deviceStatusEnumValue: Int? = 0 //Default to unknown status
        var troubleConditionType: Int? = 0
        // Each cleared bit marks a field that was present; any set bit falls back to the defaults constructor
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // A key that is present with an explicit JSON null is an error, unlike a
                        // missing key, which just leaves its mask bit set.
                        throw Util.unexpectedNull("id", "DeviceId", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    customerId = intAdapter.fromJson(reader)
                    if (customerId == null) {
                        throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "DeviceName", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    deviceStatusEnumValue = intAdapter.fromJson(reader)
                    if (deviceStatusEnumValue == null) {
                        throw Util.unexpectedNull("deviceStatusEnumValue", "State", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    troubleConditionType = intAdapter.fromJson(reader)
                    if (troubleConditionType == null) {
                        throw Util.unexpectedNull("troubleConditionType", "TroubleConditionType",
                            reader)
                    }
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Seeing all five keys clears exactly the low five bits. For example, a payload without
        // DeviceName clears bits 0, 1, 3 and 4, giving 0xffffffe4, so the else branch runs with
        // name still null.
        return if (mask == 0xffffffe0.toInt()) {
            FogShieldDevice(
                id = id!!,
                customerId = customerId!!,
                name = name!!,
                deviceStatusEnumValue = deviceStatusEnumValue!!,
                troubleConditionType = troubleConditionType!!
            )
        } else {
            // Kotlin's synthetic defaults constructor takes the five fields, then the mask, whose
            // set bits select the parameters that take their declared defaults, and then a marker
            // argument, passed here as null.
            val localConstructor: Constructor<FogShieldDevice> = this.constructorRef
                ?: FogShieldDevice::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                id,
                customerId,
                name,
                deviceStatusEnumValue,
                troubleConditionType,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FogShieldDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value_.id)
        writer.name("CustomerId")
        intAdapter.toJson(writer, value_.customerId)
        writer.name("DeviceName")
        stringAdapter.toJson(writer, value_.name)
        writer.name("State")
        intAdapter.toJson(writer, value_.deviceStatusEnumValue)
        writer.name("TroubleConditionType")
        intAdapter.toJson(writer, value_.troubleConditionType)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FogShieldDevice").append(')')
    }
}
