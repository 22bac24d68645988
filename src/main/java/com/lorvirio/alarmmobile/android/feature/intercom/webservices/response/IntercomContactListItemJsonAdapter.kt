/*
 * Converts IntercomContactListItem to and from a JSON object with nine fixed keys for Moshi.
 * fromJson walks the object once and stores each known key in a local. It rejects an explicit null
 * for any key and clears one bit of a mask per key seen. When all nine were seen, it calls the
 * primary constructor. Otherwise it calls the synthetic defaults constructor through reflection,
 * passing the mask so the class's own defaults fill the absent keys. That constructor is looked up
 * on first need and cached. toJson writes all nine keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IntercomContactListItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IntercomContactListItem>() {
  /**
   * The order here fixes the index selectName returns, so the key positions must match the when
   * branches and mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "loginId",
      "directoryListId", "unitId", "firstName", "lastName", "unitName", "isActive", "isFavorite")

  /**
   * One string adapter serves all four string properties, and one int adapter serves all three int
   * properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "loginId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "isActive")

  /**
   * Volatile lets a constructor cached by one thread be seen by others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<IntercomContactListItem>? = null

  /**
   * The capacity of 45 is the exact length: 21 for the prefix, 23 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("IntercomContactListItem").append(')')
  }

  override fun fromJson(reader: JsonReader): IntercomContactListItem {
    var id: String? = null
    // The int and boolean locals start at 0 or false rather than null, because reflection cannot
    // pass null into a primitive constructor parameter; when the key is absent, the synthetic
    // constructor ignores this placeholder.
    var loginId: Int? = 0
    var directoryListId: Int? = 0
    var unitId: Int? = 0
    var firstName: String? = null
    var lastName: String? = null
    var unitName: String? = null
    var isActive: Boolean? = false
    var isFavorite: Boolean? = false

    reader.beginObject()
    // All bits start set; each key read clears bit 1 shl its options index.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside options are consumed and ignored, so extra fields sent by the server do
          // not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            // A key present with a JSON null fails immediately, with the property name and JSON
            // key in the error.
            throw Util.unexpectedNull("id", "id", reader)
          }
          // Clearing bit 0 records that id came from JSON.
          mask = mask and 1.inv()
        }
        1 -> {
          loginId = intAdapter.fromJson(reader)
          if (loginId == null) {
            throw Util.unexpectedNull("loginId", "loginId", reader)
          }
          mask = mask and 2.inv()
        }
        2 -> {
          directoryListId = intAdapter.fromJson(reader)
          if (directoryListId == null) {
            throw Util.unexpectedNull("directoryListId", "directoryListId", reader)
          }
          mask = mask and 4.inv()
        }
        3 -> {
          unitId = intAdapter.fromJson(reader)
          if (unitId == null) {
            throw Util.unexpectedNull("unitId", "unitId", reader)
          }
          mask = mask and 8.inv()
        }
        4 -> {
          firstName = stringAdapter.fromJson(reader)
          if (firstName == null) {
            throw Util.unexpectedNull("firstName", "firstName", reader)
          }
          mask = mask and 16.inv()
        }
        5 -> {
          lastName = stringAdapter.fromJson(reader)
          if (lastName == null) {
            throw Util.unexpectedNull("lastName", "lastName", reader)
          }
          mask = mask and 32.inv()
        }
        6 -> {
          unitName = stringAdapter.fromJson(reader)
          if (unitName == null) {
            throw Util.unexpectedNull("unitName", "unitName", reader)
          }
          mask = mask and 64.inv()
        }
        7 -> {
          isActive = booleanAdapter.fromJson(reader)
          if (isActive == null) {
            throw Util.unexpectedNull("isActive", "isActive", reader)
          }
          mask = mask and 128.inv()
        }
        8 -> {
          isFavorite = booleanAdapter.fromJson(reader)
          if (isFavorite == null) {
            throw Util.unexpectedNull("isFavorite", "isFavorite", reader)
          }
          mask = mask and 256.inv()
        }
      }
    }
    reader.endObject()
    // With all nine keys read, only the low nine bits are clear, giving 0xfffffe00. If isFavorite
    // is missing, bit 256 stays set, the mask becomes 0xffffff00, and the reflective branch runs.
    if (mask == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return IntercomContactListItem(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          loginId = loginId ?: throw Util.missingProperty("loginId", "loginId", reader),
          directoryListId = directoryListId ?: throw Util.missingProperty("directoryListId",
              "directoryListId", reader),
          unitId = unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
          firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
          unitName = unitName ?: throw Util.missingProperty("unitName", "unitName", reader),
          isActive = isActive as Boolean,
          isFavorite = isFavorite as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          IntercomContactListItem::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the looked-up constructor so later calls skip getDeclaredConstructor.
        this.constructorRef = it }
      // Arguments are the nine values, then the mask telling the constructor which ones to replace
      // with defaults, then null for the marker parameter.
      return localConstructor.newInstance(
          id,
          loginId,
          directoryListId,
          unitId,
          firstName,
          lastName,
          unitName,
          isActive,
          isFavorite,
          mask,
          null
      )
    }
  }

  /**
   * A null value is refused rather than written; nullable callers must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: IntercomContactListItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("loginId")
    intAdapter.toJson(writer, value.loginId)
    writer.name("directoryListId")
    intAdapter.toJson(writer, value.directoryListId)
    writer.name("unitId")
    intAdapter.toJson(writer, value.unitId)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("unitName")
    stringAdapter.toJson(writer, value.unitName)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value.isActive)
    writer.name("isFavorite")
    booleanAdapter.toJson(writer, value.isFavorite)
    writer.endObject()
  }

}
