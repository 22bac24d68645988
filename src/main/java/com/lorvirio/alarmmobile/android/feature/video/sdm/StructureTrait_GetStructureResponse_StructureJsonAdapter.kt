/*
 * Converts a Structure to and from a JSON object whose single known key is "name", a string read
 * and written through Moshi's String adapter. Reading skips unknown keys and requires "name" to be
 * present and non-null, while writing emits only that key and rejects a null Structure.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StructureTrait_GetStructureResponse_StructureJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StructureTrait.GetStructureResponse.Structure>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("StructureTrait.GetStructureResponse.Structure"
      ).append(')')
      }

  override fun fromJson(reader: JsonReader): StructureTrait.GetStructureResponse.Structure {
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // For example, {"name": null} fails here, while {} gets through the loop and then
            // fails at the missingProperty check below.
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested objects included, so the next hasNext sees the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StructureTrait.GetStructureResponse.Structure(
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StructureTrait.GetStructureResponse.Structure?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
