/*
 * Reads and writes the talk-back command as a JSON object made of a nested params object and a
 * command string, both required. The params object is parsed and written by the adapter Moshi
 * supplies for StartStopTalkBack.RequestParams, called from inside this adapter's object. Reading
 * accepts the keys in any order and skips unknown ones, while writing always emits params before
 * command.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_StartStopTalkBackJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CameraLiveStreamTrait.StartStopTalkBack>() {
  private val options: JsonReader.Options = JsonReader.Options.of("params", "command")
  /**
   * This adapter is resolved once in the constructor and reused for every call.
   */
  private val requestParamsAdapter: JsonAdapter<CameraLiveStreamTrait.StartStopTalkBack.RequestParams>
      = moshi.adapter(CameraLiveStreamTrait.StartStopTalkBack.RequestParams::class.java,
      emptySet(), "params")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "command")

  /**
   * The capacity of 61 is 21 for the prefix, 39 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(")
      append("CameraLiveStreamTrait.StartStopTalkBack")
      append(')')
  }

  override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.StartStopTalkBack {
    var params: CameraLiveStreamTrait.StartStopTalkBack.RequestParams? = null
    var command: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The nested adapter must consume the whole params value so that the loop resumes at the
        // next name. A null value fails here.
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
    // If params is present but command is absent, the error names command. If both are absent, it
    // names params, because params is checked first.
    return CameraLiveStreamTrait.StartStopTalkBack(
        params = params ?: throw Util.missingProperty("params", "params", reader),
        command = command ?: throw Util.missingProperty("command", "command", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: CameraLiveStreamTrait.StartStopTalkBack?) {
    // A null command object is rejected before anything is written, so the writer is left
    // untouched.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("params")
    requestParamsAdapter.toJson(writer, value_.params)
    writer.name("command")
    stringAdapter.toJson(writer, value_.command)
    writer.endObject()
  }
}
