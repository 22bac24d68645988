/*
 * Reads and writes the safety button profile JSON object with Moshi, mapping eleven fixed keys to
 * the eleven constructor parameters of SafetyButtonProfileResponse. fromJson matches each key
 * against the options table, reads it with one of three shared type adapters, and clears that
 * key's bit in a mask. If every key was seen it calls the constructor directly; otherwise it calls
 * the Kotlin default-arguments constructor through reflection so missing keys take their declared
 * defaults. That reflective constructor is looked up once and cached. toJson writes all eleven
 * keys in the same fixed order.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SafetyButtonProfileResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SafetyButtonProfileResponse>() {
    /**
     * The index of each name here is the branch number in fromJson and the mask bit it clears, so
     * reordering this list means renumbering both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "phoneNumber",
            "loginId",
            "status",
            "firstName",
            "lastName",
            "pin",
            "deviceUid",
            "phoneNumberInternationalFormat",
            "phoneNumberCountryId",
            "emergencyContacts",
            "checkinSnoozeDuration",
        )

    /**
     * One adapter serves all seven String properties; the name passed in only labels this lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "phoneNumber",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "loginId",
        )

    /**
     * MutableList and List are the same java.util.List at runtime, so this adapter fits the List
     * property.
     */
    private val listOfSafetyButtonEmergencyContactAdapter: JsonAdapter<List<SafetyButtonEmergencyContact>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SafetyButtonEmergencyContact::class.java,
            ),
            emptySet(),
            "emergencyContacts",
        )

    @Volatile
    private var constructorRef: Constructor<SafetyButtonProfileResponse>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SafetyButtonProfileResponse").append(')')
    }

    /**
     * Keys may come in any order; unknown keys are skipped, a JSON null for any known key throws,
     * and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SafetyButtonProfileResponse {
        var phoneNumber: String? = null
        // The Int locals start at 0 rather than null because the reflective constructor's int
        // parameters are primitives and reflection rejects null for them; a zero for a missing key
        // is ignored because its mask bit stays set.
        var loginId: Int? = 0
        var status: Int? = 0
        var firstName: String? = null
        var lastName: String? = null
        var pin: String? = null
        var deviceUid: String? = null
        var phoneNumberInternationalFormat: String? = null
        var phoneNumberCountryId: Int? = 0
        var emergencyContacts: List<SafetyButtonEmergencyContact>? = null
        var checkInSnoozeDuration: Int? = 0
        // Each property read clears its bit; bits still set use the constructor defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so both the name
                    // and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Util.unexpectedNull builds a JsonDataException naming both the property and
                    // the JSON key, with the reader's path.
                    phoneNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "phoneNumber",
                        "phoneNumber",
                        reader,
                    )
                    // Clears bit 0, the bit for option index 0; each later branch clears bit n for
                    // index n.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    loginId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "loginId",
                        "loginId",
                        reader,
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status",
                        reader,
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "firstName",
                        "firstName",
                        reader,
                    )
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "lastName",
                        "lastName",
                        reader,
                    )
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    pin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pin",
                        "pin",
                        reader,
                    )
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    deviceUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceUid",
                        "deviceUid",
                        reader,
                    )
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    phoneNumberInternationalFormat = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "phoneNumberInternationalFormat",
                        "phoneNumberInternationalFormat",
                        reader,
                    )
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    phoneNumberCountryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "phoneNumberCountryId",
                        "phoneNumberCountryId",
                        reader,
                    )
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> {
                    emergencyContacts = listOfSafetyButtonEmergencyContactAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull(
                            "emergencyContacts",
                            "emergencyContacts",
                            reader,
                        )
                    mask = mask and 0xfffffdff.toInt()
                }

                10 -> {
                    // The JSON key is "checkinSnoozeDuration" with a lowercase i, while the
                    // property is checkInSnoozeDuration.
                    checkInSnoozeDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "checkInSnoozeDuration",
                        "checkinSnoozeDuration",
                        reader,
                    )
                    mask = mask and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff800 has the low 11 bits clear, meaning all eleven keys were read. For example, if
        // only "pin" (index 5) is missing, mask is 0xfffff820, so the reflective path runs and pin
        // takes its default.
        return if (mask == 0xfffff800.toInt()) {
            SafetyButtonProfileResponse(
                phoneNumber = phoneNumber!!,
                loginId = loginId!!,
                status = status!!,
                firstName = firstName!!,
                lastName = lastName!!,
                pin = pin!!,
                deviceUid = deviceUid!!,
                phoneNumberInternationalFormat = phoneNumberInternationalFormat!!,
                phoneNumberCountryId = phoneNumberCountryId!!,
                emergencyContacts = emergencyContacts!!,
                checkInSnoozeDuration = checkInSnoozeDuration!!,
            )
        } else {
            // The synthetic constructor takes the eleven parameters, then the mask, in which a set
            // bit means "use the default", then a marker argument passed as null.
            @Suppress("UNCHECKED_CAST")
            return constructorRef.let {
                // The parameter types must match the constructor's declared order exactly, with
                // Int as the primitive int, or getDeclaredConstructor throws
                // NoSuchMethodException.
                it
                    ?: SafetyButtonProfileResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        MutableList::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        constructorRef = it
                    }
            }.newInstance(
                phoneNumber,
                loginId,
                status,
                firstName,
                lastName,
                pin,
                deviceUid,
                phoneNumberInternationalFormat,
                phoneNumberCountryId,
                emergencyContacts,
                checkInSnoozeDuration,
                mask,
                null,
            )
        }
    }

    /**
     * A null value is rejected; nullSafe() wraps the adapter to write JSON null instead.
     */
    override fun toJson(writer: JsonWriter, response: SafetyButtonProfileResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, response.phoneNumber)
        writer.name("loginId")
        intAdapter.toJson(writer, response.loginId)
        writer.name("status")
        intAdapter.toJson(writer, response.status)
        writer.name("firstName")
        stringAdapter.toJson(writer, response.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, response.lastName)
        writer.name("pin")
        stringAdapter.toJson(writer, response.pin)
        writer.name("deviceUid")
        stringAdapter.toJson(writer, response.deviceUid)
        writer.name("phoneNumberInternationalFormat")
        stringAdapter.toJson(writer, response.phoneNumberInternationalFormat)
        writer.name("phoneNumberCountryId")
        intAdapter.toJson(writer, response.phoneNumberCountryId)
        writer.name("emergencyContacts")
        listOfSafetyButtonEmergencyContactAdapter.toJson(writer, response.emergencyContacts)
        // Writes the same lowercase-i key that fromJson reads, so output reads back as the same
        // values.
        writer.name("checkinSnoozeDuration")
        intAdapter.toJson(writer, response.checkInSnoozeDuration)
        writer.endObject()
    }
}
