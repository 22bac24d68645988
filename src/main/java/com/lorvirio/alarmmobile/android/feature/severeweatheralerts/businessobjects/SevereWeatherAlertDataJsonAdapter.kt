/*
 * Converts between JSON objects and SevereWeatherAlertData by handing each field to an adapter
 * taken from the given Moshi instance. While reading, it records which keys it saw in a bitmask.
 * That mask picks either the plain constructor or a reflected defaults constructor, which is
 * looked up once and cached.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [SevereWeatherAlertData].
 */
internal class SevereWeatherAlertDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SevereWeatherAlertData>() {
  /**
   * The name order sets the selectName results: 0 is alertInfo, 1 is panelStatus, and any other
   * name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alertInfo", "panelStatus")

  private val alertInfoAdapter: JsonAdapter<AlertInfo> = moshi.adapter<AlertInfo>(AlertInfo::class.java,
      emptySet(), "alertInfo")

  private val panelStatusAdapter: JsonAdapter<PanelStatus> = moshi.adapter<PanelStatus>(PanelStatus::class.java,
      emptySet(), "panelStatus")

  /**
   * Volatile lets other threads see a cached lookup; if two threads race, the lookup just runs
   * twice.
   */
  @Volatile
  private var constructorRef: Constructor<SevereWeatherAlertData>? = null

  override fun toString() = buildString(44) {
      append("GeneratedJsonAdapter(").append("SevereWeatherAlertData").append(')')
    }

  override fun fromJson(reader: JsonReader): SevereWeatherAlertData {
    var alertInfo: AlertInfo? = null
    var panelStatus: PanelStatus? = null
    // Every bit starts set, and each field that is read clears its bit; with only alertInfo read
    // the mask ends as 0xfffffffe, so panelStatus takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of falling back to the default.
          alertInfo = alertInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertInfo",
              "alertInfo", reader)
          mask0 = mask0 and 0x0001.inv()
        }
        1 -> {
          panelStatus = panelStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panelStatus",
              "panelStatus", reader)
          mask0 = mask0 and 0x0002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means bits 0 and 1 were both cleared, so both fields were read and neither cast
    // can fail.
    return if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      SevereWeatherAlertData(
          alertInfo = alertInfo as AlertInfo,
          panelStatus = panelStatus as PanelStatus
      )
    } else {
      // The synthetic constructor applies defaults to the parameters whose mask bits are still
      // set.
      val localConstructor: Constructor<SevereWeatherAlertData> = this.constructorRef ?:
          SevereWeatherAlertData::class.java.getDeclaredConstructor(AlertInfo::class.java,
          PanelStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          alertInfo,
          panelStatus,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are always written, even when a value equals its default.
   */
  override fun toJson(writer: JsonWriter, value_: SevereWeatherAlertData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alertInfo")
    alertInfoAdapter.toJson(writer, value_.alertInfo)
    writer.name("panelStatus")
    panelStatusAdapter.toJson(writer, value_.panelStatus)
    writer.endObject()
  }
}
