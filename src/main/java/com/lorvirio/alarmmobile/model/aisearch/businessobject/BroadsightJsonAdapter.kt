/*
 * Reads and writes Broadsight as a JSON object with the single key "keywords", keeping the class
 * default when the key is absent. fromJson records whether keywords arrived in mask0 and then
 * picks either the plain constructor or a cached reflective defaults constructor. toJson always
 * writes keywords, even when it is empty.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BroadsightJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Broadsight>() {
  private val options: JsonReader.Options = JsonReader.Options.of("keywords")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "keywords")

  /**
   * Concurrent first calls may each look the constructor up and store it, and later calls reuse
   * whichever one was stored.
   */
  @Volatile
  private var constructorRef: Constructor<Broadsight>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Broadsight").append(')') }

  public override fun fromJson(reader: JsonReader): Broadsight {
    var keywords: String? = null
    // Bit 0 set means keywords was not read and its default applies; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          keywords = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("keywords", "keywords", reader)
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {} leaves mask0 at -1, so the reflective path passes keywords as null with bit 0
    // set, and the constructor substitutes the empty string.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Broadsight(
          keywords = keywords!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (once)
      val localConstructor: Constructor<Broadsight> = this.constructorRef ?:
          Broadsight::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          keywords,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Broadsight?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keywords")
    stringAdapter.toJson(writer, value_.keywords)
    writer.endObject()
  }
}
