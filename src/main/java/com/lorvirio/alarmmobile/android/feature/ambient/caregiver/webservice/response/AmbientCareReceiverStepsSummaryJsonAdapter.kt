/*
 * Converts JSON to and from AmbientCareReceiverStepsSummary, whose five constructor parameters all
 * have defaults. fromJson reads the keys in one pass into locals and records in the bit mask mask0
 * which ones it saw. When all five arrive it calls the normal constructor. Otherwise it uses
 * reflection to call Kotlin's default-argument constructor, passing the mask so that only the
 * missing parameters take their defaults. That constructor is looked up once and cached in
 * constructorRef.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AmbientCareReceiverStepsSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<AmbientCareReceiverStepsSummary>() {
    @Volatile
    private var constructorRef: Constructor<AmbientCareReceiverStepsSummary>? = null

    /**
     * Index order fixes the mask bit each key clears, from AmbientCareReceiverId at bit 0 to
     * History at bit 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AmbientCareReceiverId",
            "MovingAverageSteps", "ZoneInfoTimeZone", "Offset", "History")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "ambientCareReceiverId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "timeZoneString")

    private val listOfStepsHistoryItemAdapter: JsonAdapter<List<StepsHistoryItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StepsHistoryItem::class.java),
            emptySet(), "history")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AmbientCareReceiverStepsSummary").append(')')
    }

    override fun fromJson(reader: JsonReader): AmbientCareReceiverStepsSummary {
        // These starting values are placeholders: for any key left unread its mask bit stays set
        // and the declared default replaces the placeholder, such as -1 for movingAverageSteps.
        var ambientCareReceiverId: Int? = 0
        var movingAverageSteps: Int? = 0
        var timeZoneString: String? = null
        var offset: Int? = 0
        var history: List<StepsHistoryItem>? = null
        // -1 has every bit set, meaning all five parameters are still missing; each branch below
        // clears one bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ambientCareReceiverId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("ambientCareReceiverId", "AmbientCareReceiverId",
                            reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    movingAverageSteps = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("movingAverageSteps", "MovingAverageSteps", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null here, as for every key in this object, throws rather than
                    // falling back to the default, which only covers absent keys.
                    timeZoneString = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("timeZoneString", "ZoneInfoTimeZone", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                            "Offset", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    history = listOfStepsHistoryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "history", "History", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, so this holds exactly when all five
        // keys were read and the casts below cannot fail.
        return if (mask0 == 0xffffffe0.toInt()) {
            AmbientCareReceiverStepsSummary(
                ambientCareReceiverId = ambientCareReceiverId as kotlin.Int,
                movingAverageSteps = movingAverageSteps as kotlin.Int,
                timeZoneString = timeZoneString as kotlin.String,
                offset = offset as kotlin.Int,
                history = history as kotlin.collections.List<com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem>
            )
        } else {
            // Some fields were missing: use the synthetic constructor so their defaults apply.
            @Suppress("UNCHECKED_CAST") val localConstructor:
                    Constructor<AmbientCareReceiverStepsSummary> = this.constructorRef ?:
                    AmbientCareReceiverStepsSummary::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The arguments are the five values, the mask, and null for the marker parameter. With
            // only AmbientCareReceiverId and History present, mask0 is 0xffffffee, so bits 1 to 3
            // give movingAverageSteps -1, an empty timeZoneString and offset 0.
            localConstructor.newInstance(
                ambientCareReceiverId,
                movingAverageSteps,
                timeZoneString,
                offset,
                history,
                mask0,
                null
                )
        }
    }

    override fun toJson(writer: JsonWriter, summary: AmbientCareReceiverStepsSummary?) {
        if (summary == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written under the same key fromJson reads, so the output can be fed
        // back into fromJson.
        writer.beginObject()
        writer.name("AmbientCareReceiverId")
        intAdapter.toJson(writer, summary.ambientCareReceiverId)
        writer.name("MovingAverageSteps")
        intAdapter.toJson(writer, summary.movingAverageSteps)
        writer.name("ZoneInfoTimeZone")
        stringAdapter.toJson(writer, summary.timeZoneString)
        writer.name("Offset")
        intAdapter.toJson(writer, summary.offset)
        writer.name("History")
        listOfStepsHistoryItemAdapter.toJson(writer, summary.history)
        writer.endObject()
    }
}
