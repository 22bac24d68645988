/*
 * Converts the JSON object for one time group to and from SystemGroupTimeGroupItem using Moshi.
 * The constructor builds one typed adapter per field type. fromJson matches each name against a
 * fixed option list, reads the value with the matching adapter, and clears one mask bit for each
 * field it sees; names it does not know are skipped. If all seven fields were present it calls the
 * primary constructor, otherwise it passes the mask to the Kotlin defaults constructor so that
 * missing fields take their declared defaults. toJson writes all seven names in one fixed order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystemGroupTimeGroupItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SystemGroupTimeGroupItem>() {
    /**
     * selectName returns the index of a name in this list, so its order must match the when
     * branches in fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("StartTime",
        "EndTime", "Events", "TimeZone", "UnitId", "CustomerId", "ActivityFlags")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "startTime")

    private val listOfEventHistoryItemAdapter: JsonAdapter<List<EventHistoryItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EventHistoryItem::class.java),
                emptySet(), "events")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "timezone")

    /**
     * A primitive int adapter that serves both unitId and customerId, just as
     * nullableStringAdapter serves both StartTime and EndTime.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "unitId")

    private val nullableActivityFlagsAdapter: JsonAdapter<ActivityFlags?> =
            moshi.adapter(ActivityFlags::class.java, emptySet(), "activityFlags")

    /**
     * Caches the reflective defaults constructor after the first lookup; Volatile makes a lookup
     * done on one thread visible to the others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SystemGroupTimeGroupItem>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SystemGroupTimeGroupItem").append(')')
    }

    override fun fromJson(reader: JsonReader): SystemGroupTimeGroupItem {
        var startTime: String? = null
        var endTime: String? = null
        var events: List<EventHistoryItem>? = null
        var timezone:String? = null
        var unitId: Int = 0
        var customerId: Int = 0
        var activityFlags: ActivityFlags? = null
        // Every bit starts set, and bit n is cleared when option n is read, so a bit still set
        // marks a parameter that the defaults constructor must fill in. For example, if only
        // Events and UnitId arrive, bits 2 and 4 are cleared and the mask ends as 0xFFFFFFEB.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    endTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // A JSON null for Events, TimeZone, UnitId or CustomerId throws, because those
                    // properties are non-null; null is accepted only for StartTime, EndTime and
                    // ActivityFlags.
                    events =
                            listOfEventHistoryItemAdapter.fromJson(reader) ?: throw
                                    Util.unexpectedNull("events",
                                            "Events", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    timezone = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("timezone",
                                    "TimeZone", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId",
                            "UnitId", reader)
                    // 0xFFFFFFEF is the inverse of 0x10 written as a literal, so it clears bit 4;
                    // 0xFFFFFFDF in the next branch clears bit 5 in the same way.
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
                            "CustomerId", reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    activityFlags = nullableActivityFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF80 means bits 0 to 6 are all cleared, so every field was read, and events and
        // timezone are known to be non-null for the casts that follow.
        if (mask0 == 0xFFFFFF80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SystemGroupTimeGroupItem(startTime, endTime, events!!, timezone!!, unitId, customerId, activityFlags)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SystemGroupTimeGroupItem> =
                this.constructorRef
                        ?: SystemGroupTimeGroupItem::class.java.getDeclaredConstructor(String::class.java,
                                String::class.java, List::class.java, String::class.java,
                                Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, ActivityFlags::class.java,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it }
            // For each bit still set, the constructor ignores the placeholder passed (null or 0)
            // and uses the property's declared default instead. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(startTime, endTime, events, timezone, unitId, customerId, activityFlags, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: SystemGroupTimeGroupItem?) {
        // A null value is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles that case instead.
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
        writer.name("TimeZone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("UnitId")
        intAdapter.toJson(writer, value_.unitId)
        writer.name("CustomerId")
        intAdapter.toJson(writer, value_.customerId)
        writer.name("ActivityFlags")
        nullableActivityFlagsAdapter.toJson(writer, value_.activityFlags)
        writer.endObject()
    }
}
