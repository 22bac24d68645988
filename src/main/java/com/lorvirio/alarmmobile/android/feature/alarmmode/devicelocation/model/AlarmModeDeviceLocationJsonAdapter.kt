/*
 * Converts AlarmModeDeviceLocation to and from JSON with Moshi. fromJson walks the object's keys
 * once and matches each against options by position. It keeps the latest value per key in locals
 * and builds the instance only after endObject. A required key that never appears is therefore
 * reported by missingProperty, while an explicit JSON null in a required key fails at once with
 * unexpectedNull. toJson writes the same seven keys back in the same order, and the delegate
 * adapters are resolved once at construction and reused on every call.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlarmModeDeviceLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlarmModeDeviceLocation>() {

    /**
     * Index order here is the contract for the when branches in fromJson: selectName returns 0 for
     * DeviceUid up to 6 for Status, and -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceUid",
        "LastUpdateDateUtc", "Name", "DeviceType", "Distance", "Group", "Status")

    /**
     * One String adapter is shared by DeviceUid, LastUpdateDateUtc and Name, and one Int adapter
     * by DeviceType and Group.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "deviceUid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "deviceTypeEnum")

    /**
     * Boxed class types are requested so that Distance and Status can carry JSON null as Kotlin
     * null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
        emptySet(), "distance")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "statusEnum")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AlarmModeDeviceLocation").append(')') }

    override fun fromJson(reader: JsonReader): AlarmModeDeviceLocation {
        reader.beginObject()
        var deviceUid: String? = null
        var locationUpdatedTS: String? = null
        var name: String? = null
        var deviceTypeEnum: Int? = null
        var distance: Double?
        var groupEnum: Int? = null
        var statusEnum: Int?
        distance = null
        statusEnum = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null in a required field fails here immediately instead of reaching
                    // the missing-property check after the loop.
                    deviceUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceUid",
                        "DeviceUid", reader)
                }
                1 -> {
                    locationUpdatedTS = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationUpdatedTS", "LastUpdateDateUtc", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
                        reader)
                }
                3 -> {
                    deviceTypeEnum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceTypeEnum",
                        "DeviceType", reader)
                }
                4 -> {
                    distance = nullableDoubleAdapter.fromJson(reader)

                }
                5 -> {
                    groupEnum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupEnum",
                            "Group", reader)
                }
                6 -> {
                    statusEnum = nullableIntAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are skipped name and value together, so extra server fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local still null at this point means its key never appeared. If a key
        // appeared twice the later value wins, e.g. DeviceUid "a" then "b" gives deviceUid "b".
        return AlarmModeDeviceLocation(
            deviceUid =
                deviceUid ?: throw Util.missingProperty("deviceUid", "DeviceUid", reader),
            locationUpdatedTS = locationUpdatedTS ?:
                throw Util.missingProperty("locationUpdatedTS", "LastUpdateDateUtc", reader),
            name = name ?: throw Util.missingProperty("name", "Name", reader),
            deviceTypeEnum =  deviceTypeEnum ?:
                throw Util.missingProperty("deviceTypeEnum", "DeviceType", reader),
            distance = distance,
            groupEnum =  groupEnum ?:
                throw Util.missingProperty("groupEnum",
                    "Group", reader),
            statusEnum = statusEnum
       )
    }

    override fun toJson(writer: JsonWriter, value_: AlarmModeDeviceLocation?) {
        // Null input is not encoded here; a caller that needs to write null wraps this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is followed by its value through the matching delegate, and Distance and Status
        // go through the nullable adapters so a null property is accepted.
        writer.beginObject()
        writer.name("DeviceUid")
        stringAdapter.toJson(writer, value_.deviceUid)
        writer.name("LastUpdateDateUtc")
        stringAdapter.toJson(writer, value_.locationUpdatedTS)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("DeviceType")
        intAdapter.toJson(writer, value_.deviceTypeEnum)
        writer.name("Distance")
        nullableDoubleAdapter.toJson(writer, value_.distance)
        writer.name("Group")
        intAdapter.toJson(writer, value_.groupEnum)
        writer.name("Status")
        nullableIntAdapter.toJson(writer, value_.statusEnum)

        writer.endObject()
    }
}
