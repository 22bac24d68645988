/*
 * Converts EscalatedEvent to and from JSON objects with fourteen named fields, using Moshi's
 * reader and writer. When reading, each name is matched against a fixed option list and its value
 * is decoded with a delegate adapter for its type. Each field seen also clears one bit in a mask.
 * If every field arrived, the object is built directly; otherwise a Kotlin defaults constructor,
 * found once by reflection and then cached, fills in the missing ones. Writing emits all fields in
 * option order.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EscalatedEventJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EscalatedEvent>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * case numbers in fromJson and the bit each case clears (index n clears bit 1 shl n, e.g. index
   * 5 clears 0x20).
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "unitId",
      "originalEventId",
      "refId",
      "eventId",
      "eventTypeId",
      "escalatedEventDateUtc",
      "deviceId",
      "deviceType",
      "thumbnailUrl",
      "eventDescription",
      "deviceDescription",
      "ovClassification",
      "isOnDemand"
    )
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  /**
   * Delegates are shared by type: this one decodes and writes unitId, eventTypeId and deviceId
   * alike.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "unitId")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "originalEventId")
  /**
   * The boxed Long type lets a JSON null decode to null for refId and eventId instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "refId")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "deviceDescription")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isOnDemand")
  /**
   * Set on the first fromJson call whose input lacks a field, and volatile so other threads see
   * the cached constructor.
   */
  @Volatile
  private var constructorRef: Constructor<EscalatedEvent>? = null
  /**
   * 36 is exactly the length of the resulting text GeneratedJsonAdapter(EscalatedEvent).
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EscalatedEvent").append(')')
  }
  public override fun fromJson(reader: JsonReader): EscalatedEvent? {
      reader.beginObject()
      var id: String? = null
      // These primitive starting values are only placeholders; when a field is absent, its set
      // mask bit makes the constructor use EscalatedEvent's own default instead.
      var unitId: Int = 0
      var originalEventId: Long = 0L
      var refId: Long? = null
      var eventId: Long? = null
      var eventTypeId: Int = 0
      var escalatedEventDateUtc: String? = null
      var deviceId: Int = 0
      var deviceType: String? = null
      var thumbnailUrl: String? = null
      var eventDescription: String? = null
      var deviceDescription: String? = null
      var ovClassification: String? = null
      var isOnDemand: Boolean = false

      // Each set bit marks a parameter that was not read and keeps its default value.
      var mask: Int = -1
      while (reader.hasNext()) {
          // Unknown names return -1 and are skipped along with their values; a name that appears
          // twice is decoded again, and the later value wins.
          when (reader.selectName(options)) {
              0 -> {
                  // A non-null field throws when its JSON value is null, and the error names both
                  // the property and the JSON key.
                  id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                  mask = mask and 1.inv()
              }
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
              1 -> {
                  unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "unitId", reader)
                  mask = mask and 2.inv()
              }
              2 -> {
                  originalEventId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalEventId",
                      "originalEventId", reader)
                  mask = mask and 4.inv()
              }
              3 -> {
                  // An explicit null is stored and still clears the bit, so it overrides the class
                  // default, whereas an absent key keeps the default.
                  refId = nullableLongAdapter.fromJson(reader)
                  mask = mask and 8.inv()
              }
              4 -> {
                  eventId = nullableLongAdapter.fromJson(reader)
                  mask = mask and 0x10.inv()
              }
              5 -> {
                  eventTypeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypeId", "eventTypeId",
                      reader)
                  mask = mask and 0x20.inv()
              }
              6 -> {
                  escalatedEventDateUtc = stringAdapter.fromJson(reader) ?: throw
                      Util.unexpectedNull("escalatedEventDateUtc", "escalatedEventDateUtc", reader)
                  mask = mask and 0x40.inv()
              }
              7 -> {
                  deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                  mask = mask and 0x80.inv()
              }
              8 -> {
                  deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "deviceType",
                      reader)
                  mask = mask and 0x100.inv()
              }
              9 -> {
                  thumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailUrl",
                      "thumbnailUrl", reader)
                  mask = mask and 0x200.inv()
              }
              10 -> {
                  eventDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventDescription",
                      "eventDescription", reader)
                  mask = mask and 0x400.inv()
              }
              11 -> {
                  deviceDescription = nullableStringAdapter.fromJson(reader)
                  mask = mask and 0x800.inv()
              }
              12 -> {
                  ovClassification = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ovClassification",
                      "ovClassification", reader)
                  mask = mask and 0x1000.inv()
              }
              13 -> {
                  isOnDemand = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOnDemand", "isOnDemand",
                      reader)
                  mask = mask and 0x2000.inv()
              }
          }
      }
      reader.endObject()
      // -16384 is -1 with the low 14 bits cleared (~0x3FFF), so this holds only when all fourteen
      // fields were read; the casts below then hold because each non-null field was checked as it
      // was read.
      if (mask == -16384) {
          return EscalatedEvent(
              id = id as String,
              unitId = unitId,
              originalEventId = originalEventId,
              refId = refId,
              eventId = eventId,
              eventTypeId = eventTypeId,
              escalatedEventDateUtc = escalatedEventDateUtc as String,
              deviceId = deviceId,
              deviceType = deviceType as String,
              thumbnailUrl = thumbnailUrl as String,
              eventDescription = eventDescription as String,
              deviceDescription = deviceDescription,
              ovClassification = ovClassification as String,
              isOnDemand = isOnDemand
          )
      }
      // Partial input goes through the synthetic constructor, which takes the fourteen values, the
      // mask and a marker. Example: if only isOnDemand is missing, mask is -16384 or 0x2000 =
      // -8192, so bit 13 tells the constructor to apply isOnDemand's default.
      val localConstructor: Constructor<EscalatedEvent> = this.constructorRef
          ?: EscalatedEvent::class.java.getDeclaredConstructor(String::class.java, Int::class.java, Long::class.java,
              Long::class.javaObjectType, Long::class.javaObjectType, Int::class.java, String::class.java,
              Int::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  // Only the first lookup pays for reflection; concurrent first calls may each
                  // look it up and store the same constructor.
                  this.constructorRef = it
              }
      return localConstructor.newInstance(
              id,
              unitId,
              originalEventId,
              refId,
              eventId,
              eventTypeId,
              escalatedEventDateUtc,
              deviceId,
              deviceType,
              thumbnailUrl,
              eventDescription,
              deviceDescription,
              ovClassification,
              isOnDemand,
              mask,
          null,
      )
  }
  /**
   * A null input throws instead of writing JSON null; callers that need null must wrap this
   * adapter with nullSafe, as the message says.
   */
  public override fun toJson(writer: JsonWriter, event: EscalatedEvent?) {
      if (event == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Every property is written, in the same order as options, with nullable ones going through
      // the nullable delegates.
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, event.id)
      writer.name("unitId")
      intAdapter.toJson(writer, event.unitId)
      writer.name("originalEventId")
      longAdapter.toJson(writer, event.originalEventId)
      writer.name("refId")
      nullableLongAdapter.toJson(writer, event.refId)
      writer.name("eventId")
      nullableLongAdapter.toJson(writer, event.eventId)
      writer.name("eventTypeId")
      intAdapter.toJson(writer, event.eventTypeId)
      writer.name("escalatedEventDateUtc")
      stringAdapter.toJson(writer, event.escalatedEventDateUtc)
      writer.name("deviceId")
      intAdapter.toJson(writer, event.deviceId)
      writer.name("deviceType")
      stringAdapter.toJson(writer, event.deviceType)
      writer.name("thumbnailUrl")
      stringAdapter.toJson(writer, event.thumbnailUrl)
      writer.name("eventDescription")
      stringAdapter.toJson(writer, event.eventDescription)
      writer.name("deviceDescription")
      nullableStringAdapter.toJson(writer, event.deviceDescription)
      writer.name("ovClassification")
      stringAdapter.toJson(writer, event.ovClassification)
      writer.name("isOnDemand")
      booleanAdapter.toJson(writer, event.isOnDemand)
      writer.endObject()
  }
}
