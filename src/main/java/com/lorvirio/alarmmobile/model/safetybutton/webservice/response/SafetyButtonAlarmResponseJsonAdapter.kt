/*
 * Reads and writes SafetyButtonAlarmResponse as JSON through Moshi. fromJson matches keys by their
 * position in options and records in a bitmask which properties it has seen. It then calls either
 * the plain constructor or the class's default-arguments constructor, so missing keys take their
 * declared defaults. toJson always writes all three keys. The reflective constructor is looked up
 * on first use and kept in constructorRef.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SafetyButtonAlarmResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SafetyButtonAlarmResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("noonlightAlarmId", "alarmId",
        "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "noonlightAlarmId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "alarmId")

    @Volatile
    private var constructorRef: Constructor<SafetyButtonAlarmResponse>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SafetyButtonAlarmResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SafetyButtonAlarmResponse {
        var noonlightAlarmId: Int? = 0
        var alarmId: String? = null
        var status: Int? = 0
        reader.beginObject()
        // Every bit starts set and is cleared when its property is read: bit 0 is the first id,
        // bit 1 is alarmId and bit 2 is status. A set bit makes the defaults constructor use that
        // parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for this key throws instead of falling back to the
                    // default.
                    noonlightAlarmId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noonlightAlarmId",
                            "noonlightAlarmId", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    alarmId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alarmId", "alarmId",
                            reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Keys not listed in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If all three keys are read, the low three bits of -1 are cleared, leaving 0xfffffff8,
        // and the plain constructor runs. For example, if only status is present the mask is
        // 0xfffffffb, so the reflective path runs, and bits 0 and 1 make it apply 0 and an empty
        // string.
        if (mask0 == 0xfffffff8.toInt()) {
            return SafetyButtonAlarmResponse(noonlightAlarmId!!, alarmId!!, status!!)
        }
        val localConstructor: Constructor<SafetyButtonAlarmResponse> =
            this.constructorRef ?: SafetyButtonAlarmResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(noonlightAlarmId, alarmId, status, mask0, null)
    }

    override fun toJson(writer: JsonWriter, response: SafetyButtonAlarmResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("noonlightAlarmId")
        intAdapter.toJson(writer, response.noonlightAlarmId)
        writer.name("alarmId")
        stringAdapter.toJson(writer, response.alarmId)
        writer.name("status")
        intAdapter.toJson(writer, response.status)
        writer.endObject()
    }
}
