/*
 * Converts GetFaceInfoRequest to and from a JSON object, passing params to the Params adapter and
 * command to the String adapter. While reading, a bitmask records whether command appeared. If
 * command is missing, the object is built through the data class's defaults constructor, so the
 * default command string fills it in.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.sdm.GetFaceInfoTrait.GetFaceInfoRequest.Params
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetFaceInfoTrait_GetFaceInfoRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetFaceInfoTrait.GetFaceInfoRequest>() {
  /**
   * The order here sets the indices that selectName returns: 0 for params and 1 for command.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("params", "command")

  private val paramsAdapter: JsonAdapter<Params> = moshi.adapter(Params::class.java, emptySet(),
      "params")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "command")

  @Volatile
  private var constructorRef: Constructor<GetFaceInfoTrait.GetFaceInfoRequest>? = null

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("GetFaceInfoTrait.GetFaceInfoRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): GetFaceInfoTrait.GetFaceInfoRequest {
    var params: Params? = null
    var command: String? = null
    // -1 has every bit set, which marks each parameter that has a default as absent. Bit 1, value
    // 2, belongs to command, the second constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> params = paramsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
            "params", reader)
        1 -> {
          command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command",
              "command", reader)
          // command is non-null so unset the mask bit it was initialized with
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if command was read, the mask becomes -1 and 0xfffffffd, which is 0xfffffffd, so
    // this branch calls the normal constructor and command!! holds. If command was absent, the
    // mask stays -1 and the reflective path runs.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetFaceInfoTrait.GetFaceInfoRequest(
          params = params ?: throw Util.missingProperty("params", "params", reader),
          command = command!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor, using the masks to indicate that a
    // value was absent
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GetFaceInfoTrait.GetFaceInfoRequest> =
        this.constructorRef ?:
            GetFaceInfoTrait.GetFaceInfoRequest::class.java.getDeclaredConstructor(Params::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // A set mask bit makes the defaults constructor ignore the null passed for command and use the
    // default. The final null fills the marker parameter. A missing params throws on either path.
    return localConstructor.newInstance(
        params ?: throw Util.missingProperty("params", "params", reader),
        command,
        mask0,
        null
    )
  }

  /**
   * Both keys are always named, so a default command is written out explicitly.
   */
  override fun toJson(writer: JsonWriter, value_: GetFaceInfoTrait.GetFaceInfoRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("params")
    paramsAdapter.toJson(writer, value_.params)
    writer.name("command")
    stringAdapter.toJson(writer, value_.command)
    writer.endObject()
  }
}
