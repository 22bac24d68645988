/*
 * Reads and writes a SafetyButtonCheckInResponse as a JSON object with seven keys using Moshi.
 * fromJson matches each key by its position in the options table and decodes it with a shared int,
 * string or boolean adapter into nullable locals. A bitmask records whether the two defaulted
 * properties, description and status, were seen. After the object closes, it calls the primary
 * constructor or, if either is missing, a reflected defaults constructor that is looked up once
 * and cached. toJson writes all seven keys in a fixed order and rejects null.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Custom [JsonAdapter] for a [SafetyButtonCheckInResponse].
 * @param moshi A moshi instance, used in the creation of this adapter.
 */
class SafetyButtonCheckInResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SafetyButtonCheckInResponse>() {
    /**
     * The order matters: selectName returns the index into this list, and the when branches in
     * fromJson depend on it. The wire key is "checkinId" with a lower-case i.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("checkinId", "description", "date", "time", "status", "includeEmergencyContacts", "scheduledDateTime")
    /**
     * One adapter serves both Int properties, checkInId and status, whatever the label says.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "checkInId")
    /**
     * Shared by description, date, time and scheduledDateTime.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "includeEmergencyContacts")
    /**
     * Volatile makes a constructor cached by one thread visible to the others. Two threads racing
     * may both look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<SafetyButtonCheckInResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SafetyButtonCheckInResponse)".let(String::toString)

    override fun fromJson(reader: JsonReader): SafetyButtonCheckInResponse {
        var mutcheckInId: Int? = null
        var mutdesc: String? = null
        var mutdate: String? = null
        var muttime: String? = null
        // If the status key never appears, this 0 is still passed to the defaults constructor. Its
        // mask bit stays set there, so the class default for status wins.
        var mutstatus: Int? = 0
        var mutincludeEmergencyContacts: Boolean? = null
        var mutscheduledDateTime: String? = null
        // -1 sets every bit. Bit i set means constructor parameter i takes its default, so
        // clearing 0x2 and 0x10 marks description and status as supplied.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well, nested content included, keeps the reader
                    // positioned at the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails right away. A missing key is only detected after
                    // the loop.
                    mutcheckInId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkInId", "checkinId", reader)
                }
                1 -> {
                    mutdesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    mutdate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                }
                3 -> {
                    muttime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                }
                4 -> {
                    mutstatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    mutincludeEmergencyContacts = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("includeEmergencyContacts", "includeEmergencyContacts", reader)
                }
                6 -> {
                    mutscheduledDateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheduledDateTime", "scheduledDateTime", reader)
                }
            }
        }
        reader.endObject()
        // All properties with defaults were present, so the primary constructor can be used directly.
        if (mask == 0xffffffed.toInt()) {
            // This branch runs only when both bits are cleared: -1 and not 0x2 and not 0x10 gives
            // 0xffffffed. The two casts then hold because both values were assigned in the loop.
            return SafetyButtonCheckInResponse(
                checkInId = mutcheckInId ?: throw Util.missingProperty("checkInId", "checkinId", reader),
                description = mutdesc as String,
                date = mutdate ?: throw Util.missingProperty("date", "date", reader),
                time = muttime ?: throw Util.missingProperty("time", "time", reader),
                status = mutstatus as Int,
                includeEmergencyContacts = mutincludeEmergencyContacts ?: throw Util.missingProperty("includeEmergencyContacts", "includeEmergencyContacts", reader),
                scheduledDateTime = mutscheduledDateTime ?: throw Util.missingProperty("scheduledDateTime", "scheduledDateTime", reader)
            )
        } else {
            // The parameter list is the seven properties, then the int mask, then the marker type.
            // If only status was absent, the mask is 0xfffffffd, so bit 0x10 stays set and status
            // gets its default.
            val localConstructor: Constructor<SafetyButtonCheckInResponse> = this.constructorRef ?: SafetyButtonCheckInResponse::class.java.getDeclaredConstructor(Int::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. Required properties still throw
            // missingProperty before the call.
            return localConstructor.newInstance(
                mutcheckInId ?: throw Util.missingProperty("checkInId", "checkinId", reader),
                mutdesc,
                mutdate ?: throw Util.missingProperty("date", "date", reader),
                muttime ?: throw Util.missingProperty("time", "time", reader),
                mutstatus,
                mutincludeEmergencyContacts ?: throw Util.missingProperty("includeEmergencyContacts", "includeEmergencyContacts", reader),
                mutscheduledDateTime ?: throw Util.missingProperty("scheduledDateTime", "scheduledDateTime", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SafetyButtonCheckInResponse?) {
        // Nullable values need the adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key matches what fromJson reads, so output round-trips.
        writer.name("checkinId")
        intAdapter.toJson(writer, value.checkInId)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("time")
        stringAdapter.toJson(writer, value.time)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("includeEmergencyContacts")
        booleanAdapter.toJson(writer, value.includeEmergencyContacts)
        writer.name("scheduledDateTime")
        stringAdapter.toJson(writer, value.scheduledDateTime)
        writer.endObject()
    }
}
