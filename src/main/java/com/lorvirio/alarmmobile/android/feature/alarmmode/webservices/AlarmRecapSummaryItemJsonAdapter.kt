/*
 * Converts between an AlarmRecapSummaryItem and its JSON object. fromJson reads the keys in any
 * order through one shared Int adapter and one shared String adapter, clearing one mask bit per
 * key found. If all six keys were found, it calls the primary constructor. Otherwise, it calls the
 * constructor that takes the mask, so absent members get the defaults declared on
 * AlarmRecapSummaryItem; that constructor is looked up once and kept in constructorRef. toJson
 * writes the six keys back in the same order as options.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [AlarmRecapSummaryItem] JSON adapter
 */
class AlarmRecapSummaryItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlarmRecapSummaryItem>() {
    /**
     * selectName returns positions 0 to 5 in this list, and these must stay aligned with the when
     * branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ItemType",
            "EventTypeId", "Timestamp", "AuthorName", "AuthorInitials", "Description")

    /**
     * Reads both ItemType and EventTypeId; stringAdapter likewise serves all four text members.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "itemType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "timestamp")

    /**
     * 43 is the label's exact length: 21 for the prefix, 21 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AlarmRecapSummaryItem").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<AlarmRecapSummaryItem>? = null

    override fun fromJson(reader: JsonReader): AlarmRecapSummaryItem {
        // These 0 placeholders never reach the object. When a key is absent, the mask makes the
        // constructor use the declared default, so a missing EventTypeId yields -1, not 0.
        var itemType: Int? = 0
        var eventTypeId: Int? = 0
        var timestamp: String? = null
        var authorName: String? = null
        var authorInitials: String? = null
        var description: String? = null
        // Bit n is cleared when the option at index n is read; a duplicate key overwrites the
        // value and leaves the bit cleared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    itemType = intAdapter.fromJson(reader)
                    // A JSON null fails even though the member has a default; only an absent key
                    // gets the default.
                    if (itemType == null) {
                        throw Util.unexpectedNull("itemType", "ItemType", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    eventTypeId = intAdapter.fromJson(reader)
                    if (eventTypeId == null) {
                        throw Util.unexpectedNull("eventTypeId", "EventTypeId", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    timestamp = stringAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "Timestamp", reader)
                    }
                    mask = mask and (4.inv())
                }
                3 -> {
                    authorName = stringAdapter.fromJson(reader)
                    if (authorName == null) {
                        throw Util.unexpectedNull("authorName", "AuthorName", reader)
                    }
                    mask = mask and (8.inv())
                }
                4 -> {
                    authorInitials = stringAdapter.fromJson(reader)
                    if (authorInitials == null) {
                        throw Util.unexpectedNull("authorInitials", "AuthorInitials", reader)
                    }
                    mask = mask and (16.inv())
                }
                5 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "Description", reader)
                    }
                    mask = mask and (32.inv())
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object holding only ItemType and Description clears bits 0 and 5 (value 33).
        // The mask is then -34, not -64, so the reflective branch runs.
        if (mask == -64) {
            // All parameters with defaults are set, invoke the constructor directly
            return AlarmRecapSummaryItem(
                    itemType!!,
                    eventTypeId!!,
                    timestamp!!,
                    authorName!!,
                    authorInitials!!,
                    description!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AlarmRecapSummaryItem::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
            // In that example, EventTypeId, Timestamp, AuthorName and AuthorInitials still have
            // their bits set and receive their declared defaults; the final null fills the marker
            // parameter.
            val result = localConstructor.newInstance(
                    itemType,
                    eventTypeId,
                    timestamp,
                    authorName,
                    authorInitials,
                    description,
                    mask,
                    /*DefaultConstructorMarker*/null)
            return result
        }
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
     * allows it.
     */
    override fun toJson(writer: JsonWriter, value_: AlarmRecapSummaryItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ItemType")
        intAdapter.toJson(writer, value_.itemType)
        writer.name("EventTypeId")
        intAdapter.toJson(writer, value_.eventTypeId)
        writer.name("Timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("AuthorName")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("AuthorInitials")
        stringAdapter.toJson(writer, value_.authorInitials)
        writer.name("Description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
