/*
 * Converts EventSession to and from a JSON object with four required keys (eventSessionId,
 * startTime, endTime and a string list, events) and three URL keys that may be left out. fromJson
 * stores each known key into a local, skips unknown ones and, for each URL key it reads, clears
 * one bit in a mask. After the object closes, the mask decides the constructor. With all three
 * URLs present it calls the plain constructor. Otherwise it reflectively calls a defaults
 * constructor, cached in constructorRef, so the class supplies defaults for the absent URLs.
 * toJson always writes all seven keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ClipEventHistoryTraits_ClipEventHistoryResponse_EventSessionJsonAdapter(moshi: Moshi) : JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession>() {
  /**
   * Indices 0 to 6 here must match the when branches and the constructor argument order in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventSessionId", "startTime",
      "endTime", "events", "previewUrl", "manifestUrl", "downloadUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "eventSessionId")

  /**
   * Built as a parameterized List<String> type so Moshi returns a collection adapter; handling of
   * individual elements is left to that adapter.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
      "events")

  /**
   * Filled on the first read that lacks a URL key and reused afterwards; the volatile write lets
   * other threads see the cached constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession>? = null

  /**
   * 82 is the 21-character prefix plus the 60-character type name plus the closing parenthesis.
   */
  override fun toString(): String = buildString(82) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession").append(')')
  }

  override fun fromJson(reader: JsonReader): ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession {
    var eventSessionId: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var events: List<String>? = null
    var previewUrl: String? = null
    var manifestUrl: String? = null
    var downloadUrl: String? = null
    // Bits 4, 5 and 6 stand for previewUrl, manifestUrl and downloadUrl, the fifth to seventh
    // constructor parameters; a set bit means that parameter takes its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventSessionId = stringAdapter.fromJson(reader)
          if (eventSessionId == null) {
            throw Util.unexpectedNull("eventSessionId", "eventSessionId", reader)
          }
        }
        1 -> {
          startTime = stringAdapter.fromJson(reader)
          if (startTime == null) {
            throw Util.unexpectedNull("startTime", "startTime", reader)
          }
        }
        2 -> {
          endTime = stringAdapter.fromJson(reader)
          if (endTime == null) {
            throw Util.unexpectedNull("endTime", "endTime", reader)
          }
        }
        3 -> {
          events = listOfStringAdapter.fromJson(reader)
          // JSON null fails the same way for required and optional keys; optional only means the
          // key may be absent.
          if (events == null) {
            throw Util.unexpectedNull("events", "events", reader)
          }
        }
        4 -> {
          previewUrl = stringAdapter.fromJson(reader)
          if (previewUrl == null) {
            throw Util.unexpectedNull("previewUrl", "previewUrl", reader)
          }
          // Each URL key clears its own bit with and, so reading keys in any order or more than
          // once gives the same mask.
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          manifestUrl = stringAdapter.fromJson(reader)
          if (manifestUrl == null) {
            throw Util.unexpectedNull("manifestUrl", "manifestUrl", reader)
          }
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          downloadUrl = stringAdapter.fromJson(reader)
          if (downloadUrl == null) {
            throw Util.unexpectedNull("downloadUrl", "downloadUrl", reader)
          }
          mask = mask and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff8f is -1 with bits 4, 5 and 6 cleared, reached only when all three URL keys were
    // read, so the !! below cannot fail.
    if (mask == 0xffffff8f.toInt()) {
      // All parameters with defaults are non-null, actual call to non-default constructor
      return ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession(
          eventSessionId = eventSessionId ?: throw
              Util.missingProperty("eventSessionId", "eventSessionId", reader),
          startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
          events = events ?: throw Util.missingProperty("events", "events", reader),
          previewUrl = previewUrl!!,
          manifestUrl = manifestUrl!!,
          downloadUrl = downloadUrl!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession>
          = this.constructorRef ?: ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: reading only previewUrl gives mask 0xffffffef, so bits 5 and 6 stay set and the
      // class supplies the manifestUrl and downloadUrl defaults. Required keys still fail with
      // missingProperty before the call, and the final null fills the DEFAULT_CONSTRUCTOR_MARKER
      // slot.
      return localConstructor.newInstance(
          eventSessionId ?: throw Util.missingProperty("eventSessionId", "eventSessionId", reader),
          startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
          events ?: throw Util.missingProperty("events", "events", reader),
          previewUrl,
          manifestUrl,
          downloadUrl,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClipEventHistoryTraits.ClipEventHistoryResponse.EventSession?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the options order, and every URL is written even when its value came
    // from a default.
    writer.beginObject()
    writer.name("eventSessionId")
    stringAdapter.toJson(writer, value_.eventSessionId)
    writer.name("startTime")
    stringAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    stringAdapter.toJson(writer, value_.endTime)
    writer.name("events")
    listOfStringAdapter.toJson(writer, value_.events)
    writer.name("previewUrl")
    stringAdapter.toJson(writer, value_.previewUrl)
    writer.name("manifestUrl")
    stringAdapter.toJson(writer, value_.manifestUrl)
    writer.name("downloadUrl")
    stringAdapter.toJson(writer, value_.downloadUrl)
    writer.endObject()
  }
}
