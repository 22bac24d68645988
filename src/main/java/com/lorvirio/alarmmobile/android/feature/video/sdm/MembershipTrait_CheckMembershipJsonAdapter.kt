/*
 * Converts a CheckMembership value to and from a JSON object whose only field is the string
 * command, using Moshi's streaming reader and writer. Reading matches each name against a prebuilt
 * options table, passes the value to a string adapter from the Moshi instance and skips every
 * other name.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.MembershipTrait.CheckMembership
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MembershipTrait_CheckMembershipJsonAdapter(moshi: Moshi) : JsonAdapter<CheckMembership>() {
  /**
   * Index 0 is command; selectName returns -1 for any name not in this table.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("command")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "command")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("MembershipTrait.CheckMembership").append(')') }

  override fun fromJson(reader: JsonReader): CheckMembership {
    var command: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here, while an absent command only fails after the loop, so the two
        // cases give different errors.
        0 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command",
          "command", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checked after endObject so the whole object is consumed first; for example, {"x":1} skips x
    // and then throws for the missing command.
    return CheckMembership(
        command = command ?: throw Util.missingProperty("command", "command", reader)
    )
  }

  override fun toJson(writer: JsonWriter, membership: CheckMembership?) {
    if (membership == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("command")
    stringAdapter.toJson(writer, membership.command)
    writer.endObject()
  }
}
