/*
 * Converts PakeFinishedResponse to and from a JSON object whose key successStatus maps to the
 * isSuccessful property, using Moshi. fromJson records in a mask whether the key was read. It then
 * picks either the plain constructor or a cached reflective one that takes the mask. toJson always
 * writes the key.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PakeFinishedResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PakeFinishedResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("successStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isSuccessful")

  @Volatile
  private var constructorRef: Constructor<PakeFinishedResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PakeFinishedResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PakeFinishedResponse {
    // Starts as false rather than null, so the primitive boolean slot of the reflective
    // constructor gets a non-null value when successStatus is absent; the set mask bit then tells
    // the constructor to use its default.
    var isSuccessful: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isSuccessful = booleanAdapter.fromJson(reader)
          if (isSuccessful == null) {
            throw Util.unexpectedNull("isSuccessful", "successStatus", reader)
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
    // Equality with 0xfffffffe means bit 0 was cleared, so successStatus was present and its value
    // is passed directly.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters' defaults are set, invoke the constructor directly.
      PakeFinishedResponse(
        isSuccessful = isSuccessful!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<PakeFinishedResponse> = this.constructorRef ?:
          PakeFinishedResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
        isSuccessful,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PakeFinishedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("successStatus")
    booleanAdapter.toJson(writer, value_.isSuccessful)
    writer.endObject()
  }
}
