/*
 * Converts between an AlarmRecapInfo and its JSON object, whose six keys are capitalized forms of
 * the member names. fromJson passes each known key's value to a per-type adapter taken from the
 * Moshi instance at construction, and records in a bit mask which keys appeared. When all six
 * appear, the primary constructor is called. Otherwise, a reflectively found constructor that also
 * takes the mask is used and cached in constructorRef. toJson writes the same six keys in a fixed
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [AlarmRecapInfo] JSON adapter
 */
class AlarmRecapInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlarmRecapInfo>() {
    /**
     * selectName returns a name's index in this list, so the order must match branches 0 to 5 and
     * the mask bits in fromJson; keys match only on their exact text.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AlarmId",
            "AlarmStartDateUtc", "AlarmEndDateUtc", "DidCompletePaa",
            "AlarmRecapSummaryItems", "AlarmRecapEventHistoryItems")

    /**
     * Each adapter is shared by every member of its type, so stringAdapter serves both date fields
     * whatever name is passed here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "alarmId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "alarmStartDateUtc")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didCompletePaa")

    private val listOfAlarmRecapSummaryItemAdapter: JsonAdapter<List<AlarmRecapSummaryItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AlarmRecapSummaryItem::class.java), emptySet(), "summaryItems")

    private val listOfEventHistoryItemAdapter: JsonAdapter<List<EventHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventHistoryItem::class.java), emptySet(), "eventHistoryItems")

    /**
     * The capacity 36 is the label's exact length: 21 characters of prefix, 14 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AlarmRecapInfo").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<AlarmRecapInfo>? = null

    override fun fromJson(reader: JsonReader): AlarmRecapInfo {
        // Primitive members start at 0 and false so the reflective call can unbox a non-null value
        // when their key is absent; the mask then makes the constructor ignore the placeholder.
        var alarmId: Int? = 0
        var alarmStartDateUtc: String? = null
        var alarmEndDateUtc: String? = null
        var didCompletePaa: Boolean? = false
        var summaryItems: List<AlarmRecapSummaryItem>? = null
        var eventHistoryItems: List<EventHistoryItem>? = null
        // Starts with all bits set; bit n is cleared once the key at options index n is read, and
        // a repeated key only overwrites the value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    alarmId = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here instead of falling back to any
                    // default.
                    if (alarmId == null) {
                        throw Util.unexpectedNull("alarmId", "AlarmId", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    alarmStartDateUtc = stringAdapter.fromJson(reader)
                    if (alarmStartDateUtc == null) {
                        throw Util.unexpectedNull("alarmStartDateUtc", "AlarmStartDateUtc", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    alarmEndDateUtc = stringAdapter.fromJson(reader)
                    if (alarmEndDateUtc == null) {
                        throw Util.unexpectedNull("alarmEndDateUtc", "AlarmEndDateUtc", reader)
                    }
                    mask = mask and (4.inv())
                }
                3 -> {
                    didCompletePaa = booleanAdapter.fromJson(reader)
                    if (didCompletePaa == null) {
                        throw Util.unexpectedNull("didCompletePaa", "DidCompletePaa", reader)
                    }
                    mask = mask and (8.inv())
                }
                4 -> {
                    summaryItems = listOfAlarmRecapSummaryItemAdapter.fromJson(reader)
                    if (summaryItems == null) {
                        throw Util.unexpectedNull("summaryItems", "AlarmRecapSummaryItems", reader)
                    }
                    mask = mask and (16.inv())
                }
                5 -> {
                    eventHistoryItems = listOfEventHistoryItemAdapter.fromJson(reader)
                    if (eventHistoryItems == null) {
                        throw Util.unexpectedNull("eventHistoryItems", "AlarmRecapEventHistoryItems", reader)
                    }
                    mask = mask and (32.inv())
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Unknown keys are consumed with their values, so extra fields in the payload
                    // are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, so all six keys were read. Without
        // "DidCompletePaa", bit 3 (value 8) stays set: -1 minus 55 gives -56, and the reflective
        // branch runs.
        if (mask == -64) {
            // All parameters with defaults are set, invoke the constructor directly
            return AlarmRecapInfo(
                    alarmId!!,
                    alarmStartDateUtc!!,
                    alarmEndDateUtc!!,
                    didCompletePaa!!,
                    summaryItems!!,
                    eventHistoryItems!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: AlarmRecapInfo::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
            // This constructor uses the declared default for each parameter whose mask bit is
            // still set; the trailing null fills the marker parameter.
            val result = localConstructor.newInstance(
                    alarmId,
                    alarmStartDateUtc,
                    alarmEndDateUtc,
                    didCompletePaa,
                    summaryItems,
                    eventHistoryItems,
                    mask,
                    /*DefaultConstructorMarker*/null)
            return result
        }
    }

    /**
     * Writes all six keys, whatever their values. A null value throws instead, so callers needing
     * JSON null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AlarmRecapInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AlarmId")
        intAdapter.toJson(writer, value_.alarmId)
        writer.name("AlarmStartDateUtc")
        stringAdapter.toJson(writer, value_.alarmStartDateUtc)
        writer.name("AlarmEndDateUtc")
        stringAdapter.toJson(writer, value_.alarmEndDateUtc)
        writer.name("DidCompletePaa")
        booleanAdapter.toJson(writer, value_.didCompletePaa)
        writer.name("AlarmRecapSummaryItems")
        listOfAlarmRecapSummaryItemAdapter.toJson(writer, value_.summaryItems)
        writer.name("AlarmRecapEventHistoryItems")
        listOfEventHistoryItemAdapter.toJson(writer, value_.eventHistoryItems)
        writer.endObject()
    }
}
