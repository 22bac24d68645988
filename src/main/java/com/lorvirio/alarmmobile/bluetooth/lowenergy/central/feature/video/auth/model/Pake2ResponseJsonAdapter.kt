/*
 * Converts Pake2Response objects to and from JSON objects with the string keys pB and cB, using
 * Moshi. Reading goes key by key and records in a bit mask which keys arrived. It then builds the
 * result either with the plain constructor or with a constructor found by reflection that also
 * takes the mask. Writing always emits both keys in a fixed order. The reflective constructor is
 * looked up lazily and cached in a field shared across calls.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Pake2ResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Pake2Response>() {
  /**
   * selectName returns 0 for pB, 1 for cB and -1 for any other key, which matches the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pB", "cB")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pB")

  @Volatile
  private var constructorRef: Constructor<Pake2Response>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Pake2Response").append(')')
  }

  override fun fromJson(reader: JsonReader): Pake2Response {
    var pB: String? = null
    var cB: String? = null
    // Every bit starts set; reading pB clears bit 0 and reading cB clears bit 1, so set bits mark
    // parameters that were not in the input.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pB = stringAdapter.fromJson(reader)
          if (pB == null) {
            throw Util.unexpectedNull("pB", "pB", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cB = stringAdapter.fromJson(reader)
          if (cB == null) {
            throw Util.unexpectedNull("cB", "cB", reader)
          }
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
    // 0xfffffffc means both low bits are cleared, so both fields arrived; with only pB, the mask
    // is 0xfffffffe and the reflective branch runs.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters' defaults are set, invoke the constructor directly.
      Pake2Response(
        pB = pB!!,
        cB = cB!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<Pake2Response> = this.constructorRef ?:
          Pake2Response::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
        pB,
        cB,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Pake2Response?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pB")
    stringAdapter.toJson(writer, value_.pB)
    writer.name("cB")
    stringAdapter.toJson(writer, value_.cB)
    writer.endObject()
  }
}
