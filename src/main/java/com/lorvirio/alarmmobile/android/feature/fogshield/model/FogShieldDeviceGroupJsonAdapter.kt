/*
 * Converts FogShieldDeviceGroup to and from JSON with Moshi. Four child adapters, built once from
 * the given Moshi instance, handle the Int, String, Boolean and List<FogShieldDevice> values.
 * fromJson reads keys in any order into locals and clears one mask bit per key. It then calls the
 * full constructor, or, when keys were absent, looks up the Kotlin defaults constructor by
 * reflection and caches it. toJson writes every property.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FogShieldDeviceGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FogShieldDeviceGroup>() {
    /**
     * selectName returns a key's index in this list, so the order here fixes both the when branch
     * and the mask bit each key clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("GroupId",
            "CustomerId", "GroupName", "GroupState", "SirenActivated", "CountdownDurationSeconds",
            "DeviceList")

    /**
     * The last argument only labels the lookup; this one adapter reads and writes all four Int
     * properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "sirenActivated")

    private val listOfFogShieldDeviceAdapter: JsonAdapter<List<FogShieldDevice>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FogShieldDevice::class.java),
            emptySet(), "deviceList")

    /**
     * Defaults constructor, looked up on the first partial payload and then reused. If two threads
     * use it first at the same time, both may look it up, which only repeats the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<FogShieldDeviceGroup>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FogShieldDeviceGroup").append(')')
    }

    override fun fromJson(reader: JsonReader): FogShieldDeviceGroup {
        // These starting values are placeholders: a key that never appears keeps its mask bit set,
        // so the defaults constructor ignores the placeholder and applies the declared default.
        var id: Int? = 0
        var customerId: Int? = 0
        var name: String? = null
        var groupStatusEnumValue: Int? = 0
        var sirenActivated: Boolean? = false
        var countdownDurationSeconds: Int? = 0
        var deviceList: List<FogShieldDevice>? = null
        // Starts with all bits set; bit n is cleared when the key at options index n is read. A
        // key seen twice keeps its last value and clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default;
                    // only an absent key gets the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "GroupId",
                            reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    customerId = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "GroupName", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    groupStatusEnumValue = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("groupStatusEnumValue",
                            "GroupState", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    sirenActivated = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sirenActivated", "SirenActivated",
                            reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    countdownDurationSeconds = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("countdownDurationSeconds",
                            "CountdownDurationSeconds", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    deviceList = listOfFogShieldDeviceAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("deviceList", "DeviceList", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning all seven keys were read, so
        // every local is non-null and the !! assertions cannot fail.
        if (mask0 == 0xffffff80.toInt()) {
            return FogShieldDeviceGroup(
                id = id!!,
                customerId = customerId!!,
                name = name!!,
                groupStatusEnumValue = groupStatusEnumValue!!,
                sirenActivated = sirenActivated!!,
                countdownDurationSeconds = countdownDurationSeconds!!,
                deviceList = deviceList!!
            )
        } else {
            // Some properties were missing: use the synthetic constructor so their defaults apply
            val localConstructor: Constructor<FogShieldDeviceGroup> = this.constructorRef ?:
            FogShieldDeviceGroup::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Example: a payload without CountdownDurationSeconds and DeviceList leaves bits 5 and
            // 6 set, so mask0 is 0xffffffe0, and the group gets 10 seconds and an empty list. The
            // trailing null fills the constructor marker parameter.
            return localConstructor.newInstance(id, customerId, name, groupStatusEnumValue,
                    sirenActivated, countdownDurationSeconds, deviceList, mask0, null)
        }
    }

    /**
     * Always writes all seven keys in options order, defaults included, so reading this output
     * back takes the full constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: FogShieldDeviceGroup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("GroupId")
        intAdapter.toJson(writer, value_.id)
        writer.name("CustomerId")
        intAdapter.toJson(writer, value_.customerId)
        writer.name("GroupName")
        stringAdapter.toJson(writer, value_.name)
        writer.name("GroupState")
        intAdapter.toJson(writer, value_.groupStatusEnumValue)
        writer.name("SirenActivated")
        booleanAdapter.toJson(writer, value_.sirenActivated)
        writer.name("CountdownDurationSeconds")
        intAdapter.toJson(writer, value_.countdownDurationSeconds)
        writer.name("DeviceList")
        listOfFogShieldDeviceAdapter.toJson(writer, value_.deviceList)
        writer.endObject()
    }
}
