/*
 * Converts BaaRuleCard to and from JSON objects with Moshi's streaming reader and writer. The
 * options table fixes the order of the eleven JSON keys. fromJson maps each key's index to a
 * branch that fills a local holder, and passes value parsing to four adapters obtained once from
 * the Moshi instance. After the object closes, the required fields are checked and the card is
 * built. toJson writes the same keys back in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BaaRuleCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BaaRuleCard>() {
    /**
     * selectName returns an index into this list, so the order must match the numbered branches in
     * fromJson; moving a name without its branch would store values in the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ruleChartType",
            "ruleName",
            "timeStamp",
            "comparisonTimeStamp",
            "devType",
            "displayData",
            "GraphMax",
            "GraphAvg",
            "Thresholds",
            "stateType",
            "cameras")
    /**
     * The primitive int adapter serves the four non-null Int fields; the last argument is only a
     * label for error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(kotlin.Int::class.javaPrimitiveType!!,
        kotlin.collections.emptySet<Annotation>(), "chartType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(kotlin.String::class.java,
        kotlin.collections.emptySet<Annotation>(), "title")
    /**
     * Shared by the four optional String fields, so a JSON null yields null instead of an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(kotlin.String::class.java, kotlin.collections.emptySet<Annotation>(), "timestamp")
    /**
     * Uses the boxed Integer type, so JSON null can be read and written for the three optional
     * counts.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(kotlin.Int::class.javaObjectType,
        kotlin.collections.emptySet<Annotation>(), "currentValue")

    override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("BaaRuleCard").append(')')
        }

    /**
     * Every local starts null, so after the loop null means the key was never seen; a key that
     * appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): BaaRuleCard {
        var chartType: Int? = null
        var title: String? = null
        var timestamp: String? = null
        var comparisonTimestamp: String? = null
        var deviationType: String? = null
        var currentValue: Int? = null
        var maxValue: Int? = null
        var averageValue: Int? = null
        var thresholds: String? = null
        var dataReporting: Int? = null
        var cameraId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails here with unexpectedNull, which
                // is a different error from the missingProperty raised when the key is absent.
                0 -> chartType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chartType",
                    "ruleChartType",
                    reader)

                1 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "ruleName", reader)

                2 -> timestamp = nullableStringAdapter.fromJson(reader)

                3 -> comparisonTimestamp = nullableStringAdapter.fromJson(reader)

                4 -> deviationType = nullableStringAdapter.fromJson(reader)

                5 -> currentValue = nullableIntAdapter.fromJson(reader)

                6 -> maxValue = nullableIntAdapter.fromJson(reader)

                7 -> averageValue = nullableIntAdapter.fromJson(reader)

                8 -> thresholds = nullableStringAdapter.fromJson(reader)

                9 -> dataReporting =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataReporting", "stateType", reader)

                10 -> cameraId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId", "cameras", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Must follow the loop so the reader sits past this card for any enclosing array or
        // object.
        reader.endObject()
        // Required fields are checked in argument order. For example, the input
        // {"ruleChartType":1} passes the first check and throws missingProperty for
        // title/ruleName. Optional fields pass through as null.
        return BaaRuleCard(chartType = chartType ?: throw Util.missingProperty("chartType", "ruleChartType", reader),
            title = title ?: throw Util.missingProperty("title", "ruleName", reader),
            timestamp = timestamp,
            comparisonTimestamp = comparisonTimestamp,
            deviationType = deviationType,
            currentValue = currentValue,
            maxValue = maxValue,
            averageValue = averageValue,
            thresholds = thresholds,
            dataReporting = dataReporting ?: throw Util.missingProperty("dataReporting", "stateType", reader),
            cameraId = cameraId ?: throw Util.missingProperty("cameraId", "cameras", reader))
    }

    override fun toJson(writer: JsonWriter, value: BaaRuleCard?) {
        // A null card is rejected; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eleven keys are written every time in options order, and optional fields go to the
        // nullable adapters even when null.
        writer.beginObject()
        writer.name("ruleChartType")
        intAdapter.toJson(writer, value.chartType)
        writer.name("ruleName")
        stringAdapter.toJson(writer, value.title)
        writer.name("timeStamp")
        nullableStringAdapter.toJson(writer, value.timestamp)
        writer.name("comparisonTimeStamp")
        nullableStringAdapter.toJson(writer, value.comparisonTimestamp)
        writer.name("devType")
        nullableStringAdapter.toJson(writer, value.deviationType)
        writer.name("displayData")
        nullableIntAdapter.toJson(writer, value.currentValue)
        writer.name("GraphMax")
        nullableIntAdapter.toJson(writer, value.maxValue)
        writer.name("GraphAvg")
        nullableIntAdapter.toJson(writer, value.averageValue)
        writer.name("Thresholds")
        nullableStringAdapter.toJson(writer, value.thresholds)
        writer.name("stateType")
        intAdapter.toJson(writer, value.dataReporting)
        writer.name("cameras")
        intAdapter.toJson(writer, value.cameraId)
        writer.endObject()
    }
}
