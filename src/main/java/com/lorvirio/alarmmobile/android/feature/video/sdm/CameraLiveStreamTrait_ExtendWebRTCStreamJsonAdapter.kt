/*
 * Converts ExtendWebRTCStream to and from JSON with Moshi. It hands the nested params object and
 * the command string to adapters taken from the supplied Moshi at construction. Reading accepts
 * both keys in any order and skips unknown keys. It throws if either value is JSON null or
 * missing. Writing emits params first and then command.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CameraLiveStreamTrait_ExtendWebRTCStreamJsonAdapter(moshi: Moshi) : JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStream>() {
  /**
   * The position of each name here is the index that selectName returns, so reordering these names
   * would swap the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("params", "command")

  private val requestParamsAdapter: JsonAdapter<CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams> =
      moshi.adapter(CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams::class.java, emptySet(), "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "command")

  /**
   * The capacity of 62 matches the text length: 21 for the prefix, 40 for the type name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("CameraLiveStreamTrait.ExtendWebRTCStream")
      append(')')
  }

  override fun fromJson(reader: JsonReader): CameraLiveStreamTrait.ExtendWebRTCStream {
    var params: CameraLiveStreamTrait.ExtendWebRTCStream.RequestParams? = null
    var command: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null value fails here at once, instead of leaving params unset until the
        // missing-property check.
        0 -> params = requestParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
            "params", reader)
        1 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command",
            "command", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unknown key and skipValue consumes its
          // whole value, including any nested object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input is still null here and throws missingProperty. If a key appears
    // twice, the last value read wins.
    return CameraLiveStreamTrait.ExtendWebRTCStream(
        params = params ?: throw Util.missingProperty("params", "params", reader),
        command = command ?: throw Util.missingProperty("command", "command", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: CameraLiveStreamTrait.ExtendWebRTCStream?):
      Unit {
    // Null is rejected rather than written as JSON null; callers needing that must use the
    // nullSafe wrapper.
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
