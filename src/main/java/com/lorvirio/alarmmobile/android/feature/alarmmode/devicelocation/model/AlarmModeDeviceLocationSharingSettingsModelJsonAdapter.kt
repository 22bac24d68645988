/*
 * Reads and writes AlarmModeDeviceLocationSharingSettingsModel as JSON with Moshi while honouring
 * the model's default parameter values. fromJson records in a bit mask which defaulted properties
 * were present in the input. When both were present it calls the normal constructor. Otherwise it
 * calls Kotlin's defaults-handling constructor by reflection, passing the mask so the class
 * defaults fill the gaps. That constructor is looked up on first need and cached in
 * constructorRef, and toJson writes all three keys every time.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmModeDeviceLocationSharingSettingsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlarmModeDeviceLocationSharingSettingsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("EnabledForAccount",
        "EnableLocationSharing", "LocationGranularity")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "enabledForAccount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "enableLocationSharing")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "locationGranularity")

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("AlarmModeDeviceLocationSharingSettingsModel")
        append(')') }

    @Volatile
    private var constructorRef: Constructor<AlarmModeDeviceLocationSharingSettingsModel>? = null

    override fun fromJson(reader: JsonReader): AlarmModeDeviceLocationSharingSettingsModel {
        // These initial values reach the object only when their key was read; otherwise the set
        // mask bit makes the constructor use the class defaults true and 0.
        var enabledForAccount: Boolean? = false
        var locationGranularity: Int? = 0
        reader.beginObject()
        var enableLocationSharing: Boolean? = null
        // -1 has every bit set, and a set bit means use the default. Bit 0 tracks
        // enabledForAccount and bit 2 tracks locationGranularity, matching their parameter
        // positions.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enabledForAccount = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabledForAccount", "EnabledForAccount", reader)
                    // Clearing bit 0 marks EnabledForAccount as supplied, e.g. -1 and ~1 gives -2.
                    mask = mask and 1.inv()
                }
                1 -> {
                    // EnableLocationSharing has no default, so it never changes the mask; absent
                    // and null both give null.
                    enableLocationSharing = nullableBooleanAdapter.fromJson(reader)
                }
                2 -> {
                    locationGranularity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationGranularity", "LocationGranularity", reader)
                    // Clearing bit 2 marks LocationGranularity as supplied; after both keys, -2
                    // and ~4 gives -6.
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // Both properties with defaults were read, so the regular constructor can be used
        if (mask == -6) {
            return AlarmModeDeviceLocationSharingSettingsModel(
                enabledForAccount = enabledForAccount as Boolean,
                enableLocationSharing = enableLocationSharing,
                locationGranularity = locationGranularity as Int
            )
        }
        // Its parameters are the three properties, the int mask and a marker type. With mask -2,
        // for instance, only EnabledForAccount was read, so locationGranularity takes its default
        // 0.
        val localConstructorRef: Constructor<AlarmModeDeviceLocationSharingSettingsModel> =
                this.constructorRef ?: AlarmModeDeviceLocationSharingSettingsModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructorRef.newInstance(enabledForAccount, enableLocationSharing, locationGranularity, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AlarmModeDeviceLocationSharingSettingsModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Defaults are written out explicitly too, so a round trip keeps every value as stored.
        writer.beginObject()
        writer.name("EnabledForAccount")
        booleanAdapter.toJson(writer, value_.enabledForAccount)
        writer.name("EnableLocationSharing")
        nullableBooleanAdapter.toJson(writer, value_.enableLocationSharing)
        writer.name("LocationGranularity")
        intAdapter.toJson(writer, value_.locationGranularity)
        writer.endObject()
    }
}
