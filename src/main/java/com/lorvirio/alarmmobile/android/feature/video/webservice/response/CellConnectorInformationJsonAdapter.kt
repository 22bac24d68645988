/*
 * Converts between CellConnectorInformation and a JSON object with the keys
 * HasReachedCellDataLimit and CellDataLimitReachedErrorMessage. fromJson collects each recognized
 * value into a nullable local, skips other keys, and builds the object only when both were seen,
 * while toJson writes both keys in a fixed order. The Boolean and String adapters come from the
 * Moshi instance given at construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CellConnectorInformationJsonAdapter(moshi: Moshi) : JsonAdapter<CellConnectorInformation>() {
    /**
     * Position in this list is what selectName returns, so the branches 0 and 1 in fromJson depend
     * on this order.
     */
    private val options = JsonReader.Options.of(
        "HasReachedCellDataLimit",
        "CellDataLimitReachedErrorMessage"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasReachedCellDataLimit")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cellDataLimitReachedErrorMessage")

    override fun toString(): String {
        return "GeneratedJsonAdapter(CellConnectorInformation)"
    }

    override fun fromJson(reader: JsonReader): CellConnectorInformation {
        var hasReachedCellDataLimit: Boolean? = null
        var cellDataLimitReachedErrorMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws unexpectedNull rather than leaving the field unset.
                    hasReachedCellDataLimit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasReachedCellDataLimit",
                        "HasReachedCellDataLimit",
                        reader
                    )
                }
                1 -> {
                    // A repeated key overwrites the earlier message, so the last occurrence wins.
                    cellDataLimitReachedErrorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cellDataLimitReachedErrorMessage",
                        "CellDataLimitReachedErrorMessage",
                        reader
                    )
                }
                -1 -> {
                    // Both calls are needed, first for the unmatched name and then for its value,
                    // so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CellConnectorInformation(
            hasReachedCellDataLimit ?: throw Util.missingProperty(
                "hasReachedCellDataLimit",
                "HasReachedCellDataLimit",
                reader
            ),
            cellDataLimitReachedErrorMessage ?: throw Util.missingProperty(
                "cellDataLimitReachedErrorMessage",
                "CellDataLimitReachedErrorMessage",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: CellConnectorInformation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("HasReachedCellDataLimit")
        booleanAdapter.toJson(
            writer,
            value.hasReachedCellDataLimit
        )
        writer.name("CellDataLimitReachedErrorMessage")
        stringAdapter.toJson(
            writer,
            value.cellDataLimitReachedErrorMessage
        )
        writer.endObject()
    }
}
