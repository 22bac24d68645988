/*
 * Converts Pake3Response to and from a JSON object with the single string key cA, using Moshi.
 * fromJson clears bit 0 of a mask when cA is read. It then uses the mask to choose between the
 * plain constructor and a cached reflective constructor that receives the mask. toJson always
 * writes cA and throws on a null value.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Pake3ResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Pake3Response>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cA")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cA")

  @Volatile
  private var constructorRef: Constructor<Pake3Response>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Pake3Response").append(')')
  }

  override fun fromJson(reader: JsonReader): Pake3Response {
    var cA: String? = null
    // Bit 0 stays set only when cA never appears, which selects the reflective path so the
    // constructor can apply its default for cA.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cA = stringAdapter.fromJson(reader)
          // A JSON null for cA throws here rather than falling back to the default.
          if (cA == null) {
            throw Util.unexpectedNull("cA", "cA", reader)
          }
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
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters' defaults are set, invoke the constructor directly.
      Pake3Response(
        cA = cA!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<Pake3Response> = this.constructorRef ?:
          Pake3Response::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the constructor so later calls skip the reflective lookup; two threads racing
          // here both look it up and store equivalent results.
          this.constructorRef = it
      }
      localConstructor.newInstance(
        cA,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Pake3Response?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cA")
    stringAdapter.toJson(writer, value_.cA)
    writer.endObject()
  }
}
