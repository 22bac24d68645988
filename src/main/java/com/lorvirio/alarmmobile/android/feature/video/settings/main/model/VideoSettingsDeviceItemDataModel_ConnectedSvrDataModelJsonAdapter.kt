/*
 * Reads and writes ConnectedSvrDataModel as a JSON object with RecorderID, RecorderName and
 * RecorderChannel keys. fromJson matches keys by position, requires the ID and the name, and
 * accepts a missing or null channel. Since no property has a default, the constructor is called
 * directly with no mask or reflection. toJson writes the three keys back in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.model

import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDeviceItemDataModel.ConnectedSvrDataModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoSettingsDeviceItemDataModel_ConnectedSvrDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoSettingsDeviceItemDataModel.ConnectedSvrDataModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "RecorderID",
        "RecorderName",
        "RecorderChannel"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "recorderId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recorderName")

    /**
     * javaObjectType requests the boxed Integer adapter, which lets RecorderChannel carry a JSON
     * null where intAdapter would not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "recorderChannel")

    override fun toString(): String {
        // Capacity 76 is the 21-character prefix, plus 54 characters for the qualified class name,
        // plus 1 for the closing parenthesis.
        return StringBuilder(76)
            .append("GeneratedJsonAdapter(")
            .append("VideoSettingsDeviceItemDataModel.ConnectedSvrDataModel")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ConnectedSvrDataModel {
        var recorderId: Int? = null
        var recorderName: String? = null
        var recorderChannel: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> recorderId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recorderId", "RecorderID", reader)
                1 -> recorderName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recorderName", "RecorderName", reader)
                // No null check here: an explicit null and an absent key both leave
                // recorderChannel null.
                2 -> recorderChannel = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the two required fields can throw at this point; a duplicated key keeps its last
        // value.
        return ConnectedSvrDataModel(
            recorderId = recorderId ?: throw Util.missingProperty("recorderId", "RecorderID", reader),
            recorderName = recorderName ?: throw Util.missingProperty("recorderName", "RecorderName", reader),
            recorderChannel = recorderChannel
        )
    }

    override fun toJson(writer: JsonWriter, value: ConnectedSvrDataModel?) {
        if (value == null) {
            // A null model is refused; wrap the adapter with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RecorderID")
        intAdapter.toJson(writer, value.recorderId)
        writer.name("RecorderName")
        stringAdapter.toJson(writer, value.recorderName)
        writer.name("RecorderChannel")
        nullableIntAdapter.toJson(writer, value.recorderChannel)
        writer.endObject()
    }
}
