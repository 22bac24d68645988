/*
 * Reads and writes VoiceContactResult as a JSON object with four string keys. fromJson collects
 * the values into locals while a bit mask records which keys arrived. It then builds the data
 * class directly when all four keys are present. Otherwise it goes through the defaults-aware
 * constructor, so missing keys take the empty-string defaults declared on VoiceContactResult. That
 * constructor is looked up once and cached in constructorRef, and toJson always writes all four
 * keys.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoiceContactResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VoiceContactResult>() {
  public override fun toString(): String {
    return buildString {
      append("GeneratedJsonAdapter(").append("VoiceContactResult").append(')')
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "nickname",
      "participantId", "participantImageUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Volatile, so a constructor cached by one thread is seen by the others. Two threads racing here
   * may both look it up, and each stores an equivalent reference.
   */
  @Volatile
  private var constructorRef: Constructor<VoiceContactResult>? = null

  public override fun fromJson(reader: JsonReader): VoiceContactResult {
    var id: String? = null
    var nickname: String? = null
    var participantId: String? = null
    var participantImageUrl: String? = null
    // The mask starts with every bit set, and each key read clears its own bit: id bit 0, nickname
    // bit 1, participantId bit 2, participantImageUrl bit 3.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected even though the property has a default; only an absent key
          // falls back to the default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
              "nickname", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          participantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantId",
              "participantId", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          participantImageUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("participantImageUrl", "participantImageUrl", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits clear means every key arrived: -1 and ~1, ~2, ~4, ~8 gives 0xfffffff0.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VoiceContactResult(
          id = id!!,
          nickname = nickname!!,
          participantId = participantId!!,
          participantImageUrl = participantImageUrl!!
      )
    }
    // The constructor taking four Strings, an Int mask and a marker fills each parameter whose
    // mask bit is still set with its declared default. For example, JSON with only id and nickname
    // leaves the mask at 0xfffffffc, so participantId and participantImageUrl are passed as null
    // and become empty strings.
    val localConstructor: Constructor<VoiceContactResult> = this.constructorRef ?:
    VoiceContactResult::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(id, nickname, participantId, participantImageUrl, mask,
        null)
  }

  public override fun toJson(writer: JsonWriter, value_: VoiceContactResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("participantId")
    stringAdapter.toJson(writer, value_.participantId)
    writer.name("participantImageUrl")
    stringAdapter.toJson(writer, value_.participantImageUrl)
    writer.endObject()
  }
}
