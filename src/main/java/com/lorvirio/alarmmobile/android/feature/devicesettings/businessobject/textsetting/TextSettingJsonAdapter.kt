/*
 * Converts TextSetting to and from a JSON object with Moshi, covering the two text-specific keys
 * plus the shared setting keys. Reading walks the object once, matching each key against a fixed
 * option list and holding values in locals. Only after endObject does it build a TextSetting and
 * copy over the values that were present, so absent keys keep the class defaults. Writing emits
 * all seventeen keys in one fixed order. Four shared adapters, one per value type, convert the
 * individual values in both directions.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TextSettingJsonAdapter(moshi: Moshi) : JsonAdapter<TextSetting>() {
    /**
     * Each key's position in this list is the number selectName returns, so every when branch in
     * fromJson depends on this order; inserting or reordering a key means renumbering the branches
     * to match.
     */
    private val options: JsonReader.Options = run {
        JsonReader.Options.of(
            "keyboardTypeEnum",
            "maxLength",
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
    }

    /**
     * One Int adapter serves every integer field, not only the keyboard code; the Boolean and
     * String adapters below are likewise shared by all fields of their type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(), "keyboardTypeEnumInt"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, emptySet(), "isStandAlone"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "settingTitle"
    )

    /**
     * Unlike stringAdapter, this adapter is typed as nullable so that settingName, the one field
     * read without a null check, can hold and write null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "settingName"
    )

    override fun toString(): String {
        // Capacity 33 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
        // 11 for TextSetting and 1 for the closing parenthesis.
        return StringBuilder(33).apply {
            append("GeneratedJsonAdapter(").append("TextSetting").append(')')
        }.toString()
    }

    @Throws(java.io.IOException::class)
    override fun fromJson(reader: JsonReader): TextSetting {
        reader.beginObject()
        // Each local starts as null to mean not seen yet; after the loop, a null means the key was
        // absent, because a JSON null for these fields throws instead.
        var keyboardTypeEnumInt: Int? = null
        var maxLength: Int? = null
        var settingId: Int? = null
        var permissionValueInt: Int? = null
        var isStandAlone: Boolean? = null
        var shouldShowWarning: Boolean? = null
        var deviceId: Int? = null
        var settingTitle: String? = null
        var warningMessage: String? = null
        var settingDescription: String? = null
        var settingName: String? = null
        // settingName may legitimately be null, so a null local cannot tell an absent key from an
        // explicit null; this bit mask records that the key was seen.
        var settingNameSet = 0
        var currentValue: String? = null
        var updatedDateUtc: String? = null
        var weight: Int? = null
        var helpText: String? = null
        var isRequired: Boolean? = null
        var uniqueSettingId: String? = null
        // If a key appears twice, the later value overwrites the earlier one in its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a key outside options; both the key and its whole
                    // value, however nested, are skipped, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    keyboardTypeEnumInt = intAdapter.fromJson(reader)
                    // A JSON null is rejected with an exception naming both the Kotlin property
                    // and the JSON key, here keyboardTypeEnumInt and keyboardTypeEnum; every
                    // non-nullable branch below follows the same pattern.
                    if (keyboardTypeEnumInt == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "keyboardTypeEnumInt", "keyboardTypeEnum", reader
                        )
                    }
                }
                1 -> {
                    maxLength = intAdapter.fromJson(reader)
                    if (maxLength == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "maxLength", "maxLength", reader
                        )
                    }
                }
                2 -> {
                    settingId = intAdapter.fromJson(reader)
                    if (settingId == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "settingId", "settingId", reader
                        )
                    }
                }
                3 -> {
                    // The JSON key settingReadWritePermission fills permissionValueInt; likewise
                    // warningMessageText, updatedDateUTC and uniqueId fill differently named
                    // properties below.
                    permissionValueInt = intAdapter.fromJson(reader)
                    if (permissionValueInt == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "permissionValueInt", "settingReadWritePermission", reader
                        )
                    }
                }
                4 -> {
                    isStandAlone = booleanAdapter.fromJson(reader)
                    if (isStandAlone == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "isStandAlone", "isStandAlone", reader
                        )
                    }
                }
                5 -> {
                    shouldShowWarning = booleanAdapter.fromJson(reader)
                    if (shouldShowWarning == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "shouldShowWarning", "shouldShowWarning", reader
                        )
                    }
                }
                6 -> {
                    deviceId = intAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "deviceId", "deviceId", reader
                        )
                    }
                }
                7 -> {
                    settingTitle = stringAdapter.fromJson(reader)
                    if (settingTitle == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "settingTitle", "settingTitle", reader
                        )
                    }
                }
                8 -> {
                    warningMessage = stringAdapter.fromJson(reader)
                    if (warningMessage == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "warningMessage", "warningMessageText", reader
                        )
                    }
                }
                9 -> {
                    settingDescription = stringAdapter.fromJson(reader)
                    if (settingDescription == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "settingDescription", "settingDescription", reader
                        )
                    }
                }
                10 -> {
                    settingName = nullableStringAdapter.fromJson(reader)
                    // 0x400 is bit 10, matching this key's option index; the flag is set even when
                    // the value is null, so an explicit null is still applied after the loop.
                    settingNameSet = settingNameSet or 0x400
                }
                11 -> {
                    currentValue = stringAdapter.fromJson(reader)
                    if (currentValue == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "currentValue", "currentValue", reader
                        )
                    }
                }
                12 -> {
                    updatedDateUtc = stringAdapter.fromJson(reader)
                    if (updatedDateUtc == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "updatedDateUtc", "updatedDateUTC", reader
                        )
                    }
                }
                13 -> {
                    weight = intAdapter.fromJson(reader)
                    if (weight == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "weight", "weight", reader
                        )
                    }
                }
                14 -> {
                    helpText = stringAdapter.fromJson(reader)
                    if (helpText == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "helpText", "helpText", reader
                        )
                    }
                }
                15 -> {
                    isRequired = booleanAdapter.fromJson(reader)
                    if (isRequired == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "isRequired", "isRequired", reader
                        )
                    }
                }
                16 -> {
                    uniqueSettingId = stringAdapter.fromJson(reader)
                    if (uniqueSettingId == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "uniqueSettingId", "uniqueId", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // The object is built only after the whole JSON object has been read; each elvis keeps the
        // instance's default when a key was missing, e.g. no maxLength key leaves maxLength at 0.
        val s = TextSetting()
        s.keyboardTypeEnumInt = keyboardTypeEnumInt ?: s.keyboardTypeEnumInt
        s.maxLength = maxLength ?: s.maxLength
        s.settingId = settingId ?: s.settingId
        s.permissionValueInt = permissionValueInt ?: s.permissionValueInt
        s.isStandAlone = isStandAlone ?: s.isStandAlone
        s.shouldShowWarning = shouldShowWarning ?: s.shouldShowWarning
        s.deviceId = deviceId ?: s.deviceId
        s.settingTitle = settingTitle ?: s.settingTitle
        s.warningMessage = warningMessage ?: s.warningMessage
        s.settingDescription = settingDescription ?: s.settingDescription
        // Assigned only when the key appeared, so a missing settingName keeps the default while
        // settingName: null sets it to null.
        if (settingNameSet != 0) {
            s.settingName = settingName
        }
        s.currentValue = currentValue ?: s.currentValue
        s.updatedDateUtc = updatedDateUtc ?: s.updatedDateUtc
        s.weight = weight ?: s.weight
        s.helpText = helpText ?: s.helpText
        s.isRequired = isRequired ?: s.isRequired
        s.uniqueSettingId = uniqueSettingId ?: s.uniqueSettingId
        return s
    }

    @Throws(java.io.IOException::class)
    override fun toJson(writer: JsonWriter, value_: TextSetting?) {
        if (value_ == null) {
            // Null input is refused here; callers that may pass null must use the nullSafe wrapper
            // the message names.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keyboardTypeEnum")
        // The raw integer is written rather than keyboardTypeEnum, so a code that fromInt would
        // read as TEXT, such as 3, still round-trips unchanged.
        intAdapter.toJson(writer, value_.keyboardTypeEnumInt)
        writer.name("maxLength")
        intAdapter.toJson(writer, value_.maxLength)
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
        // Written as JSON null when the property is null; reading that output back sets
        // settingName to null through the presence flag rather than keeping a default.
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
