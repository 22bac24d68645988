/*
 * Converts BaaCardGroup to and from JSON with Moshi, mapping the keys baaCardData, id and isGroup
 * onto cards, id and isGroup. Reading puts each field into a nullable local and skips unknown
 * keys. The object is built only after the JSON object ends, and a null or absent value for any of
 * the three fields throws. Writing emits all three keys in a fixed order and rejects a null value.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class BaaCardGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaaCardGroup>() {
  /**
   * selectName returns indexes 0, 1 and 2 in this key order, and fromJson's branches rely on it,
   * so reordering the keys changes which field each branch parses.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("baaCardData", "id", "isGroup")

  private val listOfBaaRuleCardAdapter: JsonAdapter<List<BaaRuleCard>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BaaRuleCard::class.java),
      emptySet(), "cards")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isGroup")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BaaCardGroup").append(')')
  }

  override fun fromJson(reader: JsonReader): BaaCardGroup {
      var cards: List<BaaRuleCard>? = null
      var id: Int? = null
      var isGroup: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> cards = listOfBaaRuleCardAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("cards", "baaCardData", reader)
              1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                      reader)
              2 -> isGroup = booleanAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("isGroup", "isGroup", reader)
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // A duplicate key keeps the last value read; for example, "id":1 followed by "id":2 gives id
      // 2.
      return BaaCardGroup(
          cards = cards ?: throw Util.missingProperty("cards", "baaCardData", reader),
          id = id ?: throw Util.missingProperty("id", "id", reader),
          isGroup = isGroup ?: throw Util.missingProperty("isGroup", "isGroup", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value: BaaCardGroup?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("baaCardData")
      listOfBaaRuleCardAdapter.toJson(writer, value.cards)
      writer.name("id")
      intAdapter.toJson(writer, value.id)
      writer.name("isGroup")
      booleanAdapter.toJson(writer, value.isGroup)
      writer.endObject()
  }
}
