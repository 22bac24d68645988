/*
 * Reads and writes NamiRoom as a JSON object through Moshi. fromJson collects the four keys into
 * locals and skips unknown ones. After the object closes it constructs the room, failing if id or
 * name never appeared, and toJson writes all four keys back.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NamiRoomJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NamiRoom>() {
  /**
   * Positions match the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "createdAt", "updatedAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdAt")

  override fun toString(): String = StringBuilder(30)
      .append("GeneratedJsonAdapter").append('(').append("NamiRoom").append(')').toString()

  override fun fromJson(reader: JsonReader): NamiRoom {
    var id: String? = null
    var name: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for id or name is rejected here with unexpectedNull, separate from the
        // missingProperty error raised when the key is absent.
        0 ->
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 ->
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                reader)

        // createdAt and updatedAt accept JSON null and stay null when absent.
        2 -> createdAt = nullableStringAdapter.fromJson(reader)
        3 -> updatedAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after endObject, so a missing id is reported once the whole
    // object is consumed; a repeated key keeps its last value.
    return NamiRoom(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        createdAt = createdAt,
        updatedAt = updatedAt
    )
  }

  override fun toJson(writer: JsonWriter, value_: NamiRoom?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
