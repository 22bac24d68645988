/*
 * Converts a DropdownSetting to and from a JSON object whose keys differ in places from the
 * property names, for example "multipleSelection" maps to isMultiSelect. The options table, the
 * when branches in fromJson and the writes in toJson all list the same seventeen keys in the same
 * order, so a key added or moved must be changed in all three. Reading collects each value into a
 * local variable first and copies the values onto a new DropdownSetting only after the whole
 * object has been read. A key missing from the JSON leaves that property at the value a fresh
 * DropdownSetting() already holds.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DropdownSettingJsonAdapter(moshi: Moshi) : JsonAdapter<DropdownSetting>() {
  /**
   * selectName returns a key's index in this list, so the order here fixes the branch numbers in
   * fromJson: "settingName" is index 10, "uniqueId" is 16, and a key not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "dropdownSettingItemRows",
    "multipleSelection", 
    "settingId", 
    "settingReadWritePermission", 
    "isStandAlone", 
    "shouldShowWarning", 
    "deviceId", 
    "settingTitle",     
    "warningMessageText", 
    "settingDescription", 
    "settingName", 
    "currentValue", 
    "updatedDateUTC", 
    "weight", 
    "helpText", 
    "isRequired", 
    "uniqueId"
    )

  /**
   * Each adapter is fetched once from the Moshi instance and reused for every property of its
   * type; the last argument only labels the lookup.
   */
  private val listOfDropdownSettingItemRowAdapter: JsonAdapter<List<DropdownSettingItemRow>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, DropdownSettingItemRow::class.java), emptySet(), "dropdownSettingItems")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isMultiSelect")

  /**
   * Shared by settingId, permissionValueInt, deviceId and weight.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "settingId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "settingTitle")

  /**
   * This is the only adapter here that lets a JSON null through, so settingName alone may be read
   * as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "settingName")

  /**
   * The capacity of 37 is the exact length of "GeneratedJsonAdapter(DropdownSetting)": 21
   * characters for the prefix, 15 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("DropdownSetting").append(')')
  }

  /**
   * Keys may arrive in any order and unknown keys are skipped. A JSON null on any key except
   * settingName throws the exception built by Util.unexpectedNull, which names both the Kotlin
   * property and the JSON key.
   */
  override fun fromJson(reader: JsonReader): DropdownSetting {
    reader.beginObject()
    var dropdownSettingItems: List<DropdownSettingItemRow>? = null
    var isMultiSelect: Boolean? = null
    var settingId: Int? = null
    var permissionValueInt: Int? = null
    var isStandAlone: Boolean? = null
    var shouldShowWarning: Boolean? = null
    var deviceId: Int? = null
    var settingTitle: String? = null
    var warningMessage: String? = null
    var settingDescription: String? = null
    var settingName: String? = null
    // Tells an explicit "settingName": null apart from a missing key, since settingName itself is
    // null in both cases.
    var settingName_set: Boolean = false
    var currentValue: String? = null
    var updatedDateUtc: String? = null
    var weight: Int? = null
    var helpText: String? = null
    var isRequired: Boolean? = null
    var uniqueSettingId: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The list adapter may return null for a JSON null, and the elvis turns that into an error
        // instead of storing it.
        0 ->
          dropdownSettingItems = listOfDropdownSettingItemRowAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("dropdownSettingItems", "dropdownSettingItemRows", reader)

        1 ->
          isMultiSelect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMultiSelect", "multipleSelection",
            reader)

        2 ->
          settingId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settingId", "settingId", reader)

        3 ->
          permissionValueInt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissionValueInt", "settingReadWritePermission",
            reader)

        4 ->
          isStandAlone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStandAlone", "isStandAlone", reader)

        5 ->
          shouldShowWarning = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldShowWarning", "shouldShowWarning", reader)

        6 ->
          deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)

        7 ->
          settingTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settingTitle", "settingTitle", reader)

        8 ->
          warningMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warningMessage", "warningMessageText", reader)

        9 ->
          settingDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settingDescription", "settingDescription",
            reader)

        // No null check here: a JSON null is stored and the flag records that the key was present.
        10 -> {
          settingName = nullableStringAdapter.fromJson(reader)
          settingName_set = true
        }

        11 ->
          currentValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentValue", "currentValue", reader)

        12 ->
          updatedDateUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedDateUtc", "updatedDateUTC", reader)

        13 ->
          weight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight", reader)

        14 ->
          helpText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("helpText", "helpText", reader)

        15 ->
          isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRequired", "isRequired", reader)

        16 ->
          uniqueSettingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueSettingId", "uniqueId", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Called only after hasNext() returns false, so every name and value of the object has been
    // consumed.
    reader.endObject()
    // Each value read replaces the default, and the elvis keeps the default when a key was absent.
    // For example, JSON holding only "weight": 5 yields an object whose weight is 5 and whose
    // other properties are unchanged.
    return DropdownSetting().apply {
      this.dropdownSettingItems = dropdownSettingItems ?: this.dropdownSettingItems
      this.isMultiSelect = isMultiSelect ?: this.isMultiSelect
      this.settingId = settingId ?: this.settingId
      this.permissionValueInt = permissionValueInt ?: this.permissionValueInt
      this.isStandAlone = isStandAlone ?: this.isStandAlone
      this.shouldShowWarning = shouldShowWarning ?: this.shouldShowWarning
      this.deviceId = deviceId ?: this.deviceId
      this.settingTitle = settingTitle ?: this.settingTitle
      this.warningMessage = warningMessage ?: this.warningMessage
      this.settingDescription = settingDescription ?: this.settingDescription
      // Uses the flag rather than an elvis, so an explicit null overwrites the default while an
      // absent key keeps it.
      this.settingName = if (settingName_set) settingName else this.settingName
      this.currentValue = currentValue ?: this.currentValue
      this.updatedDateUtc = updatedDateUtc ?: this.updatedDateUtc
      this.weight = weight ?: this.weight
      this.helpText = helpText ?: this.helpText
      this.isRequired = isRequired ?: this.isRequired
      this.uniqueSettingId = uniqueSettingId ?: this.uniqueSettingId
    }
  }

  /**
   * A null value is refused with a NullPointerException; nullable values must go through the
   * nullSafe() wrapper. Every key is written on each call, in the same order as the options table.
   */
  override fun toJson(writer: JsonWriter, value_: DropdownSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dropdownSettingItemRows")
    listOfDropdownSettingItemRowAdapter.toJson(writer, value_.dropdownSettingItems)
    writer.name("multipleSelection")
    booleanAdapter.toJson(writer, value_.isMultiSelect)
    writer.name("settingId")
    intAdapter.toJson(writer, value_.settingId)
    writer.name("settingReadWritePermission")
    intAdapter.toJson(writer, value_.permissionValueInt)
    writer.name("isStandAlone")
    booleanAdapter.toJson(writer, value_.isStandAlone)
    writer.name("shouldShowWarning")
    booleanAdapter.toJson(writer, value_.shouldShowWarning)
    writer.name("deviceId")
    intAdapter.toJson(writer, value_.deviceId)
    writer.name("settingTitle")
    stringAdapter.toJson(writer, value_.settingTitle)
    writer.name("warningMessageText")
    stringAdapter.toJson(writer, value_.warningMessage)
    writer.name("settingDescription")
    stringAdapter.toJson(writer, value_.settingDescription)
    writer.name("settingName")
    nullableStringAdapter.toJson(writer, value_.settingName)
    writer.name("currentValue")
    stringAdapter.toJson(writer, value_.currentValue)
    writer.name("updatedDateUTC")
    stringAdapter.toJson(writer, value_.updatedDateUtc)
    writer.name("weight")
    intAdapter.toJson(writer, value_.weight)
    writer.name("helpText")
    stringAdapter.toJson(writer, value_.helpText)
    writer.name("isRequired")
    booleanAdapter.toJson(writer, value_.isRequired)
    writer.name("uniqueId")
    stringAdapter.toJson(writer, value_.uniqueSettingId)
    writer.endObject()
  }
}
