/*
 * Converts DroneMissionDataModel to and from a JSON object with Moshi's streaming reader and
 * writer. fromJson collects values into nullable locals by key, skips unknown keys, and checks the
 * required fields before building the model; toJson writes the five keys back in the options
 * order. The value adapters are looked up once, at construction.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DroneMissionDataModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DroneMissionDataModel>() {

    /**
     * Order matters: selectName returns the index here, 0 for deviceId through 4 for pois, and the
     * when branches in fromJson rely on it; any other key gives -1.
     */
    private val options = JsonReader.Options.of(
        "deviceId",
        "missionId",
        "name",
        "durationSeconds",
        "pois"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "missionId")

    /**
     * The boxed Integer type lets a JSON null for durationSeconds be read as null instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "durationSeconds")

    /**
     * The List<String> type is built explicitly because List::class.java alone carries no element
     * type.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "poiIds",
    )

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DroneMissionDataModel").append(')')
    }

    /**
     * Keys may come in any order, and a repeated key keeps its last value. Example:
     * {"pois":[],"deviceId":3,"missionId":"m","name":"n"} yields durationSeconds = null.
     */
    override fun fromJson(reader: JsonReader): DroneMissionDataModel {
        var deviceId: Int? = null
        var missionId: String? = null
        var name: String? = null
        var durationSeconds: Int? = null
        var poiIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = intAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull(
                            "deviceId",
                            "deviceId",
                            reader
                        )
                    }
                }
                1 -> {
                    missionId = stringAdapter.fromJson(reader)
                    if (missionId == null) {
                        throw Util.unexpectedNull(
                            "missionId",
                            "missionId",
                            reader
                        )
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    // No null check here, because durationSeconds is the one optional field.
                    durationSeconds = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    poiIds = listOfStringAdapter.fromJson(reader)
                    if (poiIds == null) {
                        // The error names both the property poiIds and the JSON key pois, which
                        // differ.
                        throw Util.unexpectedNull("poiIds", "pois", reader)
                    }
                }
                -1 -> {
                    // An unknown key is consumed together with its value, so the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required keys that never appeared fail here, checked in declaration order, so only the
        // first missing one is reported.
        if (deviceId == null) {
            throw Util.missingProperty("deviceId", "deviceId", reader)
        }

        if (missionId == null) {
            throw Util.missingProperty("missionId", "missionId", reader)
        }

        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }

        if (poiIds == null) {
            throw Util.missingProperty("poiIds", "pois", reader)
        }

        return DroneMissionDataModel(
            deviceId = deviceId,
            missionId = missionId,
            name = name,
            durationSeconds = durationSeconds,
            poiIds = poiIds,
        )
    }

    /**
     * A null model is rejected rather than written as JSON null; the nullSafe wrapper handles that
     * case.
     */
    override fun toJson(writer: JsonWriter, model: DroneMissionDataModel?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        intAdapter.toJson(writer, model.deviceId)
        writer.name("missionId")
        stringAdapter.toJson(writer, model.missionId)
        writer.name("name")
        stringAdapter.toJson(writer, model.name)
        writer.name("durationSeconds")
        nullableIntAdapter.toJson(writer, model.durationSeconds)
        writer.name("pois")
        listOfStringAdapter.toJson(writer, model.poiIds)
        writer.endObject()
    }
}
