/*
 * Converts AmbientFenceInfo to and from JSON with Moshi, using the same six keys the data class
 * declares. fromJson walks the object once, matches each name against a prebuilt options table,
 * and keeps the decoded values in nullable locals. It then builds the instance, putting the class
 * defaults in place of absent keys. toJson writes every field in a fixed order. The four delegate
 * adapters are looked up once, when the adapter is constructed, and both directions share them.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [AmbientFenceInfo]. Fields missing from the JSON fall back
 * to the class defaults; explicit nulls are rejected.
 */
class AmbientFenceInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmbientFenceInfo>() {
    /**
     * The key order here must match the when branches in fromJson, because selectName returns the
     * position of the matched key; for example, "FenceStatus" yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("FenceId",
        "FenceName",
        "FenceStatus",
        "FencePriorityType",
        "FenceCrossingUtc",
        "IsPrimaryFence")

    /**
     * Requesting the primitive class gives an adapter for non-null values; the property name is
     * passed to Moshi for its diagnostics.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "fenceId")

    /**
     * The FenceName and FenceCrossingUtc keys share this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fenceName")

    /**
     * The FenceStatus and FencePriorityType keys share this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "fenceStatus")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isPrimaryFence")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AmbientFenceInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AmbientFenceInfo {
        // A null local means the key has not been seen yet, not that the JSON held null; an
        // explicit null throws in the loop below.
        var fenceId: Long? = null
        var fenceName: String? = null
        var fenceStatus: Int? = null
        var fencePriorityType: Int? = null
        var fenceCrossingDateTime: String? = null
        var isPrimaryFence: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields from
                    // the server do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any known key throws through Util.unexpectedNull, naming both
                // the property and the JSON key; if a key repeats, the last value wins.
                0 -> fenceId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fenceId", "FenceId",
                        reader)
                1 -> fenceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fenceName", "FenceName",
                        reader)
                2 -> fenceStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fenceStatus", "FenceStatus",
                        reader)
                3 -> fencePriorityType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fencePriorityType", "FencePriorityType",
                        reader)
                4 -> fenceCrossingDateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fenceCrossingDateTime", "FenceCrossingUtc",
                        reader)
                5 -> isPrimaryFence = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPrimaryFence", "IsPrimaryFence",
                        reader)
            }
        }
        reader.endObject()
        // The fallbacks must match the data class defaults; for example, {"FenceId": 7} yields
        // fenceId 7, fenceName "", fenceStatus -1, fencePriorityType -1 and isPrimaryFence false.
        return AmbientFenceInfo(
            fenceId = fenceId ?: -1,
            fenceName = fenceName ?: "",
            fenceStatus = fenceStatus ?: -1,
            fencePriorityType = fencePriorityType ?: -1,
            fenceCrossingDateTime = fenceCrossingDateTime ?: "",
            isPrimaryFence = isPrimaryFence ?: false
        )
    }

    override fun toJson(writer: JsonWriter, value: AmbientFenceInfo?) {
        // A null value cannot be written directly; callers must wrap the adapter with nullSafe(),
        // as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are always written, even when a field still holds its default, so the
        // output never omits a field.
        writer.beginObject()
        writer.name("FenceId")
        longAdapter.toJson(writer, value.fenceId)
        writer.name("FenceName")
        stringAdapter.toJson(writer, value.fenceName)
        writer.name("FenceStatus")
        intAdapter.toJson(writer, value.fenceStatus)
        writer.name("FencePriorityType")
        intAdapter.toJson(writer, value.fencePriorityType)
        writer.name("FenceCrossingUtc")
        stringAdapter.toJson(writer, value.fenceCrossingDateTime)
        writer.name("IsPrimaryFence")
        booleanAdapter.toJson(writer, value.isPrimaryFence)
        writer.endObject()
    }
}
