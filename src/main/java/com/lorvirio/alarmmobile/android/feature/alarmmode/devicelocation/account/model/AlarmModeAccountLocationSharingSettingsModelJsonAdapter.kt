/*
 * Converts AlarmModeAccountLocationSharingSettingsModel to and from JSON with Moshi, and supports
 * the constructor defaults when keys are absent. fromJson keeps a bit mask of the properties it
 * did not read. When both were read it calls the primary constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor, found by reflection and cached in constructorRef. toJson always
 * writes both keys.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmModeAccountLocationSharingSettingsModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlarmModeAccountLocationSharingSettingsModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("AllowDeviceLocationSharing",
            "UnitId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "allowDeviceLocationSharing")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "unitId")

    /**
     * Caches the reflective constructor lookup; concurrent first calls may each look it up, and
     * either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<AlarmModeAccountLocationSharingSettingsModel>? = null

    /**
     * 66 = 21 for "GeneratedJsonAdapter(" + 44 for the class name + 1 for ")".
     */
    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(")
        append("AlarmModeAccountLocationSharingSettingsModel")
        append(')')
    }

    override
    fun fromJson(reader: JsonReader): AlarmModeAccountLocationSharingSettingsModel {
        // These starting values are only placeholders; when a key is absent, its set mask bit
        // makes the constructor use the declared default instead.
        var allowDeviceLocationSharing: Boolean? = false

        var unitId: Int? = 0

        // Starts with every bit set. Bit 0 stands for allowDeviceLocationSharing and bit 1 for
        // unitId, and each bit is cleared once its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    allowDeviceLocationSharing = booleanAdapter.fromJson(reader)
                    if (allowDeviceLocationSharing == null) {
                        throw Util.unexpectedNull("allowDeviceLocationSharing",
                                "AllowDeviceLocationSharing", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    unitId = intAdapter.fromJson(reader)
                    if (unitId == null) {
                        throw Util.unexpectedNull("unitId", "UnitId", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys read leaves -1 with bits 0 and 1 cleared, which is 0xFFFFFFFC. For example,
        // with only AllowDeviceLocationSharing present the mask is 0xFFFFFFFE, so this branch is
        // skipped and unitId becomes -1.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            AlarmModeAccountLocationSharingSettingsModel(
                allowDeviceLocationSharing = allowDeviceLocationSharing!!,
                unitId = unitId!!)
        } else {
            // The synthetic constructor takes the two properties, then the int mask, then a
            // DefaultConstructorMarker; these four types must match that signature.
            val localConstructor: Constructor<AlarmModeAccountLocationSharingSettingsModel>? =
                constructorRef
                    ?: AlarmModeAccountLocationSharingSettingsModel::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // arguments to replace with defaults.
            localConstructor!!.newInstance(
                allowDeviceLocationSharing,
                unitId,
                mask0,
                null
            )
        }
    }

    /**
     * Writes both keys even when their values equal the defaults, so output always carries
     * AllowDeviceLocationSharing and UnitId.
     */
    override fun toJson(writer: JsonWriter,
      model: AlarmModeAccountLocationSharingSettingsModel?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AllowDeviceLocationSharing")
        booleanAdapter.toJson(writer, model.allowDeviceLocationSharing)
        writer.name("UnitId")
        intAdapter.toJson(writer, model.unitId)
        writer.endObject()
    }
}
