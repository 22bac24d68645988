/*
 * Reads and writes ContinuousRecordingEventDataModel as a JSON object with four capitalized keys,
 * using Moshi. fromJson reads each known key through a String or Int adapter and skips unknown
 * ones. It then calls the regular constructor, since no field has a default and every key is
 * required. A field fails with unexpectedNull when its JSON value is null and with missingProperty
 * when its key never appears. toJson writes the same four keys in options order.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContinuousRecordingEventDataModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<ContinuousRecordingEventDataModel>() {
    /**
     * Positions 0 to 3 in this list are the branch numbers in the when inside fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("StartTimeUtc",
            "StopTimeUtc",
            "EventInSeconds",
            "EventType")

    /**
     * Shared by StartTimeUtc and StopTimeUtc, just as the Int adapter below is shared by
     * EventInSeconds and EventType.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "startTimeUtc")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "eventInSeconds")

    override fun fromJson(reader: JsonReader): ContinuousRecordingEventDataModel? {
        var startTimeUtc: String? = null
        var stopTimeUtc: String? = null
        var eventInSeconds: Int? = null
        var eventType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not found in options return -1 and are skipped together with their values; a
            // repeated key replaces the value read earlier.
            when (reader.selectName(options)) {
                0 -> {
                    startTimeUtc = stringAdapter.fromJson(reader)
                    if (startTimeUtc == null) {
                        throw Util.unexpectedNull("startTimeUtc", "StartTimeUtc", reader)
                    }
                }
                1 -> {
                    stopTimeUtc = stringAdapter.fromJson(reader)
                    if (stopTimeUtc == null) {
                        throw Util.unexpectedNull("stopTimeUtc", "StopTimeUtc", reader)
                    }
                }
                2 -> {
                    eventInSeconds = intAdapter.fromJson(reader)
                    if (eventInSeconds == null) {
                        throw Util.unexpectedNull("eventInSeconds",
                                "EventInSeconds", reader)
                    }
                }
                3 -> {
                    eventType = intAdapter.fromJson(reader)
                    if (eventType == null) {
                        throw Util.unexpectedNull("eventType", "EventType",
                                reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis throws on a missing key, so an object that has only StartTimeUtc and
        // StopTimeUtc fails on eventInSeconds before any model is built.
        return ContinuousRecordingEventDataModel(
                startTimeUtc = startTimeUtc ?: throw Util.missingProperty("startTimeUtc",
                "StartTimeUtc", reader),
                stopTimeUtc = stopTimeUtc ?: throw Util.missingProperty("stopTimeUtc",
                "StopTimeUtc", reader),
                eventInSeconds = eventInSeconds ?: throw
                Util.missingProperty("eventInSeconds", "EventInSeconds", reader),
                eventType = eventType ?: throw Util.missingProperty("eventType", "EventType",
                                reader)
        )
    }

    /**
     * A null model throws at once instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ContinuousRecordingEventDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StartTimeUtc")
        stringAdapter.toJson(writer, value.startTimeUtc)
        writer.name("StopTimeUtc")
        stringAdapter.toJson(writer, value.stopTimeUtc)
        writer.name("EventInSeconds")
        intAdapter.toJson(writer, value.eventInSeconds)
        writer.name("EventType")
        intAdapter.toJson(writer, value.eventType)
        writer.endObject()
    }

    /**
     * A capacity of 55 is 21 characters of prefix, 33 for the type name and 1 for the closing
     * parenthesis, so the builder never has to grow.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("ContinuousRecordingEventDataModel")
                .append(')')
    }
}
