/*
 * Converts WifiMessageHandler.APConfigInfo to and from JSON for Moshi, using the single key
 * Enabled. fromJson walks the object field by field, keeps the last Enabled value it sees and
 * skips unknown keys, then builds the data class. toJson writes exactly one Enabled entry.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class WifiMessageHandler_APConfigInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WifiMessageHandler.APConfigInfo>() {
  /**
   * selectName returns 0 for Enabled, the only entry here, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Enabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isEnabled")

  public override fun toString(): String = buildString(53) {
		append("GeneratedJsonAdapter(").append("WifiMessageHandler.APConfigInfo").append(')')
	}

  public override fun fromJson(reader: JsonReader): WifiMessageHandler.APConfigInfo {
    var isEnabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for Enabled throws at once instead of being stored.
        0 -> isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
            "Enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Without an Enabled key the loop leaves isEnabled null, so this throws; for example,
    // {"Other":1} fails here.
    return WifiMessageHandler.APConfigInfo(
        isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "Enabled", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WifiMessageHandler.APConfigInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Enabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.endObject()
  }
}
