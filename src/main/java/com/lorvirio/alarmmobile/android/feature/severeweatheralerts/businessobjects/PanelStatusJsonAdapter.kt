/*
 * Converts PanelStatus objects to and from JSON objects keyed CanSilence, AlertsEnabled and
 * AlertsPausedUntil. fromJson reads each key, clears its bit in a mask, and then builds the object
 * directly when all three keys appeared. Otherwise it builds it through Kotlin's defaults
 * constructor, found by reflection and cached, so missing keys take false or an empty string.
 * toJson always writes all three keys with the same boolean and string adapters.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PanelStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PanelStatus>() {
    /**
     * Key order here fixes the indexes 0 to 2 handled in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CanSilence", "AlertsEnabled", "AlertsPausedUntil")
    /**
     * The adapter is looked up for the primitive boolean type, and a JSON null for either boolean
     * key is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "canBeSilenced")
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "alertsPausedOrSilencedUntil")
    @Volatile
    private var constructorRef: Constructor<PanelStatus>? = null

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("PanelStatus")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PanelStatus {
        // These start as false rather than null; when a key is missing the matching mask bit stays
        // set, and the defaults constructor ignores the value passed.
        var localCanBeSilenced: Boolean? = false
        var localAlertsEnabled: Boolean? = false
        var localAlertsPausedOrSilencedUntil: String? = null
        // Bits 1, 2 and 4 stand for CanSilence, AlertsEnabled and AlertsPausedUntil, and each bit
        // is cleared once its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localCanBeSilenced = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("canBeSilenced", "CanSilence", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    localAlertsEnabled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("alertsEnabled", "AlertsEnabled", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null here throws instead of giving the empty-string default.
                    localAlertsPausedOrSilencedUntil = nullableStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("alertsPausedOrSilencedUntil", "AlertsPausedUntil", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader on the next key of
                    // this object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0.inv() shl 3 is -8, which holds only when all three low bits are cleared, so
        // every key was read and each !! below holds.
        if (mask == 0.inv() shl 3) {
            // All parameters with defaults are set, invoke the constructor directly.
            return PanelStatus(
                    canBeSilenced = localCanBeSilenced!!,
                    alertsEnabled = localAlertsEnabled!!,
                    alertsPausedOrSilencedUntil = localAlertsPausedOrSilencedUntil!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor and cache it for subsequent calls.
            val localConstructor = this.constructorRef ?: PanelStatus::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
            // Example: JSON with only AlertsEnabled leaves the low bits at 101, so canBeSilenced
            // becomes false and alertsPausedOrSilencedUntil becomes an empty string; the boxed
            // Booleans are unboxed by reflection for the primitive parameters.
            return localConstructor.newInstance(
                    localCanBeSilenced,
                    localAlertsEnabled,
                    localAlertsPausedOrSilencedUntil,
                    mask, // Bit set for every parameter that takes its default
                    null)
        }
    }

    override fun toJson(writer: JsonWriter,
            value: PanelStatus?) {
        // A null PanelStatus is rejected; writing one needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under the same names that options reads, so the output can be read back
        // by fromJson.
        writer.beginObject()
        writer.name("CanSilence")
        booleanAdapter.toJson(writer, value.canBeSilenced)
        writer.name("AlertsEnabled")
        booleanAdapter.toJson(writer, value.alertsEnabled)
        writer.name("AlertsPausedUntil")
        nullableStringAdapter.toJson(writer, value.alertsPausedOrSilencedUntil)
        writer.endObject()
    }
}
