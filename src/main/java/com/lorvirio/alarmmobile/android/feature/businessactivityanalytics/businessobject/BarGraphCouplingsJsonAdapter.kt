/*
 * Converts a BarGraphCouplings object between JSON and Kotlin with Moshi. The optional Threshold
 * is read through a null-accepting int adapter, while the BarGraphCouplings array is passed to a
 * list adapter that parses each element with whatever adapter Moshi resolves for BarGraphCoupling.
 * A null or absent array throws, but unknown keys are skipped.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi json adapter for [BarGraphCouplings].
 */
class BarGraphCouplingsJsonAdapter(moshi: Moshi) : JsonAdapter<BarGraphCouplings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Threshold",
        "BarGraphCouplings")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "threshold")

    /**
     * newParameterizedType builds the List<BarGraphCoupling> type at runtime, so Moshi returns a
     * collection adapter instead of one for the raw List class.
     */
    private val listOfBarGraphCouplingAdapter: JsonAdapter<List<BarGraphCoupling>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BarGraphCoupling::class.java),
            emptySet(), "couplings")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BarGraphCouplings").append(')')
    }

    override fun fromJson(reader: JsonReader): BarGraphCouplings {
        var threshold: Int? = null
        var couplings: List<BarGraphCoupling>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> threshold = nullableIntAdapter.fromJson(reader)
                // An empty array [] is non-null and accepted as an empty list; only a JSON null
                // reaches the throw.
                1 -> couplings = listOfBarGraphCouplingAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("couplings", "BarGraphCouplings",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"Threshold":5} yields couplings null and throws missingProperty, whereas
        // {"BarGraphCouplings":[]} succeeds with threshold null.
        return BarGraphCouplings(
            threshold = threshold,
            couplings = couplings ?: throw Util.missingProperty("couplings",
                "BarGraphCouplings", reader)
        )
    }

    /**
     * Threshold is written before the list, matching the options order; a null object throws, so
     * wrap with nullSafe() for nullable values.
     */
    override fun toJson(writer: JsonWriter, barGraphCouplings: BarGraphCouplings?) {
        if (barGraphCouplings == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Threshold")
        nullableIntAdapter.toJson(writer, barGraphCouplings.threshold)
        writer.name("BarGraphCouplings")
        listOfBarGraphCouplingAdapter.toJson(writer, barGraphCouplings.couplings)
        writer.endObject()
    }
}
