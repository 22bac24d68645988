/*
 * Converts StoryItem to and from JSON objects whose keys are the capitalised names listed in
 * options. Reading walks the object once, matches each key to an index, decodes the value with a
 * shared per-type adapter and records in a bitmask which defaultable properties were seen.
 * Afterwards the mask picks the path: the plain constructor when all ten defaultable keys
 * appeared, otherwise a reflective constructor that fills the absent ones from StoryItem's
 * declared defaults. Writing emits all twelve keys in the same order every time.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for (de)serializing [StoryItem] data to/from JSON.
 */
class StoryItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoryItem>() {
    /**
     * Key order here fixes the indices that selectName returns in fromJson, so 0 is StoryId and 11
     * is Snapshots; reordering keys means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "StoryId", "DeviceId", "UnitId", "Title", "Description", "IsProtected", "ThumbnailUrl",
        "StartTimeUtc", "EndTimeUtc", "CameraName", "SavedClips", "Snapshots"
    )
    /**
     * One string adapter serves every String property and one int adapter serves both Int
     * properties, in fromJson and in toJson alike.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "storyGuid")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "deviceId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isProtected")

    /**
     * Element types come from the parameterized List type, so each nested item is decoded by
     * whatever adapter the Moshi instance has for SavedClipsHistoryItem or SnapshotItem.
     */
    private val listOfSavedClipsHistoryItemAdapter = moshi.adapter<List<SavedClipsHistoryItem>>(
        Types.newParameterizedType(List::class.java, SavedClipsHistoryItem::class.java),
        emptySet(), "savedClipsHistoryItems"
    )

    private val listOfSnapshotItemAdapter = moshi.adapter<List<SnapshotItem>>(
        Types.newParameterizedType(List::class.java, SnapshotItem::class.java),
        emptySet(), "snapshotItems"
    )

    /**
     * Caches the defaults constructor after its first reflective lookup; being volatile, a value
     * stored by one thread is seen by others, and threads racing on first use each look it up and
     * store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<StoryItem>? = null
    /**
     * Returns a fixed label rather than any StoryItem content.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(StoryItem)"
    }

    /**
     * Throws if any present key holds a JSON null or if SavedClips or Snapshots is absent; other
     * absent keys fall back to defaults, and a key repeated in the input keeps its last value.
     */
    override fun fromJson(reader: JsonReader): StoryItem {
        var storyGuid: String? = null
        // Non-null starting values are placeholders only: when DeviceId is absent, bit 0x2 stays
        // set, the placeholder 0 is passed but ignored, and the item gets its default of -1.
        var deviceId: Int? = 0
        var unitId: Int? = 0
        var title: String? = null
        var description: String? = null
        var isProtected: Boolean? = false
        var thumbnailUrl: String? = null
        var startTimeString: String? = null
        var endTimeString: String? = null
        var cameraName: String? = null
        var savedClipsHistoryItems: List<SavedClipsHistoryItem>? = null
        var snapshotItems: List<SnapshotItem>? = null
        // Starts with every bit set; each of the ten defaultable properties clears its own bit,
        // from 0x1 for StoryId up to 0x200 for CameraName, when read, so a set bit means absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys come back as -1 and are skipped, name and value together, so
                    // extra fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "storyGuid", "StoryId", reader
                    )

                    storyGuid = result
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "DeviceId", reader
                    )

                    deviceId = result
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    val result = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "unitId", "UnitId", reader
                    )

                    unitId = result
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "Title", reader
                    )

                    title = result
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "description", "Description", reader
                    )

                    description = result
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    val result = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isProtected", "IsProtected", reader
                    )

                    isProtected = result
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "thumbnailUrl", "ThumbnailUrl", reader
                    )

                    thumbnailUrl = result
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "startTimeString", "StartTimeUtc", reader
                    )

                    startTimeString = result
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endTimeString", "EndTimeUtc", reader
                    )

                    endTimeString = result
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cameraName", "CameraName", reader
                    )

                    cameraName = result
                    mask = mask and 0x200.inv()
                }
                // The two list properties have no default in StoryItem and therefore no mask bit;
                // their presence is checked only when the item is built.
                10 -> {
                    val result = listOfSavedClipsHistoryItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "savedClipsHistoryItems", "SavedClips", reader
                        )

                    savedClipsHistoryItems = result
                }
                11 -> {
                    val result = listOfSnapshotItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "snapshotItems", "Snapshots", reader
                        )

                    snapshotItems = result
                }
            }
        }
        reader.endObject()

        // All ten low bits cleared gives 0xfffffc00; if only Title is missing, bit 0x8 stays set,
        // mask is 0xfffffc08, and the reflective path below is taken instead.
        if (mask == 0xfffffc00.toInt()) { // all defaultable properties were present
            // In this branch every defaultable local was assigned from the input, so the non-null
            // assertions cannot fail.
            @Suppress("UNCHECKED_CAST")
            return StoryItem(
                storyGuid!!,
                deviceId!!,
                unitId!!,
                title!!,
                description!!,
                isProtected!!,
                thumbnailUrl!!,
                startTimeString!!,
                endTimeString!!,
                cameraName!!,
                savedClipsHistoryItems ?: throw Util.missingProperty(
                    "savedClipsHistoryItems",
                    "SavedClips",
                    reader
                ),
                snapshotItems ?: throw Util.missingProperty(
                    "snapshotItems",
                    "Snapshots",
                    reader
                )
            )
        }

        // Use the synthetic defaults constructor so absent properties get their default values.
        @Suppress("NULL_FOR_NONNULL_TYPE")
        val localConstructor = constructorRef ?: StoryItem::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The trailing mask tells the synthetic constructor which parameters to replace with their
        // declared defaults, and the final null fills the marker parameter that sets this
        // constructor's signature apart from the public one.
        return localConstructor.newInstance(
            storyGuid, deviceId, unitId, title, description, isProtected, thumbnailUrl, startTimeString,
            endTimeString, cameraName, savedClipsHistoryItems ?: throw Util.missingProperty(
                "savedClipsHistoryItems",
                "SavedClips",
                reader
            ), snapshotItems ?: throw Util.missingProperty(
                "snapshotItems",
                "Snapshots",
                reader
            ), mask, null
        )
    }

    /**
     * Writes values exactly as held, so defaults such as an empty StoryId or a DeviceId of -1 are
     * emitted rather than omitted, and reading this output back takes the plain-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: StoryItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StoryId")
        stringAdapter.toJson(writer, value.storyGuid)

        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)

        writer.name("UnitId")
        intAdapter.toJson(writer, value.unitId)

        writer.name("Title")
        stringAdapter.toJson(writer, value.title)

        writer.name("Description")
        stringAdapter.toJson(writer, value.description)

        writer.name("IsProtected")
        booleanAdapter.toJson(writer, value.isProtected)

        writer.name("ThumbnailUrl")
        stringAdapter.toJson(writer, value.thumbnailUrl)

        writer.name("StartTimeUtc")
        stringAdapter.toJson(writer, value.startTimeString)

        writer.name("EndTimeUtc")
        stringAdapter.toJson(writer, value.endTimeString)

        writer.name("CameraName")
        stringAdapter.toJson(writer, value.cameraName)

        writer.name("SavedClips")
        listOfSavedClipsHistoryItemAdapter.toJson(writer, value.savedClipsHistoryItems)

        writer.name("Snapshots")
        listOfSnapshotItemAdapter.toJson(writer, value.snapshotItems)

        writer.endObject()
    }
}
