/*
 * Converts TimeGroupItem to and from a JSON object with the keys "StartTime", "EndTime" and
 * "Events", and hands each value to an adapter taken from the given Moshi. fromJson reads keys in
 * any order and skips unknown ones. It tracks which of the three keys it saw in a bit mask. If all
 * three were present it calls the plain constructor; otherwise it calls Kotlin's synthetic
 * default-argument constructor with that mask, so the class defaults fill the missing fields.
 * toJson always writes all three keys.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeGroupItemJsonAdapter(moshi: Moshi) : JsonAdapter<TimeGroupItem>() {
    /**
     * The reflective constructor is cached across calls, and it is volatile so a lookup made on
     * one thread is visible to others. Two threads racing at the first call only repeat the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TimeGroupItem>? = null

    /**
     * The index order here must match the when branches: 0 is StartTime, 1 is EndTime and 2 is
     * Events. selectName returns -1 for any other name.
     */
    private val options = JsonReader.Options.of("StartTime", "EndTime", "Events")
    /**
     * One adapter serves both StartTime and EndTime, so a JSON null for either gives a null string
     * rather than an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "startTime")
    private val listOfEventHistoryItemAdapter = moshi.adapter<List<EventHistoryItem>>(
        Types.newParameterizedType(List::class.java, EventHistoryItem::class.java), emptySet(), "events"
    )

    override fun fromJson(reader: JsonReader): TimeGroupItem {
        reader.beginObject()
        var startTime: String? = null
        var endTime: String? = null
        var eventList: List<EventHistoryItem>? = null
        // Each bit still set marks a property absent from the JSON, to be filled by its default value
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    endTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // An explicit JSON null for Events throws, because the list type is non-null.
                    // A missing Events key does not throw here; it leaves its mask bit set.
                    eventList = listOfEventHistoryItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "events",
                            "Events",
                            reader,
                        )
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, meaning all three keys were read. For example,
        // if EndTime is missing, the mask ends as -1 with bits 0 and 2 cleared, which is -6, so
        // the default-constructor path runs.
        if (mask0 == -8) {
            // This branch is reached only when Events was read and was not null, so the cast
            // holds.
            return TimeGroupItem(startTime, endTime, eventList as List<EventHistoryItem>)
        }
        // The parameter types are the three properties, then the int mask, then Moshi's marker
        // type. These match the synthetic default-argument constructor.
        val localConstructor = this.constructorRef
            ?: TimeGroupItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Missing fields are passed as null, and their set mask bits tell the constructor to use
        // the defaults instead. The trailing null fills the marker parameter.
        return localConstructor.newInstance(startTime, endTime, eventList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: TimeGroupItem?) {
        // A null top-level value is rejected. Callers who need to write null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StartTime")
        nullableStringAdapter.toJson(writer, value_.startTime)
        writer.name("EndTime")
        nullableStringAdapter.toJson(writer, value_.endTime)
        writer.name("Events")
        listOfEventHistoryItemAdapter.toJson(writer, value_.events)
        writer.endObject()
    }

    /**
     * This gives the adapter a readable name for debugging; 35 is only the builder's initial
     * capacity.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("TimeGroupItem")
        append(')')
    }
}
