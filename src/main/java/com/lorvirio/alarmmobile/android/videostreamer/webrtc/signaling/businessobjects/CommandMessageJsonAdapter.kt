/*
 * Reads and writes CommandMessage as a JSON object with the string keys "to", "adc_cmd" and
 * "from", using Moshi. A fixed options table turns key names into indices while reading. A single
 * String adapter serves all three fields in both directions. fromJson gathers values into nullable
 * locals and builds the message only once the whole object has been consumed.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommandMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommandMessage>() {
  /**
   * This order sets the indices used in fromJson: "to" is 0, "adc_cmd" is 1 and "from" is 2.
   * Reordering it without changing the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("to", "adc_cmd", "from")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "receiverName")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CommandMessage").append(')') }

  override fun fromJson(reader: JsonReader): CommandMessage {
    var receiverName: String? = null
    var command: String? = null
    var senderName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name outside options gives -1, so extra keys are skipped rather than rejected.
      when (reader.selectName(options)) {
        0 -> receiverName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiverName",
            "to", reader)
        1 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command",
            "adc_cmd", reader)
        2 -> senderName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderName",
            "from", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value. A key that never appeared throws missingProperty, which
    // names both the field and its JSON key.
    return CommandMessage(
        receiverName = receiverName ?: throw Util.missingProperty("receiverName", "to", reader),
        command = command ?: throw Util.missingProperty("command", "adc_cmd", reader),
        senderName = senderName ?: throw Util.missingProperty("senderName", "from", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommandMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("to")
    stringAdapter.toJson(writer, value_.receiverName)
    writer.name("adc_cmd")
    stringAdapter.toJson(writer, value_.command)
    writer.name("from")
    stringAdapter.toJson(writer, value_.senderName)
    writer.endObject()
  }
}
