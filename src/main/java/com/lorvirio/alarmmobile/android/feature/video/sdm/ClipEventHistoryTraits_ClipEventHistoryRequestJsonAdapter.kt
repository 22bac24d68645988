/*
 * Converts ClipEventHistoryRequest objects to and from a JSON object with "params" and "command"
 * keys. The nested params object goes to a Moshi adapter for RequestParams, and the command goes
 * to a String adapter. Reading collects each known key into a local and skips unknown keys. It
 * then picks a constructor: the direct one when "command" was present, otherwise a reflectively
 * found defaults constructor that lets the class fill in command. Writing always emits both keys
 * in that order.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ClipEventHistoryTraits_ClipEventHistoryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryRequest>() {
  /**
   * selectName returns a key's index in this list, so the when branches 0 and 1 in fromJson must
   * stay in the same order as these names; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("params", "command")

  private val requestParamsAdapter: JsonAdapter<ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams> = moshi.adapter<ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams>(ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams::class.java,
      emptySet(), "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "command")

  @Volatile
  private var constructorRef: Constructor<ClipEventHistoryTraits.ClipEventHistoryRequest>? = null

  /**
   * Capacity 68 is the exact length of the result: the 21-character prefix, the 46-character type
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("ClipEventHistoryTraits.ClipEventHistoryRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): ClipEventHistoryTraits.ClipEventHistoryRequest {
    var params: ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams? = null
    var command: String? = null
    // Bit 1 stands for command, the second constructor parameter; a set bit asks the defaults
    // constructor to use command's default, and -1 starts with every bit set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          params = requestParamsAdapter.fromJson(reader)
          if (params == null) {
            throw Util.unexpectedNull("params", "params", reader)
          }
        }
        1 -> {
          command = stringAdapter.fromJson(reader)
          if (command == null) {
            throw Util.unexpectedNull("command", "command", reader)
          }
          // Clearing bit 1 gives exactly 0xfffffffd, the value the check after endObject looks
          // for.
          mask = 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing params fails with missingProperty on both paths, so only command can fall back to
    // a default. An explicit JSON null for either key has already failed inside the loop.
    if (mask == 0xfffffffd.toInt()) {
      // All parameters with defaults are non-null, actual call to non-default constructor
      return ClipEventHistoryTraits.ClipEventHistoryRequest(
          params = params ?: throw Util.missingProperty("params", "params", reader),
          command = command!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ClipEventHistoryTraits.ClipEventHistoryRequest> = this.constructorRef ?:
          com.lorvirio.alarmmobile.android.feature.video.sdm.ClipEventHistoryTraits.ClipEventHistoryRequest::class.java.getDeclaredConstructor(
          ClipEventHistoryTraits.ClipEventHistoryRequest.RequestParams::class.java,
          String::class.java,
          Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot, and the mask, still -1,
      // leaves command's bit set so the class supplies its default.
      return localConstructor.newInstance(
          params ?: throw Util.missingProperty("params", "params", reader),
          command,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClipEventHistoryTraits.ClipEventHistoryRequest?) {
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
