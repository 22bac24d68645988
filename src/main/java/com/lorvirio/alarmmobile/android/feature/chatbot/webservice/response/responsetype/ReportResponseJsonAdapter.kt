/*
 * Reads and writes ReportResponse as a JSON object holding a single "rsp" string. fromJson notes
 * in mask0 whether rsp arrived. If it did, it calls the normal constructor; otherwise it calls the
 * default-arguments constructor found by reflection and kept in constructorRef. toJson emits rsp
 * every time.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ReportResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rsp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rsp")

  @Volatile
  private var constructorRef: Constructor<ReportResponse>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReportResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ReportResponse {
    var rsp: String? = null
    // Bit 0 tracks rsp: it is set at start and cleared when the key is read. A repeated key only
    // replaces rsp and leaves the mask unchanged.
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
    // Example: an empty object keeps mask0 at -1, so the reflective path runs and rsp takes its
    // default "".
    return if (mask0 == 0xfffffffe.toInt()) {
      ReportResponse(
          rsp = rsp!!
      )
    } else {
      // If two threads reach here first at the same time, each may look up the constructor, and
      // whichever is stored works the same.
      val localConstructor: Constructor<ReportResponse> = this.constructorRef ?:
          ReportResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, 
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

  override fun toJson(writer: JsonWriter, value: ReportResponse?) {
    // Writing requires a non-null ReportResponse, so callers must wrap the adapter to write nulls.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rsp")
    this.stringAdapter.toJson(writer, value.rsp)
    writer.endObject()
  }
}
