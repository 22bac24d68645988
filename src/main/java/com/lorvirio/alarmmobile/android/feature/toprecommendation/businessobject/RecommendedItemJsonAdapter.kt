/*
 * Converts RecommendedItem to and from a JSON object with eight keys, handing the nested actions
 * to a list adapter that Moshi supplies. fromJson reads each known key, clears the mask bit equal
 * to its options index, and throws on a JSON null. If all eight bits are cleared, the constructor
 * is called directly. Otherwise the Kotlin defaults constructor is found by reflection, cached,
 * and given the mask so absent fields take their declared defaults. toJson writes all eight keys
 * in options order.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE
 */
class RecommendedItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendedItem>() {
  /**
   * Index order runs from itemId at 0 to expirationDateUtc at 7, and index i clears mask bit i in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("itemId", "itemType", "imageUrl",
      "webViewId", "title", "description", "availableActions", "expirationDateUtc")

  /**
   * One int adapter serves itemId, itemType and webViewId, and one string adapter serves the four
   * text keys.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "itemId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  /**
   * Reads availableActions as a JSON array, with each element converted by the adapter Moshi
   * supplies for RecommendedItemAction.
   */
  private val listOfRecommendedItemActionAdapter: JsonAdapter<List<RecommendedItemAction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecommendedItemAction::class.java),
      emptySet(), "availableActions")

  @Volatile
  private var constructorRef: Constructor<RecommendedItem>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RecommendedItem").append(')')
    }

  override fun fromJson(reader: JsonReader): RecommendedItem {
    var mask0 = -1
    var itemId: Int? = 0
    var itemType: Int? = 0
    var imageUrl: String? = null
    // This placeholder 0 is not the default: when webViewId is absent, its bit stays set and the
    // constructor substitutes WebViewItemEnum.NOT_SET's value.
    var webViewId: Int? = 0
    var title: String? = null
    var description: String? = null
    var availableActions: List<RecommendedItemAction>? = null
    var expirationDateUtc: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          itemId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "itemId",
              reader)
          // 0xfffffffe clears bit 0, and each later branch clears the next bit, up to 0xffffff7f
          // for bit 7.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          itemType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemType", "itemType",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          webViewId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webViewId",
              "webViewId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          availableActions = listOfRecommendedItemActionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("availableActions", "availableActions", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          expirationDateUtc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("expirationDateUtc", "expirationDateUtc", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means bits 0 to 7 are all cleared. For example, JSON with only itemId and title
    // leaves the mask at 0xffffffee, so the reflective path fills the other six fields from their
    // defaults.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly

      return RecommendedItem(
          itemId = itemId!!,
          itemType = itemType!!,
          imageUrl = imageUrl!!,
          webViewId = webViewId!!,
          title = title!!,
          description = description!!,
          availableActions = availableActions!!,
          expirationDateUtc = expirationDateUtc!!
      )
    } else {
      // Reflectively invoke constructor with defaults

      val localConstructor: Constructor<RecommendedItem> = this.constructorRef ?:
          RecommendedItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The constructor is looked up only while constructorRef is null, then stored for
              // later calls. Its parameter types mirror the eight properties, followed by the int
              // mask and the marker.
              this.constructorRef = it }

      // Nulls for absent strings and the list are passed as they are; the set mask bits tell the
      // constructor to ignore them.
      return localConstructor.newInstance(itemId,
          itemType,
          imageUrl,
          webViewId,
          title,
          description,
          availableActions,
          expirationDateUtc,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RecommendedItem?) {
    // Null input is rejected; wrap the adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itemId")
    intAdapter.toJson(writer, value.itemId)
    writer.name("itemType")
    intAdapter.toJson(writer, value.itemType)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("webViewId")
    intAdapter.toJson(writer, value.webViewId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("availableActions")
    // The nested actions are written through the list adapter, so each action comes out as its own
    // JSON object.
    listOfRecommendedItemActionAdapter.toJson(writer, value.availableActions)
    writer.name("expirationDateUtc")
    stringAdapter.toJson(writer, value.expirationDateUtc)
    writer.endObject()
  }
}
