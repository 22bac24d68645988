/*
 * Reads and writes ErrorResponse as a JSON object with one "rsp" string key. fromJson records in a
 * bit mask which keys appeared and then chooses a constructor. If rsp was read, it calls the plain
 * constructor; otherwise it uses a reflective default-arguments constructor cached in
 * constructorRef. toJson always writes the rsp key.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rsp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rsp")

  @Volatile
  private var constructorRef: Constructor<ErrorResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var rsp: String? = null
    // Bit 0 stands for rsp. It starts set and is cleared once the key is read, so a duplicate key
    // just overwrites rsp and leaves the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // rsp was declared non-null so we can expect a value.
          rsp = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rsp",
              "rsp", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for {} the mask stays -1, so the else branch passes mask -1 and the constructor
    // falls back to rsp = "".
    return if (mask0 == 0xfffffffe.toInt()) {
      ErrorResponse(
          rsp = rsp!!
      )
    } else {
      // Two concurrent first calls may both look up the constructor, and either result can be
      // stored and used.
      val localConstructor: Constructor<ErrorResponse> = this.constructorRef ?:
          ErrorResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, 
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          rsp,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
    if (value == null) {
      // Only a non-null ErrorResponse can be written, so a nullable value must be wrapped by the
      // caller.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rsp")
    this.stringAdapter.toJson(writer, value.rsp)
    writer.endObject()
  }
}
