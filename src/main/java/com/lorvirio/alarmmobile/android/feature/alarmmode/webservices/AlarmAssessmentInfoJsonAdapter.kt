/*
 * Converts AlarmAssessmentInfo to and from JSON with Moshi, using one delegate adapter per
 * property, each obtained from the Moshi instance at construction. Reading matches keys through a
 * prebuilt options table and records in a bit mask which properties appeared. It then calls the
 * primary constructor when all three appeared, or otherwise Kotlin's synthetic default-argument
 * constructor, so absent properties take their declared defaults. Writing always emits all three
 * keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmAssessmentInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AlarmAssessmentInfo>() {
    /**
     * Caches the reflectively found default-argument constructor; volatile so a value stored by
     * one thread is visible to others, and if two threads race, each looks up and stores the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AlarmAssessmentInfo>? = null

    /**
     * Index order here decides the numbers selectName returns: 0, 1 and 2 map to the branches in
     * fromJson, so reordering these names requires reordering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "AlarmAssessmentEventHistoryItems",
            "AlarmAssessmentVerbalVerificationCode",
            "ActivityFlags",
        )
    /**
     * The third argument names the property for Moshi's diagnostics; lookup itself uses the type
     * and the empty qualifier set.
     */
    private val listOfEventHistoryItemAdapter: JsonAdapter<List<EventHistoryItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, EventHistoryItem::class.java),
            emptySet(),
            "eventHistoryItems",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "verbalVerificationCode",
        )
    private val activityFlagsAdapter: JsonAdapter<ActivityFlags> =
        moshi.adapter(
            ActivityFlags::class.java,
            emptySet(),
            "activityFlags",
        )

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(").append("AlarmAssessmentInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): AlarmAssessmentInfo {
        var eventHistoryItems: List<EventHistoryItem>? = null
        var verbalVerificationCode: String? = null
        var activityFlags: ActivityFlags? = null
        // Starts with every bit set; each property found clears its bit (bit 0 list, bit 1 code,
        // bit 2 flags), so a bit still set later means that property takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A result of -1 means a key outside the options table; skipping both name and
                    // value makes unknown keys harmless to the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present key holding JSON null fails here instead of falling back to the
                    // default; only a missing key uses the default.
                    eventHistoryItems =
                        listOfEventHistoryItemAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "eventHistoryItems",
                                "AlarmAssessmentEventHistoryItems",
                                reader,
                            )
                    mask = mask and 1.inv()
                }

                1 -> {
                    verbalVerificationCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "verbalVerificationCode",
                                "AlarmAssessmentVerbalVerificationCode",
                                reader,
                            )
                    mask = mask and 2.inv()
                }

                2 -> {
                    activityFlags =
                        activityFlagsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "activityFlags",
                                "ActivityFlags",
                                reader,
                            )
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three properties present: use the primary constructor directly
        return if (mask == -8) {
            // -1 with bits 0, 1 and 2 cleared is -8, and each branch that cleared a bit assigned a
            // non-null value, so these casts cannot fail.
            AlarmAssessmentInfo(
                eventHistoryItems = eventHistoryItems as List<EventHistoryItem>,
                verbalVerificationCode = verbalVerificationCode as String,
                activityFlags = activityFlags as ActivityFlags,
            )
        } else {
            // Example: only the verification code present gives mask -1 and not 2, which is -3;
            // bits 0 and 2 remain set, so the constructor substitutes the default list and flags
            // while keeping the parsed code. The Int parameter carries the mask and the marker
            // type selects the synthetic constructor.
            val localConstructor: Constructor<AlarmAssessmentInfo> =
                this.constructorRef
                    ?: AlarmAssessmentInfo::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        ActivityFlags::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // Absent properties are passed as null; the mask tells the constructor to replace
            // them, and the final null fills the marker slot.
            localConstructor.newInstance(
                eventHistoryItems,
                verbalVerificationCode,
                activityFlags,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: AlarmAssessmentInfo?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order every time and none is omitted, so output always
        // contains all three properties.
        writer.beginObject()
        writer.name("AlarmAssessmentEventHistoryItems")
        listOfEventHistoryItemAdapter.toJson(writer, value.eventHistoryItems)
        writer.name("AlarmAssessmentVerbalVerificationCode")
        stringAdapter.toJson(writer, value.verbalVerificationCode)
        writer.name("ActivityFlags")
        activityFlagsAdapter.toJson(writer, value.activityFlags)
        writer.endObject()
    }
}
