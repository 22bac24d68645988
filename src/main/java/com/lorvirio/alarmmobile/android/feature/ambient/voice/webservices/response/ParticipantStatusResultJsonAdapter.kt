/*
 * Converts ParticipantStatusResult to and from a JSON object with three string properties.
 * fromJson matches each name against the options table and reads the value with one shared String
 * adapter. An explicit JSON null is rejected, and each property read clears a bit in a mask. When
 * all three are present, fromJson calls the primary constructor directly. Otherwise it looks up
 * the default-argument constructor by reflection, caches it, and passes the mask so that missing
 * properties take their declared defaults, while toJson always writes all three in fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParticipantStatusResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ParticipantStatusResult>() {

    /**
     * The order of these names fixes the indices that selectName returns, so the when branches and
     * mask bits in fromJson depend on it.
     */
    private val options = JsonReader.Options.of(
        "participantId",
        "participantStatus",
        "callSid")

    /**
     * A single String adapter is shared by all three properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "participantId"
    )
    /**
     * Caches the reflective constructor; Volatile makes a stored value visible to other threads,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ParticipantStatusResult>? = null

    override fun fromJson(reader: JsonReader): ParticipantStatusResult? {
        // One bit per property; a cleared bit means the property was read.
        var bitMask1 = -1
        var participantId: String? = null
        var participantStatus: String? = null
        var callSid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    participantId = stringAdapter.fromJson(reader)
                    // A JSON null throws instead of being stored, which is what lets the casts
                    // below assume non-null values.
                    participantId ?: throw Util.unexpectedNull(
                        "participantId",
                        "participantId",
                        reader
                    )
                    bitMask1 = bitMask1 and 1.inv()
                }
                1 -> {
                    participantStatus = stringAdapter.fromJson(reader)
                    participantStatus ?: throw Util.unexpectedNull(
                        "participantStatus",
                        "participantStatus",
                        reader
                    )
                    bitMask1 = bitMask1 and 2.inv()
                }
                2 -> {
                    callSid = stringAdapter.fromJson(reader)
                    callSid ?: throw Util.unexpectedNull(
                        "callSid",
                        "callSid",
                        reader
                    )
                    bitMask1 = bitMask1 and 4.inv()
                }
            }
        }
        reader.endObject()
        // The mask starts as -1 with all bits set; reading all three properties clears bits 0 to
        // 2, giving 7.inv() = -8. If participantStatus is absent, bit 1 stays set (mask -6), so
        // control falls through to the reflective path.
        if (bitMask1 == 7.inv()) {
            return ParticipantStatusResult(
                participantId as String,
                participantStatus as String,
                callSid as String
            )
        }
        // Missing properties are filled in by the default-argument constructor.
        val localConstructor = constructorRef ?: run {
            // The parameter types must match the synthetic constructor: the three properties, then
            // the int mask, then the marker type.
            val constructorType = arrayOf<Class<*>?>(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            ParticipantStatusResult::class.java.getDeclaredConstructor(*constructorType).apply {
                constructorRef = this
            }
        }
        // The mask tells the constructor which arguments to replace with defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            participantId,
            participantStatus,
            callSid,
            bitMask1,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ParticipantStatusResult?) {
        // A null value is rejected here; callers that need nulls wrap the adapter with nullSafe().
        if(value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("participantId")
        stringAdapter.toJson(writer, value.participantId)
        writer.name("participantStatus")
        stringAdapter.toJson(writer, value.participantStatus)
        writer.name("callSid")
        stringAdapter.toJson(writer, value.callSid)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter" + "(ParticipantStatusResult)"
    }
}
