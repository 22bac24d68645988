/*
 * Converts one BarGraphCoupling between JSON and its Kotlin object using Moshi. fromJson walks the
 * object's keys, matches each against the options table by index, and hands each value to a
 * type-specific adapter taken from the shared Moshi instance. toJson writes the same four keys in
 * a fixed order. TimeFrameStart and ActualDatum are required, so a JSON null or an absent key
 * throws; HistoricalDatum and OnlyFirstWeek may be null or absent and then stay null, and keys
 * outside the table are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi json adapter for [BarGraphCoupling].
 */
class BarGraphCouplingJsonAdapter(moshi: Moshi) : JsonAdapter<BarGraphCoupling>() {
    /**
     * The position of each name is the index selectName returns in fromJson, so reordering this
     * list without updating the when branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "TimeFrameStart",
        "ActualDatum",
        "HistoricalDatum",
        "OnlyFirstWeek")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "timeFrameStart")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "data")

    /**
     * Asking for the boxed Integer type gives Moshi's null-accepting int adapter, so a JSON null
     * reads as null here, unlike the primitive adapter above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "historicalData")

    private val nullableOnlyFirstWeekAdapter: JsonAdapter<OnlyFirstWeek?> =
        moshi.adapter(OnlyFirstWeek::class.java,
            emptySet(), "onlyFirstWeek")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BarGraphCoupling").append(')')
    }

    override fun fromJson(reader: JsonReader): BarGraphCoupling {
        // Every local starts null so that, after the loop, null means the key never appeared or
        // was an accepted null; the constructor call below relies on this to detect missing
        // required keys.
        var timeFrameStart: String? = null
        var data: Int? = null
        var historicalData: Int? = null
        var onlyFirstWeek: OnlyFirstWeek? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> timeFrameStart = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("timeFrameStart", "TimeFrameStart",
                        reader)
                1 -> data = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("data_", "ActualDatum", reader)
                // If a key appears twice, the later value overwrites the earlier one, as in every
                // branch here.
                2 -> historicalData = nullableIntAdapter.fromJson(reader)
                3 -> onlyFirstWeek = nullableOnlyFirstWeekAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"TimeFrameStart":"x"} leaves data null, so missingProperty is thrown for
        // ActualDatum even though the start value parsed.
        return BarGraphCoupling(
            timeFrameStart = timeFrameStart ?: throw Util.missingProperty("timeFrameStart", "TimeFrameStart", reader),
            data = data ?: throw Util.missingProperty("data_", "ActualDatum", reader),
            historicalData = historicalData,
            onlyFirstWeek = onlyFirstWeek
        )
    }

    /**
     * A null object cannot be written directly; callers needing nullable output must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, coupling: BarGraphCoupling?) {
        if (coupling == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("TimeFrameStart")
        stringAdapter.toJson(writer, coupling.timeFrameStart)
        writer.name("ActualDatum")
        intAdapter.toJson(writer, coupling.data)
        writer.name("HistoricalDatum")
        // A null historicalData is emitted as a JSON null, which the writer drops along with the
        // name unless it is set to serialize nulls.
        nullableIntAdapter.toJson(writer, coupling.historicalData)
        writer.name("OnlyFirstWeek")
        nullableOnlyFirstWeekAdapter.toJson(writer, coupling.onlyFirstWeek)
        writer.endObject()
    }
}
