/*
 * Converts AlarmModeAccountEnrolledDeviceModel to and from JSON with Moshi. All three properties
 * are required: a key that is missing or holds null makes fromJson throw. Keys it does not know
 * are skipped. toJson always writes all three keys in the same fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlarmModeAccountEnrolledDeviceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlarmModeAccountEnrolledDeviceModel>() {
    /**
     * The order here sets the indices that selectName returns: 0 for DeviceId, 1 for Name, 2 for
     * DeviceType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceId", "Name", "DeviceType")

    /**
     * This one Int adapter is used for both DeviceId and DeviceType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "enrolledDeviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "enrolledDeviceName")

    /**
     * The capacity of 57 is the exact length: 21 characters for "GeneratedJsonAdapter(", 35 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(")
        append("AlarmModeAccountEnrolledDeviceModel")
        append(')')
    }

    /**
     * Each local stays null until its key is read, so a key left null after the loop shows it was
     * absent. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): AlarmModeAccountEnrolledDeviceModel {
        var enrolledDeviceId: Int? = null

        var enrolledDeviceName: String? = null

        var enrolledDeviceType: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enrolledDeviceId = intAdapter.fromJson(reader)
                    if (enrolledDeviceId == null) {
                        // A key present with a JSON null fails here with unexpectedNull, which is
                        // distinct from the missingProperty error raised for an absent key.
                        throw Util.unexpectedNull("enrolledDeviceId", "DeviceId", reader)
                    }
                }
                1 -> {
                    enrolledDeviceName = stringAdapter.fromJson(reader)
                    if (enrolledDeviceName == null) {
                        throw Util.unexpectedNull("enrolledDeviceName", "Name", reader)
                    }
                }
                2 -> {
                    enrolledDeviceType = intAdapter.fromJson(reader)
                    if (enrolledDeviceType == null) {
                        throw Util.unexpectedNull("enrolledDeviceType", "DeviceType", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next hasNext/selectName
                    // would read out of sync.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three keys absent from the object raises missingProperty naming both the
        // Kotlin property and the JSON key.
        return AlarmModeAccountEnrolledDeviceModel(
            enrolledDeviceId = enrolledDeviceId ?: throw
                    Util.missingProperty("enrolledDeviceId", "DeviceId", reader),
            enrolledDeviceName = enrolledDeviceName ?: throw
                    Util.missingProperty("enrolledDeviceName", "Name", reader),
            enrolledDeviceType = enrolledDeviceType ?: throw
                    Util.missingProperty("enrolledDeviceType", "DeviceType", reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; the message points to nullSafe()
     * for nullable use.
     */
    override fun toJson(writer: JsonWriter, value_: AlarmModeAccountEnrolledDeviceModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value_.enrolledDeviceId)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.enrolledDeviceName)
        writer.name("DeviceType")
        intAdapter.toJson(writer, value_.enrolledDeviceType)
        writer.endObject()
    }
}
