/*
 * Converts WifiDeviceProfileItem to and from JSON, reading the five keys of the options table and
 * handing the "Devices" array to an adapter for List<WifiDeviceItem>. fromJson records in a bit
 * mask which keys appeared. It builds the object directly when all five are present, and otherwise
 * through a cached default-argument constructor. toJson writes all five keys.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WifiDeviceProfileItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WifiDeviceProfileItem>() {
    /**
     * Indices 0 to 4 of these names select the when branches below and the mask bits worth 1, 2,
     * 4, 8 and 16.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ProfileId", "Name", "IsPaused", "IsManagedProfile", "Devices")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "profileId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isPaused")

    /**
     * Built from a parameterized List type so the element type WifiDeviceItem is known at runtime;
     * its result may be null, matching the nullable devices property.
     */
    private val nullableListOfWifiDeviceItemAdapter: JsonAdapter<List<WifiDeviceItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, WifiDeviceItem::class.java), emptySet(), "devices")

    @Volatile
    private var constructorRef: Constructor<WifiDeviceProfileItem>? = null

    override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(")
        .append("WifiDeviceProfileItem").append(')').toString()

    override fun fromJson(
        reader: JsonReader
    ): WifiDeviceProfileItem {
        var profileId: String? = null
        var name: String? = null
        var isPaused = false
        var isManagedProfile = false
        var devices: List<WifiDeviceItem>? = null
        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values, and a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for "ProfileId", "Name", "IsPaused" or "IsManagedProfile" throws
                    // via unexpectedNull rather than falling back to the default.
                    profileId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("profileId", "ProfileId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "Name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    isPaused = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPaused", "IsPaused", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    isManagedProfile = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isManagedProfile", "IsManagedProfile", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // Unlike the other keys, a JSON null here is accepted: devices becomes null
                    // and the bit worth 16 is still cleared, so the key counts as present.
                    devices = nullableListOfWifiDeviceItemAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, reached only when all five keys appeared, so
        // the !! on profileId and name cannot fail.
        if (mask0 == -32) {
            return WifiDeviceProfileItem(
                profileId = profileId!!,
                name = name!!,
                isPaused = isPaused,
                isManagedProfile = isManagedProfile,
                devices = devices
            )
        }
        // Some properties were absent: use the synthetic constructor that applies defaults
        val localConstructor: Constructor<WifiDeviceProfileItem> = constructorRef ?:
        WifiDeviceProfileItem::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Example: JSON with only "ProfileId" and "Devices" gives a mask of -1 and ~1 and ~16,
        // which is -18, leaving the bits worth 2, 4 and 8 set. The constructor then uses the
        // declared defaults for name, isPaused and isManagedProfile, ignoring the null and false
        // passed for them.
        return localConstructor.newInstance(
                profileId,
                name,
                isPaused,
                isManagedProfile,
                devices,
                mask0,
                null
            )
    }

    override fun toJson(
        writer: JsonWriter,
        value: WifiDeviceProfileItem?
    ) {
        // A null value throws NullPointerException. Otherwise all five keys are written, and
        // devices goes to the list adapter even when it is null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }else {
            writer.beginObject()
            writer.name("ProfileId")
            stringAdapter.toJson(writer, value.profileId)
            writer.name("Name")
            stringAdapter.toJson(writer, value.name)
            writer.name("IsPaused")
            booleanAdapter.toJson(writer, value.isPaused)
            writer.name("IsManagedProfile")
            booleanAdapter.toJson(writer, value.isManagedProfile)
            writer.name("Devices")
            nullableListOfWifiDeviceItemAdapter.toJson(writer, value.devices)
            writer.endObject()
        }
    }
}
