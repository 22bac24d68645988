/*
 * Converts SmartArmingRuleItem to and from JSON objects with Moshi. fromJson accepts keys in any
 * order, records which properties arrived in a bit mask, then calls the primary constructor if all
 * eight were present or reflectively calls the Kotlin defaults constructor otherwise. toJson
 * always writes all eight keys.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SmartArmingRuleItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmartArmingRuleItem>() {
  /**
   * Position here is the index selectName returns and must match the when branches and mask bits:
   * index n clears bit 1 shl n, so RuleSensorIcon at index 6 clears 64.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Header",
      "RuleSensorActivityDescription", "RuleDescription", "IsEnabled", "IsDefaultRule", "IsDisarm",
      "RuleSensorIcon", "RuleDescriptionIcon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "header")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isEnabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "ruleSensorIcon")

  @Volatile
  private var constructorRef: Constructor<SmartArmingRuleItem>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SmartArmingRuleItem").append(')') }

  override fun fromJson(reader: JsonReader): SmartArmingRuleItem {
    var header: String? = null
    var ruleSensorActivityDescription: String? = null
    var ruleDescription: String? = null
    var isEnabled: Boolean? = false
    var isDefaultRule: Boolean? = false
    var isDisarm: Boolean? = false
    var ruleSensorIcon: Int? = 0
    var ruleDescriptionIcon: Int? = 0
    // All bits start set; each key read clears its own bit, so a bit still set means that property
    // was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws through Util.unexpectedNull instead of taking the
          // default; only an absent key gets the default.
          header = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_", "Header",
              reader)
          mask = mask and (1.inv())
        }
        1 -> {
          ruleSensorActivityDescription =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleSensorActivityDescription",
              "RuleSensorActivityDescription", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          ruleDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleDescription",
              "RuleDescription", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
              "IsEnabled", reader)
          mask = mask and (8.inv())
        }
        4 -> {
          isDefaultRule = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefaultRule",
              "IsDefaultRule", reader)
          mask = mask and (16.inv())
        }
        5 -> {
          isDisarm = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDisarm",
              "IsDisarm", reader)
          mask = mask and (32.inv())
        }
        6 -> {
          ruleSensorIcon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleSensorIcon",
              "RuleSensorIcon", reader)
          mask = mask and (64.inv())
        }
        7 -> {
          ruleDescriptionIcon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleDescriptionIcon",
              "RuleDescriptionIcon", reader)
          mask = mask and (128.inv())
        }
        -1 -> {
          // Keys not in the table are skipped with their value, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value has exactly the eight low bits cleared, meaning every key was seen, so the
    // non-null assertions below hold.
    if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SmartArmingRuleItem(
          header = header!!,
          ruleSensorActivityDescription = ruleSensorActivityDescription!!,
          ruleDescription = ruleDescription!!,
          isEnabled = isEnabled!!,
          isDefaultRule = isDefaultRule!!,
          isDisarm = isDisarm!!,
          ruleSensorIcon = ruleSensorIcon!!,
          ruleDescriptionIcon = ruleDescriptionIcon!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        SmartArmingRuleItem::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        String::class.java,
        Boolean::class.java,
        Boolean::class.java,
        Boolean::class.java,
        Int::class.java,
        Int::class.java,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { this.constructorRef = it }
    // The mask tells the defaults constructor which parameters to replace with defaults: JSON with
    // only Header and IsEnabled leaves 0xfffffff6, so the other six get their defaults. The
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        header,
        ruleSensorActivityDescription,
        ruleDescription,
        isEnabled,
        isDefaultRule,
        isDisarm,
        ruleSensorIcon,  
        ruleDescriptionIcon,  
        mask,  
        null  
    )
  }

  /**
   * Null input throws instead of writing JSON null; wrap with nullSafe() for nullable values.
   * Defaults are written too, so output always has all eight keys.
   */
  override fun toJson(writer: JsonWriter, value_: SmartArmingRuleItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Header")
    stringAdapter.toJson(writer, value_.header)
    writer.name("RuleSensorActivityDescription")
    stringAdapter.toJson(writer, value_.ruleSensorActivityDescription)
    writer.name("RuleDescription")
    stringAdapter.toJson(writer, value_.ruleDescription)
    writer.name("IsEnabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("IsDefaultRule")
    booleanAdapter.toJson(writer, value_.isDefaultRule)
    writer.name("IsDisarm")
    booleanAdapter.toJson(writer, value_.isDisarm)
    writer.name("RuleSensorIcon")
    intAdapter.toJson(writer, value_.ruleSensorIcon)
    writer.name("RuleDescriptionIcon")
    intAdapter.toJson(writer, value_.ruleDescriptionIcon)
    writer.endObject()
  }
}
