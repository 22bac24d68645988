/*
 * Converts a GetStructureResponse to and from a JSON object with one known key, "structures", and
 * hands the list itself to an adapter that Moshi builds for a List of Structure. Reading walks the
 * keys once, skips any it does not know, and then builds the response, while writing emits only
 * that key.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StructureTrait_GetStructureResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StructureTrait.GetStructureResponse>() {
  /**
   * selectName maps "structures" to 0 and any other key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("structures")

  private val listOfStructureAdapter: JsonAdapter<List<StructureTrait.GetStructureResponse.Structure>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StructureTrait.GetStructureResponse.Structure::class.java), emptySet(), "structures")

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("StructureTrait.GetStructureResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): StructureTrait.GetStructureResponse {
    var structures: List<StructureTrait.GetStructureResponse.Structure>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null fails here at once, but a key that never appears is caught
            // only after the loop ends.
            structures = listOfStructureAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("structures", "structures", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StructureTrait.GetStructureResponse(
        structures = structures ?: throw Util.missingProperty("structures", "structures", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StructureTrait.GetStructureResponse?) {
    if (value_ == null) {
      // Null values must be handled by a nullSafe wrapper, not by this adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("structures")
    listOfStructureAdapter.toJson(writer, value_.structures)
    writer.endObject()
  }
}
