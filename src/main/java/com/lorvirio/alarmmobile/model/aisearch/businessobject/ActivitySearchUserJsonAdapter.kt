/*
 * Converts ActivitySearchUser to and from a JSON object with the keys "id" and "description",
 * handing each value to an adapter obtained from the supplied Moshi. fromJson reads keys in any
 * order into nullable locals and builds the object only after the whole object is consumed, while
 * toJson writes both keys in fixed order.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivitySearchUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivitySearchUser>() {
  /**
   * selectName returns 0 for "id", 1 for "description" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ActivitySearchUser").append(')') }

  public override fun fromJson(reader: JsonReader): ActivitySearchUser {
    var id: Int? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws instead of leaving id unset, and a repeated key overwrites
        // the earlier value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("description", "description", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required, so {"id": 3} throws here for description; unknown keys skipped above
    // have no effect.
    return ActivitySearchUser(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ActivitySearchUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
