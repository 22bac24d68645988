/*
 * Reads and writes HomeDocumentResponse as a JSON object with keys documentId, description and
 * expirationStatus. fromJson collects values in locals while scanning the object, then copies them
 * onto a new instance; toJson writes all three keys from an existing one.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@JvmSuppressWildcards
class HomeDocumentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeDocumentResponse>() {
    /**
     * selectName returns positions in this list, and these must match the case numbers in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "documentId",
            "description",
            "expirationStatus",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "documentId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expirationStatus")

    override fun fromJson(reader: JsonReader): HomeDocumentResponse {
        var documentIdResult: String? = null
        var descriptionResult: String? = null
        var expirationStatusResult: Int? = null
        // Description is only assigned when its key was present, so an absent key keeps the default
        var descriptionSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for documentId throws JsonDataException; if the key is missing, the
                // empty-string default stays.
                0 ->
                    documentIdResult =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("documentId", "documentId", reader)

                1 -> {
                    descriptionResult = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }

                // Same for expirationStatus: null throws, a missing key keeps 0.
                2 ->
                    expirationStatusResult =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("expirationStatus", "expirationStatus", reader)
            }
        }
        reader.endObject()
        // Example: {"documentId":"a","description":null} gives documentId "a", description null
        // and expirationStatus 0; a repeated key keeps its last value.
        return HomeDocumentResponse().apply {
            documentId = documentIdResult ?: documentId
            if (descriptionSet) description = descriptionResult
            expirationStatus = expirationStatusResult ?: expirationStatus
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: HomeDocumentResponse?,
    ) {
        // Passing null throws; wrap with nullSafe() to allow it.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("documentId")
        stringAdapter.toJson(writer, value.documentId)
        writer.name("description")
        // A null description is emitted as JSON null only if the writer serializes nulls.
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("expirationStatus")
        intAdapter.toJson(writer, value.expirationStatus)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(")
            append("HomeDocumentResponse")
            append(')')
        }
}
