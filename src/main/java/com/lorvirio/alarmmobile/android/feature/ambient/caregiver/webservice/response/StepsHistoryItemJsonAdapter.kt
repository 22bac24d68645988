/*
 * Reads and writes StepsHistoryItem JSON with Moshi. fromJson records in a bitmask which of the
 * three keys it found. When all three are present it calls the primary constructor directly.
 * Otherwise it calls, by reflection, the Kotlin default-arguments constructor, so the data class's
 * own defaults fill the gaps.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StepsHistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<StepsHistoryItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of("StepsDate", "WeekDay", "NoOfSteps")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "stepsDateString")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType ?: Int::class.java, emptySet(), "steps")

    @Volatile
    private var constructorRef: Constructor<StepsHistoryItem>? = null

    override fun fromJson(reader: JsonReader): StepsHistoryItem {
        var stepsDateString: String? = null
        var weekDay: String? = null
        // Starts at 0 rather than null so a plain int can be handed to newInstance even when
        // NoOfSteps is absent. The mask then tells the constructor to use the -1 default instead.
        var steps: Int? = 0

        // All bits set; reading StepsDate, WeekDay and NoOfSteps clears bit 0, 1 and 2
        // respectively.
        var flag = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stepsDateString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stepsDateString", "StepsDate", reader)
                    flag = flag and 1.inv()
                }
                1 -> {
                    weekDay = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weekDay", "WeekDay", reader)
                    flag = flag and 2.inv()
                }
                2 -> {
                    steps = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps", "NoOfSteps", reader)
                    flag = flag and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // if no fields are missing just return
        if (flag == -8) {
            return StepsHistoryItem(stepsDateString!!, weekDay!!, steps!!)
        }
        // otherwise some fields were missing, so find the appropriate ctor
        else {
            val localCtor = this.constructorRef
            // The parameters are the three properties, then the Int mask, then Moshi's constructor
            // marker type, matching the arguments passed to newInstance below.
            val constructor = localCtor ?: StepsHistoryItem::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { this@StepsHistoryItemJsonAdapter.constructorRef = this }

            // Null locals for missing strings are passed through; the set bits in flag make the
            // constructor ignore them and apply the defaults.
            return constructor.newInstance(stepsDateString, weekDay, steps, flag, null)
        }
    }

    /**
     * Always writes all three keys; a null item throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: StepsHistoryItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("StepsDate")
        stringAdapter.toJson(writer, value.stepsDateString)
        writer.name("WeekDay")
        stringAdapter.toJson(writer, value.weekDay)
        writer.name("NoOfSteps")
        intAdapter.toJson(writer, value.steps)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(StepsHistoryItem)"
}
