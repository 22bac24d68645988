/*
 * Converts between a JSON object and a SavedClipsHistoryItem using Moshi, with one shared
 * sub-adapter per value type serving every field of that type in both directions. fromJson matches
 * each JSON key against a fixed name table and reads its value into a local variable. It also
 * clears one bit in an integer mask for each of the 15 constructor parameters it actually read. If
 * every bit was cleared, it calls the primary constructor directly; otherwise it passes the mask
 * to Kotlin's default-argument constructor, found by reflection and cached, so parameters that
 * were not read take their declared defaults. toJson writes all 17 keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

@Suppress("KotlinConstantConditions", "ThrowableNotThrown")
class SavedClipsHistoryItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedClipsHistoryItem>() {
    /**
     * Each name's position here is the index that selectName returns, so the branches in fromJson
     * depend on this order. Inserting or removing a name shifts every later branch, and their mask
     * bits, out of step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EventId", "ClipDate",
        "CameraName", "ClipDescription", "ClipDurationMiliSeconds", "FileSizeKb", "IsDeleted",
        "IsProtected", "BroadSightInfo", "IsDonated", "ThumbnailUrl", "ClipUrl",
        "StartClipAtSeconds", "AcceptsFamiliarVehicleFeedback", "ClassificationInfos",
        "dateString", "date")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "eventId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "clipString")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "clipDuration")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "deleted")
    private val nullableBroadsightInfoAdapter: JsonAdapter<BroadsightInfo?> =
        moshi.adapter(BroadsightInfo::class.java, emptySet(), "broadsightInfo")

    private val listOfSavedClipsClassificationInfoAdapter: JsonAdapter<List<SavedClipsClassificationInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SavedClipsClassificationInfo::class.java
            ),
            emptySet(), "classificationInfos")

    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "date")

    @Volatile
    private var constructorRef: Constructor<SavedClipsHistoryItem>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(SavedClipsHistoryItem)"
    }

    @Suppress("MagicNumber", "LongMethod", "ComplexMethod", "NestedBlockDepth")
    override fun fromJson(reader: JsonReader): SavedClipsHistoryItem {
        // These starting values are only placeholders: when a key is absent its mask bit stays
        // set, and the default-argument constructor uses its own default for that parameter
        // instead.
        var eventId: Long? = 0L
        var clipString: String? = null
        var cameraName: String? = null
        var clipDescription: String? = null
        var clipDuration: Int? = 0
        var fileSizeKb: Int? = 0
        var deleted: Boolean? = false
        var `protected`: Boolean? = false
        var broadsightInfo: BroadsightInfo? = null
        var donated: Boolean? = false
        var thumbnailUrl: String? = null
        var clipUrl: String? = null
        var startClipAtSeconds: Int? = 0
        var acceptsFamiliarVehicleFeedback: Boolean? = false
        var classificationInfos: List<SavedClipsClassificationInfo>? = null
        var dateString: String? = null
        var date: Date? = null

        // A cleared bit marks a constructor parameter that was read from the JSON
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // An index of -1 means the key is not in the table, so both the name and its whole
            // value, including any nested object or array, are skipped without failing.
            when (reader.selectName(options)) {
                 -1 -> {

                    reader.skipName()
                    reader.skipValue()
                }
                 0 -> {

                    // An explicit JSON null for a non-null property throws a JsonDataException
                    // naming both the Kotlin property and the JSON key, rather than falling back
                    // to a default.
                    eventId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventId", "EventId", reader)
                    mask = mask and 1.inv()
                }
                 1 -> {

                    // The JSON key "ClipDate" feeds the clipString parameter, not a date-typed
                    // field.
                    clipString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clipString", "ClipDate", reader)
                    mask = mask and 2.inv()
                }
                 2 -> {

                    cameraName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cameraName", "CameraName", reader)
                    mask = mask and 4.inv()
                }
                 3 -> {

                    clipDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clipDescription", "ClipDescription", reader)
                    mask = mask and 8.inv()
                }
                 4 -> {

                    clipDuration = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clipDuration", "ClipDurationMiliSeconds", reader)
                    mask = mask and 16.inv()
                }
                 5 -> {

                    fileSizeKb = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fileSizeKb", "FileSizeKb", reader)
                    mask = mask and 32.inv()
                }
                 6 -> {

                    deleted = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deleted", "IsDeleted", reader)
                    mask = mask and 64.inv()
                }
                 7 -> {

                    `protected` = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "protected_",
                            "IsProtected",
                            reader
                        )
                    mask = mask and 128.inv()
                }
                 8 -> {

                    // This is the only constructor field that accepts null; an explicit null still
                    // clears bit 256, so null replaces the constructor's default.
                    broadsightInfo = nullableBroadsightInfoAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                 9 -> {

                    donated = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("donated", "IsDonated", reader)
                    mask = mask and 512.inv()
                }
                 10 -> {

                    thumbnailUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("thumbnailUrl", "ThumbnailUrl", reader)
                    mask = mask and 1024.inv()
                }
                 11 -> {

                    clipUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clipUrl", "ClipUrl", reader)
                    mask = mask and 2048.inv()
                }
                 12 -> {

                    startClipAtSeconds = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "startClipAtSeconds",
                            "StartClipAtSeconds",
                            reader
                        )
                    mask = mask and 4096.inv()
                }
                 13 -> {

                    acceptsFamiliarVehicleFeedback = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "acceptsFamiliarVehicleFeedback",
                            "AcceptsFamiliarVehicleFeedback",
                            reader
                        )
                    mask = mask and 8192.inv()
                }
                 14 -> {

                    classificationInfos = listOfSavedClipsClassificationInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "classificationInfos",
                            "ClassificationInfos",
                            reader
                        )
                    mask = mask and 16384.inv()
                }
                 15 -> {

                    // dateString and date have no mask bit because they are not constructor
                    // parameters; they are assigned as properties after the object is built.
                    dateString = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dateString", "dateString", reader)
                }
                 16 -> {

                    date = dateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
                }
            }
        }


        reader.endObject()

        // Here -32768 has all of bits 0 through 14 clear, which means all 15 constructor fields
        // were present in the JSON. For example, if only ClassificationInfos is missing, bit 16384
        // stays set and mask is -16384, so the reflective branch runs.
        return if (mask == -32768) {
            SavedClipsHistoryItem(
                eventId!!, clipString!!, cameraName!!, clipDescription!!, clipDuration!!,
                fileSizeKb!!, deleted!!, `protected`!!, broadsightInfo, donated!!, thumbnailUrl!!,
                clipUrl!!, startClipAtSeconds!!, acceptsFamiliarVehicleFeedback!!,
                classificationInfos!!
            )
        } else {

            // The parameter list must match the synthetic default-argument constructor exactly:
            // the 15 field types, then an Int for the mask, then Moshi's marker class.
            // MutableList::class.java resolves to java.util.List here.
            val localConstructor = constructorRef ?: SavedClipsHistoryItem::class.java.getDeclaredConstructor( /* p0 = */
                java.lang.Long.TYPE, /* p1 = */
                java.lang.String::class.java, /* p2 = */
                java.lang.String::class.java, /* p3 = */
                java.lang.String::class.java, /* p4 = */
                java.lang.Integer.TYPE, /* p5 = */
                java.lang.Integer.TYPE, /* p6 = */
                java.lang.Boolean.TYPE, /* p7 = */
                java.lang.Boolean.TYPE, /* p8 = */
                BroadsightInfo::class.java, /* p9 = */
                java.lang.Boolean.TYPE, /* p10 = */
                java.lang.String::class.java, /* p11 = */
                java.lang.String::class.java, /* p12 = */
                Integer.TYPE, /* p13 = */
                java.lang.Boolean.TYPE, /* p14 = */
                MutableList::class.java, /* p15 = */
                Integer.TYPE, /* p16 = */
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The constructor takes each argument whose mask bit is clear as given and computes
            // the default for each whose bit is set. It receives null in the marker slot.
            localConstructor.newInstance( /* p0 = */
                eventId, /* p1 = */
                clipString, /* p2 = */
                cameraName, /* p3 = */
                clipDescription, /* p4 = */
                clipDuration, /* p5 = */
                fileSizeKb, /* p6 = */
                deleted, /* p7 = */
                `protected`, /* p8 = */
                broadsightInfo, /* p9 = */
                donated, /* p10 = */
                thumbnailUrl, /* p11 = */
                clipUrl, /* p12 = */
                startClipAtSeconds, /* p13 = */
                acceptsFamiliarVehicleFeedback, /* p14 = */
                classificationInfos, /* p15 = */
                mask, /* p16 = */
                null
            )
        }.also { dto ->
            dto.dateString = dateString ?: dto.dateString
            // As on the line above for dateString, a value is assigned only if it was read from
            // the JSON; otherwise the property keeps whatever the constructed object already held.
            dto.date = date ?: dto.date
        }
    }

    override fun toJson(writer: JsonWriter, value_: SavedClipsHistoryItem?) {
        // Nullable items must be written through nullSafe(), which emits a JSON null before
        // reaching this method.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, in the same order as the fromJson name table; BroadSightInfo goes
        // through the nullable adapter, so a null value is written as JSON null.
        writer.name("EventId")
        longAdapter.toJson(writer, value_.eventId)
        writer.name("ClipDate")
        stringAdapter.toJson(writer, value_.clipString)
        writer.name("CameraName")
        stringAdapter.toJson(writer, value_.cameraName)
        writer.name("ClipDescription")
        stringAdapter.toJson(writer, value_.clipDescription)
        writer.name("ClipDurationMiliSeconds")
        intAdapter.toJson(writer, value_.clipDuration)
        writer.name("FileSizeKb")
        intAdapter.toJson(writer, value_.fileSizeKb)
        writer.name("IsDeleted")
        booleanAdapter.toJson(writer, value_.deleted)
        writer.name("IsProtected")
        booleanAdapter.toJson(writer, value_.`protected`)
        writer.name("BroadSightInfo")
        nullableBroadsightInfoAdapter.toJson(writer, value_.broadsightInfo)
        writer.name("IsDonated")
        booleanAdapter.toJson(writer, value_.donated)
        writer.name("ThumbnailUrl")
        stringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("ClipUrl")
        stringAdapter.toJson(writer, value_.clipUrl)
        writer.name("StartClipAtSeconds")
        intAdapter.toJson(writer, value_.startClipAtSeconds)
        writer.name("AcceptsFamiliarVehicleFeedback")
        booleanAdapter.toJson(writer, value_.acceptsFamiliarVehicleFeedback)
        writer.name("ClassificationInfos")
        listOfSavedClipsClassificationInfoAdapter.toJson(writer, value_.classificationInfos)
        // dateString and date are written under the same lowercase keys that fromJson reads at
        // indices 15 and 16, so a round trip restores them.
        writer.name("dateString")
        stringAdapter.toJson(writer, value_.dateString)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
