/*
 * Converts SystemGroupEventHistoryDayItem to and from JSON for Moshi. fromJson matches each key
 * against the options table, decodes the value with a per-field delegate adapter, and clears that
 * field's bit in a presence mask. Once the object closes, the mask selects either the plain
 * constructor or a cached reflective call to the defaults constructor, so absent keys get their
 * declared defaults. toJson writes all three keys through the same delegates.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystemGroupEventHistoryDayItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SystemGroupEventHistoryDayItem>() {
    /**
     * The indexes 0, 1 and 2 are what selectName returns, and they must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("TimeGroups", "Date",
            "ActivityBar")

    private val listOfSystemGroupTimeGroupItemAdapter:
            JsonAdapter<List<SystemGroupTimeGroupItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SystemGroupTimeGroupItem::class.java), emptySet(), "timeGroups")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "date")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "activityBar")

    @Volatile
    private var constructorRef: Constructor<SystemGroupEventHistoryDayItem>? = null


    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("SystemGroupEventHistoryDayItem").append(')')
    }

    override fun fromJson(reader: JsonReader): SystemGroupEventHistoryDayItem {
        var timeGroups: List<SystemGroupTimeGroupItem>? = null
        var date: String? = null
        var activityBar: Int? = null
        // All bits start set, and each key seen clears its own bit (1 for TimeGroups, 2 for Date,
        // 4 for ActivityBar), so any bits still set mark absent keys.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for TimeGroups throws, while Date and ActivityBar
                    // accept null.
                    timeGroups = listOfSystemGroupTimeGroupItemAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("timeGroups", "TimeGroups",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    activityBar = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals -1 with its low three bits cleared only when all three keys appeared.
        // For input with only Date, the mask is 0xFFFFFFFD, so timeGroups and activityBar take
        // their defaults through the reflective path.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            // All parameters are present, use the fast path.
            return SystemGroupEventHistoryDayItem(
                timeGroups = timeGroups as List<SystemGroupTimeGroupItem>,
                date = date,
                activityBar = activityBar
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameter types mirror the synthetic constructor: the three fields, then an
                // int mask, then the marker type.
                localConstructor =
                        SystemGroupEventHistoryDayItem::class.java.getDeclaredConstructor(
                        List::class.java, String::class.java, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor!!.newInstance(
                timeGroups,
                date,
                activityBar,

                // Bit mask of the parameters that were absent and take their defaults.
                mask0,
                // The DefaultConstructorMarker, always null.
                      null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SystemGroupEventHistoryDayItem?) {
        // Callers that need null output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }

        writer.beginObject()
        writer.name("TimeGroups")
        listOfSystemGroupTimeGroupItemAdapter.toJson(writer, value.timeGroups)
        writer.name("Date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("ActivityBar")
        nullableIntAdapter.toJson(writer, value.activityBar)
        writer.endObject()
    }
}
