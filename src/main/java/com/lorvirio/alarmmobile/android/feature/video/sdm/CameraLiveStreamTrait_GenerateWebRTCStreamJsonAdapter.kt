/*
 * Reads and writes the stream-generation command as a JSON object with a nested params object and
 * a command string, both required. The nested object goes to whatever adapter Moshi supplies for
 * RequestParams. That adapter runs inside this one's beginObject/endObject pair, while command
 * uses a String adapter. Reading accepts the keys in any order and skips unknown ones.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_GenerateWebRTCStreamJsonAdapter(moshi: Moshi) :
    JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStream>() {
  private val options: JsonReader.Options = JsonReader.Options.of("params", "command")
  /**
   * This adapter is looked up once at construction, so every parse reuses the same nested adapter.
   */
  private val requestParamsAdapter: JsonAdapter<CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams> =
      moshi.adapter(CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams::class.java, emptySet(), "params")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "command")

  /**
   * The capacity of 64 is 21 for the prefix, 42 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(")
      append("CameraLiveStreamTrait.GenerateWebRTCStream")
      append(')')
  }

  override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.GenerateWebRTCStream {
    var params: CameraLiveStreamTrait.GenerateWebRTCStream.RequestParams? = null
    var command: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested adapter consumes the entire params object before control returns to this
        // loop. A JSON null for params or command fails right away.
        0 -> params = requestParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
            "params", reader)
        1 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command",
            "command", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are required. If neither is present, the error names params, because it is
    // checked first.
    return CameraLiveStreamTrait.GenerateWebRTCStream(
        params = params ?: throw Util.missingProperty("params", "params", reader),
        command = command ?: throw Util.missingProperty("command", "command", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CameraLiveStreamTrait.GenerateWebRTCStream?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are always written params first, then command, whatever order they were read in.
    writer.name("params")
    requestParamsAdapter.toJson(writer, value_.params)
    writer.name("command")
    stringAdapter.toJson(writer, value_.command)
    writer.endObject()
  }
}
