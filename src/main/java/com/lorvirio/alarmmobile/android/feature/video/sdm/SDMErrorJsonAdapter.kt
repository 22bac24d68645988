/*
 * Reads and writes SDMError as a JSON object with one required field, error, whose nested code,
 * message and status are handled by a separate adapter resolved from Moshi. Unknown names are
 * skipped. A null error throws during the read, and an absent one throws after the object closes.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SDMErrorJsonAdapter(moshi: Moshi) : JsonAdapter<SDMError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  /**
   * Resolved once and reused; the "error" argument names the field in failure messages.
   */
  private val sDMErrorResultsAdapter: JsonAdapter<SDMError.SDMErrorResults> =
      moshi.adapter(SDMError.SDMErrorResults::class.java, emptySet(), "error")

  override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").
      append("SDMError").append(')') }

  override fun fromJson(reader: JsonReader): SDMError {
    var error: SDMError.SDMErrorResults? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for error throws here instead of being stored.
        0 -> error = sDMErrorResultsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
            "error", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"status":"x"} is consumed in full and then fails for the missing error.
    return SDMError(
        error = error ?: throw Util.missingProperty("error", "error", reader)
    )
  }

  override fun toJson(writer: JsonWriter, sDMError: SDMError?) {
    // Null is rejected; wrap the adapter with nullSafe() to allow it.
    if (sDMError == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    sDMErrorResultsAdapter.toJson(writer, sDMError.error)
    writer.endObject()
  }
}
