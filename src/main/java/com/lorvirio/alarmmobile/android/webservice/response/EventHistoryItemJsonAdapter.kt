/*
 * Converts an EventHistoryItem to and from a JSON object with 20 known keys. fromJson reads each
 * key into a typed local and clears one bit of a mask for each of the first 19 keys. The 19 bits
 * line up with the constructor parameters. If every one of those keys appeared, it calls the
 * normal constructor. Otherwise it calls the class's defaults-aware constructor by reflection,
 * passing the mask so that absent parameters take their declared defaults. The twentieth key,
 * "commandStatus", is not a constructor parameter; it is applied to the finished object
 * afterwards. toJson writes all 20 keys back in the same order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceEventInfo
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [EventHistoryItem].
 */
class EventHistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<EventHistoryItem>() {

    @Volatile
    private var constructorRef: Constructor<EventHistoryItem>? = null

    /**
     * Position i in this list is the index that selectName returns. For positions 0 to 18 it is
     * also the mask bit 1 shl i, for example "DeviceRoleValues" at 8 is bit 0x100. Reordering this
     * list means updating both the when branches and the bit constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "EventDate", "EventTypeId", "SupportsAlarmRecap", "EventSource",
        "EventDescription", "DeviceId", "DeviceType", "DeviceDescription",
        "DeviceRoleValues", "EventComment", "VideoStreamType", "VideoStreamLink",
        "EventId", "CancellableCommandStatus", "ThumbnailUrl", "ThumbnailTimestamp",
        "OvClassification", "CustomIcon", "AssociateDeviceEventInfo", "commandStatus"
    )

    /**
     * One String adapter serves every nullable string key. The "eventDate" argument only labels
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "eventDate"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventTypeId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "supportsAlarmRecap"
    )
    /**
     * The element type is boxed Integer because a List cannot hold primitive ints. A JSON null for
     * the whole list is accepted.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>> = moshi
        .adapter<List<Int>>(
            Types.newParameterizedType(
                List::class.java,
                Int::class.javaObjectType
            ),
            emptySet(), "deviceRoleValues"
        )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "eventId")
    private val associateDeviceEventInfoAdapter: JsonAdapter<AssociateDeviceEventInfo> = moshi
        .adapter(
            AssociateDeviceEventInfo::class.java,
            emptySet(), "associateDeviceEventInfo"
        )
    private val cancelableCommandStatusEnumAdapter: JsonAdapter<CancelableCommandStatusEnum> = moshi
        .adapter(
            CancelableCommandStatusEnum::class.java,
            emptySet(), "commandStatus"
        )

    /**
     * The starting values of these locals are placeholders. When a key is absent, its bit stays
     * set and the defaults constructor ignores the placeholder in favour of the declared default.
     */
    override fun fromJson(reader: JsonReader): EventHistoryItem {
        var eventDate: String? = null
        var eventTypeId = 0
        var supportsAlarmRecap = false
        var eventSource: String? = null
        var eventDescription: String? = null
        var deviceId = 0
        var deviceType = 0
        var deviceDescription: String? = null
        var deviceRoleValues: List<Int>? = null
        var eventComment: String? = null
        var videoStreamTypeValue = 0
        var videoStreamLink: String? = null
        var eventId: Long = 0
        var commandStatusValue = 0
        var thumbnailUrl: String? = null
        var thumbnailTimestamp: String? = null
        var classificationTypeValue = 0
        var customIconValue = 0
        var associateDeviceEventInfo: AssociateDeviceEventInfo? = null
        var commandStatus: CancelableCommandStatusEnum? = null

        // Bits still set mark constructor parameters missing from the JSON, which keep their defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventDate = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared whenever the key appears, even with a null value, so an
                    // explicit null overrides any non-null default.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // A JSON null for a non-nullable Int key throws rather than falling back to
                    // the default. Only a missing key gets the default.
                    eventTypeId = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("eventTypeId", "EventTypeId", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    supportsAlarmRecap = booleanAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("supportsAlarmRecap", "SupportsAlarmRecap", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    eventSource = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    eventDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("deviceId", "DeviceId", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    deviceType = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("deviceType", "DeviceType", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    deviceDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    deviceRoleValues = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    eventComment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    videoStreamTypeValue = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("videoStreamTypeValue", "VideoStreamType", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    videoStreamLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    eventId = longAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("eventId", "EventId", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    commandStatusValue = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("commandStatusValue", "CancellableCommandStatus", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    thumbnailTimestamp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    classificationTypeValue = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("classificationTypeValue", "OvClassification", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    customIconValue = intAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("customIconValue", "CustomIcon", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    // AssociateDeviceEventInfo may be absent, in which case it takes the
                    // constructor default, but an explicit null is rejected here.
                    associateDeviceEventInfo = associateDeviceEventInfoAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull(
                            "associateDeviceEventInfo",
                            "AssociateDeviceEventInfo", reader
                        )
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    // No mask bit is touched because this value is not a constructor argument. It
                    // is assigned after construction.
                    commandStatus = cancelableCommandStatusEnumAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("commandStatus", "commandStatus", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The when has no other branch because selectName only returns -1 or an index
                    // from 0 to 19.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfff80000 has bits 19 to 31 set and bits 0 to 18 clear, which means all 19 constructor
        // keys were read. If only "DeviceRoleValues" was missing, mask0 would be 0xfff80100, so
        // the reflective path runs and deviceRoleValues gets its default.
        val result = if (mask0 == 0xfff80000.toInt()) {
            // Every constructor parameter was present.
            EventHistoryItem(
                eventDate = eventDate,
                eventTypeId = eventTypeId,
                supportsAlarmRecap = supportsAlarmRecap,
                eventSource = eventSource,
                eventDescription = eventDescription,
                deviceId = deviceId,
                deviceType = deviceType,
                deviceDescription = deviceDescription,
                deviceRoleValues = deviceRoleValues,
                eventComment = eventComment,
                videoStreamTypeValue = videoStreamTypeValue,
                videoStreamLink = videoStreamLink,
                eventId = eventId,
                commandStatusValue = commandStatusValue,
                thumbnailUrl = thumbnailUrl,
                thumbnailTimestamp = thumbnailTimestamp,
                classificationTypeValue = classificationTypeValue,
                customIconValue = customIconValue,
                associateDeviceEventInfo = associateDeviceEventInfo as AssociateDeviceEventInfo
            )
        } else {
            // Use the synthetic defaults constructor so missing parameters get their default values.
            val localConstructor: Constructor<EventHistoryItem> = this.constructorRef
                ?: EventHistoryItem::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.java, Boolean::class.java, String::class.java,
                    String::class.java, Int::class.java, Int::class.java, String::class.java,
                    List::class.java, String::class.java, Int::class.java, String::class.java,
                    Long::class.java, Int::class.java, String::class.java, String::class.java,
                    Int::class.java, Int::class.java, AssociateDeviceEventInfo::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments are the 19 values in declaration order, then the mask, then null for
            // the trailing marker parameter. Boxed values are unboxed by reflection to match the
            // primitive parameter types.
            localConstructor.newInstance(
                eventDate,
                eventTypeId,
                supportsAlarmRecap,
                eventSource,
                eventDescription,
                deviceId,
                deviceType,
                deviceDescription,
                deviceRoleValues,
                eventComment,
                videoStreamTypeValue,
                videoStreamLink,
                eventId,
                commandStatusValue,
                thumbnailUrl,
                thumbnailTimestamp,
                classificationTypeValue,
                customIconValue,
                associateDeviceEventInfo,
                mask0,
                null
            )
        }

        // Because the fallback keeps the value the constructor gave, a missing "commandStatus" key
        // leaves the object's own initial value in place.
        return result.apply {
            this.commandStatus = commandStatus ?: this.commandStatus
        }
    }

    /**
     * Every key is written, including "commandStatus". Output that this adapter reads back
     * therefore takes the direct-constructor branch in fromJson.
     */
    override fun toJson(writer: JsonWriter, value: EventHistoryItem?) {
        if (value == null) {
            // A null item cannot be written directly; callers must wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EventDate")
        nullableStringAdapter.toJson(writer, value.eventDate)
        writer.name("EventTypeId")
        intAdapter.toJson(writer, value.eventTypeId)
        writer.name("SupportsAlarmRecap")
        booleanAdapter.toJson(writer, value.supportsAlarmRecap)
        writer.name("EventSource")
        nullableStringAdapter.toJson(writer, value.eventSource)
        writer.name("EventDescription")
        nullableStringAdapter.toJson(writer, value.eventDescription)
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("DeviceType")
        intAdapter.toJson(writer, value.deviceType)
        writer.name("DeviceDescription")
        nullableStringAdapter.toJson(writer, value.deviceDescription)
        writer.name("DeviceRoleValues")
        nullableListOfIntAdapter.toJson(writer, value.deviceRoleValues)
        writer.name("EventComment")
        nullableStringAdapter.toJson(writer, value.eventComment)
        writer.name("VideoStreamType")
        intAdapter.toJson(writer, value.videoStreamTypeValue)
        writer.name("VideoStreamLink")
        nullableStringAdapter.toJson(writer, value.videoStreamLink)
        writer.name("EventId")
        longAdapter.toJson(writer, value.eventId)
        writer.name("CancellableCommandStatus")
        intAdapter.toJson(writer, value.commandStatusValue)
        writer.name("ThumbnailUrl")
        nullableStringAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("ThumbnailTimestamp")
        nullableStringAdapter.toJson(writer, value.thumbnailTimestamp)
        writer.name("OvClassification")
        intAdapter.toJson(writer, value.classificationTypeValue)
        writer.name("CustomIcon")
        intAdapter.toJson(writer, value.customIconValue)
        writer.name("AssociateDeviceEventInfo")
        associateDeviceEventInfoAdapter.toJson(writer, value.associateDeviceEventInfo)
        writer.name("commandStatus")
        cancelableCommandStatusEnumAdapter.toJson(writer, value.commandStatus)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming EventHistoryItem, which identifies the adapter in logs and
     * debugger output.
     */
    override fun toString(): String {
        return StringBuilder(38)
            .append("GeneratedJsonAdapter(")
            .append("EventHistoryItem")
            .append(')')
            .toString()
    }
}
