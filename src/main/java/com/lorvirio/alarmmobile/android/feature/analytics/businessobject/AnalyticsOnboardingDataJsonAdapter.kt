/*
 * Converts AnalyticsOnboardingData to and from JSON objects keyed PrivacyScreenLabel,
 * PrivacyButtonLabel and ShouldShowPrivacyScreen, using Moshi's String and Boolean adapters for
 * the values. While reading, it records in a bit mask which keys appeared. When all three appear,
 * it calls the normal constructor. Otherwise it calls Kotlin's default-argument constructor
 * through reflection, so missing keys take the data class defaults. Writing always emits all three
 * keys.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnalyticsOnboardingDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnalyticsOnboardingData>() {
  /**
   * The key order here fixes the indices 0, 1 and 2 that selectName returns in fromJson, so
   * reordering these names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("PrivacyScreenLabel",
      "PrivacyButtonLabel", "ShouldShowPrivacyScreen")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "privacyScreenLabel")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "shouldShowPrivacyScreen")

  @Volatile
  private var constructorRef: Constructor<AnalyticsOnboardingData>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AnalyticsOnboardingData").append(')')
      }

  override fun fromJson(reader: JsonReader): AnalyticsOnboardingData {
    var privacyScreenLabel: String? = null
    var privacyButtonLabel: String? = null
    var shouldShowPrivacyScreen: Boolean? = false
    // Starts with every bit set, and reading a key clears its bit (1, 2 or 4). The bits still set
    // tell the default-argument constructor which parameters to default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          privacyScreenLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "privacyScreenLabel", "PrivacyScreenLabel", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          privacyButtonLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "privacyButtonLabel", "PrivacyButtonLabel", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          shouldShowPrivacyScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "shouldShowPrivacyScreen", "ShouldShowPrivacyScreen", reader)
          mask = mask and (4.inv())
        }
      }
    }
    reader.endObject()
    // If all three keys are seen, -1 loses bits 1, 2 and 4, which gives -8. If only
    // PrivacyScreenLabel is present, the mask is -2, so the reflective path runs and the two
    // missing fields become an empty string and false.
    return if (mask == -8) {
      AnalyticsOnboardingData(
          privacyScreenLabel = privacyScreenLabel!!,
          privacyButtonLabel = privacyButtonLabel!!,
          shouldShowPrivacyScreen = shouldShowPrivacyScreen!!
      )
    } else {
      // The looked-up constructor is cached in the volatile field, so later calls skip the
      // reflection lookup.
      val localConstructor: Constructor<AnalyticsOnboardingData> = this.constructorRef ?:
          AnalyticsOnboardingData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          privacyScreenLabel,
          privacyButtonLabel,
          shouldShowPrivacyScreen,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AnalyticsOnboardingData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("PrivacyScreenLabel")
    stringAdapter.toJson(writer, value_.privacyScreenLabel)
    writer.name("PrivacyButtonLabel")
    stringAdapter.toJson(writer, value_.privacyButtonLabel)
    writer.name("ShouldShowPrivacyScreen")
    booleanAdapter.toJson(writer, value_.shouldShowPrivacyScreen)
    writer.endObject()
  }
}
