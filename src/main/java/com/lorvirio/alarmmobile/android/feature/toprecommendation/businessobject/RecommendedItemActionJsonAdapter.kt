/*
 * Converts RecommendedItemAction to and from a JSON object with the keys actionType and
 * buttonText. fromJson matches each key against the options table, reads its value with the int or
 * string adapter and clears that key's bit in a mask. When both keys were read, it calls the
 * constructor directly. Otherwise it calls the Kotlin defaults constructor by reflection, passing
 * the mask so unset fields take their declared defaults. toJson always writes both keys in the
 * same order.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE
 */
class RecommendedItemActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendedItemAction>() {
  /**
   * The key order here fixes the indexes selectName returns: 0 for actionType and 1 for
   * buttonText. Each index matches the mask bit cleared in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actionType", "buttonText")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "actionType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "buttonText")

  @Volatile
  private var constructorRef: Constructor<RecommendedItemAction>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RecommendedItemAction").append(')')
    }

  override fun fromJson(reader: JsonReader): RecommendedItemAction {
    // All bits start set; bit 0 stands for actionType and bit 1 for buttonText, and a bit that is
    // still set means its key was absent.
    var mask0 = -1
    // This 0 is only a placeholder: if actionType is absent, its bit stays set and the constructor
    // uses the declared default -1 instead.
    var actionType: Int? = 0
    var buttonText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped along with their values, so extra JSON fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for this key throws instead of falling back to the default.
          actionType = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("actionType", "actionType", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          buttonText = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("buttonText", "buttonText", reader)
          mask0 = mask0 and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has only bits 0 and 1 cleared, meaning both keys were present. With only
    // buttonText present, the mask is 0xfffffffd and the reflective path runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly

      return RecommendedItemAction(
          actionType = actionType!!,
          buttonText = buttonText!!
      )
    } else {
      // Reflectively invoke constructor with defaults

      val localConstructor: Constructor<RecommendedItemAction> = this.constructorRef ?:
          RecommendedItemAction::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

      // Arguments follow the defaults constructor: both properties, then the mask, then null for
      // the marker parameter.
      return localConstructor.newInstance(actionType,
          buttonText,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RecommendedItemAction?) {
    if (value == null) {
      // A null item is rejected; callers that need nulls must wrap the adapter in nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actionType")
    intAdapter.toJson(writer, value.actionType)
    writer.name("buttonText")
    stringAdapter.toJson(writer, value.buttonText)
    writer.endObject()
  }
}
