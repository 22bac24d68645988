/*
 * Converts between JSON objects and StreamPreloadStrategyPropertiesItem using Moshi. The
 * constructor resolves an Int adapter and a List<StreamPreloadCameraPropertiesItem> adapter from
 * the given Moshi instance. fromJson matches each key against a fixed option table and hands its
 * value to one of those adapters, then builds the item once the object is fully read. toJson
 * writes the same two keys in the same order, so the JSON keys are PascalCase while the Kotlin
 * properties are camelCase.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StreamPreloadStrategyPropertiesItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<StreamPreloadStrategyPropertiesItem>() {
  /**
   * Index order matters, because selectName returns 0 for the strategy key and 1 for the camera
   * list key, and the when branches in fromJson depend on those numbers. Keys must match exactly,
   * so a key with different casing is treated as unknown and skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "StreamPreloadStrategyEnum",
      "StreamPreloadCameraPropertiesList"
  )

  /**
   * The adapter is resolved for the primitive int type. A JSON null for either key fails the read
   * instead of being stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "streamPreloadStrategyEnum")

  private val listOfStreamPreloadCameraPropertiesItemAdapter:
      JsonAdapter<List<StreamPreloadCameraPropertiesItem>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, StreamPreloadCameraPropertiesItem::class.java),
      emptySet(), "streamPreloadCameraPropertiesList")

  override fun toString(): String = buildString(57) {
    append("GeneratedJsonAdapter(").append("StreamPreloadStrategyPropertiesItem").append(')')
  }

  override fun fromJson(reader: JsonReader): StreamPreloadStrategyPropertiesItem {
    var streamPreloadStrategyEnum: Int? = null
    var streamPreloadCameraPropertiesList: List<StreamPreloadCameraPropertiesItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one, because each branch
        // simply reassigns the local variable.
        0 -> streamPreloadStrategyEnum = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("streamPreloadStrategyEnum",
            "StreamPreloadStrategyEnum", reader)
        1 -> streamPreloadCameraPropertiesList =
            listOfStreamPreloadCameraPropertiesItemAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("streamPreloadCameraPropertiesList",
                    "StreamPreloadCameraPropertiesList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys are only detected after the whole object has been consumed. For example,
    // {"StreamPreloadStrategyEnum":2,"Other":1} skips Other and then fails with missingProperty
    // for the camera list.
    reader.endObject()
    return StreamPreloadStrategyPropertiesItem(
        streamPreloadStrategyEnum = streamPreloadStrategyEnum ?: throw
            Util.missingProperty("streamPreloadStrategyEnum", "StreamPreloadStrategyEnum", reader),
        streamPreloadCameraPropertiesList = streamPreloadCameraPropertiesList ?: throw
            Util.missingProperty("streamPreloadCameraPropertiesList",
                "StreamPreloadCameraPropertiesList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamPreloadStrategyPropertiesItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, strategy first, using the same names fromJson reads, so output
    // from this adapter can be read back by it.
    writer.beginObject()
    writer.name("StreamPreloadStrategyEnum")
    intAdapter.toJson(writer, value_.streamPreloadStrategyEnum)
    writer.name("StreamPreloadCameraPropertiesList")
    listOfStreamPreloadCameraPropertiesItemAdapter.toJson(writer,
        value_.streamPreloadCameraPropertiesList)
    writer.endObject()
  }
}
