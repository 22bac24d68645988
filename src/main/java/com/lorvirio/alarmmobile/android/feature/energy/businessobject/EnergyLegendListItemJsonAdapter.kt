/*
 * Converts EnergyLegendListItem to and from JSON with Moshi, mapping the server keys ID,
 * StartDate, EndDate, LegendText and Color onto the data class's properties. fromJson accepts the
 * keys in any order and records which ones it saw in a bit mask. If every key was present it calls
 * the primary constructor directly; otherwise it calls, through reflection, the constructor that
 * fills in declared defaults for the missing properties. toJson always writes all five keys in a
 * fixed order. Both delegate adapters are obtained from the supplied Moshi instance when the
 * adapter is constructed.
 */
package com.lorvirio.alarmmobile.android.feature.energy.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnergyLegendListItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EnergyLegendListItem>() {
    /**
     * Option indices 0 to 4 follow this key order, and the when branches in fromJson depend on it;
     * reordering these keys would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ID", "StartDate", "EndDate", "LegendText", "Color")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "meterId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "startTime")

    /**
     * Caches the reflective constructor lookup; volatile makes a value stored by one thread
     * visible to others, and a race only means the lookup runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<EnergyLegendListItem>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(EnergyLegendListItem)"
    }

    override fun fromJson(reader: JsonReader): EnergyLegendListItem {
        // meterId starts at 0, so the reflective call always receives an Int even when ID is
        // absent; the mask then tells the constructor to use the default instead.
        var meterId: Int? = 0
        var startTime: String? = null
        var stopTime: String? = null
        var text: String? = null
        var color: String? = null

        // Each bit cleared here marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key or -1; unknown keys are skipped with
            // their values, so extra server fields do not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    meterId = intAdapter.fromJson(reader)
                    // ID must hold a number; an explicit JSON null throws here instead of falling
                    // back to the default of 0.
                    if (meterId == null) {
                        throw Util.unexpectedNull("meterId", "ID", reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    stopTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()

        // -32 is -1 with its low five bits cleared, meaning all five keys were read. Example: only
        // ID and LegendText present gives -1 & ~0x1 & ~0x8 = -10, so the reflective path runs.
        if (mask == -32) {
            return EnergyLegendListItem(meterId!!, startTime, stopTime, text, color)
        } else {
            // This constructor takes the five values, an Int mask and Kotlin's default-constructor
            // marker, and applies the declared default to each property whose mask bit is still
            // set.
            val constructor = constructorRef ?: EnergyLegendListItem::class.java.getDeclaredConstructor(
                Int::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).   also { constructorRef = it }

            // Passes null in the marker slot; mask decides which arguments are replaced by
            // defaults.
            return constructor.newInstance(meterId, startTime, stopTime, text, color, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: EnergyLegendListItem?) {
        // Writes non-null values only; callers that need null support must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ID")
        intAdapter.toJson(writer, value.meterId)

        writer.name("StartDate")
        nullableStringAdapter.toJson(writer, value.startTime)

        writer.name("EndDate")
        nullableStringAdapter.toJson(writer, value.stopTime)

        writer.name("LegendText")
        nullableStringAdapter.toJson(writer, value.text)

        writer.name("Color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.endObject()
    }
}
