/*
 * Converts SnapshotItem to and from the API's JSON with Moshi. fromJson matches each key against
 * the options table by index and reads its value with one shared adapter per type. It records in a
 * bitmask which constructor parameters were seen, and the mask then picks between the primary
 * constructor and Kotlin's synthetic defaults constructor, which is cached after its first
 * reflective lookup. The two extra keys, dateString and date, are not constructor parameters and
 * are applied to the built object afterwards. toJson writes all thirteen keys, so fromJson can
 * read its output back.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class SnapshotItemJsonAdapter(moshi: Moshi) : JsonAdapter<SnapshotItem>() {

    /**
     * The index of each name is its when branch in fromJson: 0 to 10 are the constructor
     * parameters in declaration order, and 11 and 12 are the properties set after construction.
     * The list order must not change without changing those branches to match.
     */
    private val options = JsonReader.Options.of(
        "SnapshotId",
        "StoryId",
        "DeviceId",
        "UnitId",
        "OvReadyEventId",
        "CameraName",
        "LowResolutionFilename",
        "HighResolutionFilename",
        "Description",
        "IsProtected",
        "TimestampUtc",
        "dateString",
        "date",
    )

    /**
     * One adapter per value type is shared by every property of that type, so longAdapter reads
     * both SnapshotId and OvReadyEventId, and intAdapter reads both DeviceId and UnitId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "snapshotID")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "storyId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "deviceId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "protected")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
        emptySet(), "date")

    @Volatile
    private var constructorRef: Constructor<SnapshotItem>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(SnapshotItem)"
    }

    override fun fromJson(reader: JsonReader): SnapshotItem {
        var snapshotID: Long? = 0L
        var storyId: String? = null
        var deviceId: Int? = 0
        var unitId: Int? = 0
        var eventId: Long? = 0L
        var camerasName: String? = null
        var lowResolutionFilename: String? = null
        var highResolutionFilename: String? = null
        var snapshotDescription: String? = null
        var protectedFlag: Boolean? = false
        var timestamp: String? = null
        var dateString: String? = null
        var date: Date? = null
        // Starts with all bits set. Each of the 11 constructor keys clears its own bit, 0 to 10,
        // when read, so a bit still set means that parameter takes its Kotlin default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra API fields
                    // do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this or any later key throws a data exception naming both
                    // the property and the key, instead of falling back to the default; only an
                    // absent key gets the default.
                    snapshotID = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "snapshotID", "SnapshotId", reader)
                    mask = mask and (0x00000001.inv())
                }
                1 -> {
                    storyId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("storyId", "StoryId", reader)
                    mask = mask and (0x00000002.inv())
                }
                2 -> {
                    deviceId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    mask = mask and (0x00000004.inv())
                }
                3 -> {
                    unitId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("unitId", "UnitId", reader)
                    mask = mask and (0x00000008.inv())
                }
                4 -> {
                    eventId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eventId", "OvReadyEventId", reader)
                    mask = mask and (0x00000010.inv())
                }
                5 -> {
                    camerasName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("camerasName", "CameraName", reader)
                    mask = mask and (0x00000020.inv())
                }
                6 -> {
                    lowResolutionFilename = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lowResolutionFilename", "LowResolutionFilename", reader)
                    mask = mask and (0x00000040.inv())
                }
                7 -> {
                    highResolutionFilename = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("highResolutionFilename", "HighResolutionFilename", reader)
                    mask = mask and (0x00000080.inv())
                }
                8 -> {
                    snapshotDescription = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("snapshotDescription", "Description", reader)
                    mask = mask and (0x00000100.inv())
                }
                9 -> {
                    protectedFlag = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("protected_", "IsProtected", reader)
                    mask = mask and (0x00000200.inv())
                }
                10 -> {
                    timestamp = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timestamp", "TimestampUtc", reader)
                    mask = mask and (0x00000400.inv())
                }
                // These two keys leave mask unchanged because they are not constructor parameters.
                11 -> dateString = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dateString", "dateString", reader)
                12 -> date = dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
            }
        }

        reader.endObject()

        // -2048 is -1 with the low 11 bits cleared, which means every constructor key was present.
        // In that case the primary constructor is called directly, and the non-null assertions
        // cannot fail.
        val result = if (mask == -2048) {
            SnapshotItem(
                snapshotID = snapshotID!!,
                storyId = storyId!!,
                deviceId = deviceId!!,
                unitId = unitId!!,
                eventId = eventId!!,
                camerasName = camerasName!!,
                lowResolutionFilename = lowResolutionFilename!!,
                highResolutionFilename = highResolutionFilename!!,
                snapshotDescription = snapshotDescription!!,
                protected = protectedFlag!!,
                timestamp = timestamp!!,
            )
        } else {
            // At least one key was missing. The synthetic constructor takes the 11 values, the
            // mask and a marker, and uses the default for each parameter whose bit is still set.
            // Example: a response lacking only Description leaves bit 0x100 set, so mask is -2048
            // + 256 = -1792; snapshotDescription becomes the empty string, and the placeholder
            // null passed for it is ignored.
            val localConstructor = constructorRef ?:
            SnapshotItem::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = localConstructor

            localConstructor.newInstance(
                snapshotID,
                storyId,
                deviceId,
                unitId,
                eventId,
                camerasName,
                lowResolutionFilename,
                highResolutionFilename,
                snapshotDescription,
                protectedFlag,
                timestamp,
                mask,
                null,)
        }

        // Overrides the value left by construction only when the key was present; otherwise the
        // value set during construction stays.
        result.dateString = dateString ?: result.dateString
        result.date = date ?: result.date

        return result
    }

    override fun toJson(writer: JsonWriter, value_: SnapshotItem?) {
        // Rejects a null item outright, so callers who want null written must wrap this adapter in
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("SnapshotId")
        longAdapter.toJson(writer, value_.snapshotID)

        writer.name("StoryId")
        stringAdapter.toJson(writer, value_.storyId)

        writer.name("DeviceId")
        intAdapter.toJson(writer, value_.deviceId)

        writer.name("UnitId")
        intAdapter.toJson(writer, value_.unitId)

        writer.name("OvReadyEventId")
        longAdapter.toJson(writer, value_.eventId)

        writer.name("CameraName")
        stringAdapter.toJson(writer, value_.camerasName)

        writer.name("LowResolutionFilename")
        stringAdapter.toJson(writer, value_.lowResolutionFilename)

        writer.name("HighResolutionFilename")
        stringAdapter.toJson(writer, value_.highResolutionFilename)

        writer.name("Description")
        stringAdapter.toJson(writer, value_.snapshotDescription)

        writer.name("IsProtected")
        booleanAdapter.toJson(writer, value_.protected)

        writer.name("TimestampUtc")
        stringAdapter.toJson(writer, value_.timestamp)

        // Writing these two properties lets a round trip through fromJson restore them through
        // indices 11 and 12, instead of leaving them to whatever construction produced.
        writer.name("dateString")
        stringAdapter.toJson(writer, value_.dateString)

        writer.name("date")
        dateAdapter.toJson(writer, value_.date)

        writer.endObject()
    }
}
