/*
 * Converts DatePickerSetting to and from JSON with Moshi, covering its own isExpired flag and the
 * fifteen further properties it gets from BaseSetting. fromJson matches each key by its position
 * in a fixed name table and reads it into a local holder, throwing on JSON null for every key
 * except settingName. It then builds the object and copies over only the values that were present.
 * Which constructor it uses depends on whether isExpired appeared, which a bit mask records; when
 * the flag is missing, a default-arguments constructor is found by reflection and cached. toJson
 * writes all sixteen keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

class DatePickerSettingJsonAdapter(moshi: Moshi) : JsonAdapter<DatePickerSetting>() {
    /**
     * Positions in this table are the numbers selectName returns and the when branches in fromJson
     * match on, so inserting or reordering a name shifts every later branch; names not listed come
     * back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isExpired", "settingId",
            "settingReadWritePermission", "isStandAlone", "shouldShowWarning", "deviceId", "settingTitle",
            "warningMessageText", "settingDescription", "settingName", "currentValue", "updatedDateUTC",
            "weight", "helpText", "isRequired", "uniqueId")

    /**
     * Each adapter is shared by every key of its type, e.g. intAdapter serves settingId,
     * settingReadWritePermission, deviceId and weight.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isExpired")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "settingId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "settingTitle")

    /**
     * Kept apart from stringAdapter because settingName is the only key whose JSON null is
     * accepted rather than turned into an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "settingName")

    /**
     * Caches the reflective constructor lookup; volatile so a value stored by one thread is seen
     * by others, while concurrent first calls at worst each look it up and store an equivalent
     * result.
     */
    @Volatile
    private var constructorRef: Constructor<DatePickerSetting>? = null

    override fun fromJson(reader: JsonReader): DatePickerSetting {
        // Starts at false so the argument handed to the default-arguments constructor is defined
        // even when the key is absent; that constructor then ignores it because mask bit 0 stays
        // set.
        var isExpired: Boolean? = false
        reader.beginObject()

        // Null in these holders means the key was absent, since every branch that fills one throws
        // on a JSON null.
        var settingId: Int? = null
        var permissionValueInt: Int? = null
        var isStandAlone: Boolean? = null
        var shouldShowWarning: Boolean? = null
        var deviceId: Int? = null
        var settingTitle: String? = null
        var warningMessage: String? = null
        var settingDescription: String? = null
        // settingName may legitimately be null, so this flag is what tells an explicit null apart
        // from a missing key.
        var settingNameSet = false
        var settingName: String? = null

        var currentValue: String? = null
        var updatedDateUtc: String? = null
        var weight: Int? = null
        var helpText: String? = null
        var isRequired: Boolean? = null
        var uniqueSettingId: String? = null

        // All bits set; only reading isExpired clears bit 0, so after the loop -2 means present
        // and -1 means absent.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key simply overwrites the earlier value, so the last occurrence
                    // wins.
                    isExpired = booleanAdapter.fromJson(reader)
                    if (isExpired == null) {
                        // The exception names both the property and the JSON key, which differ for
                        // several fields, e.g. warningMessage and warningMessageText.
                        throw unexpectedNull("isExpired", "isExpired", reader)
                    }
                    // -0x2 is the inverse of 1: -1 and -2 gives -2, clearing just bit 0.
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    settingId = intAdapter.fromJson(reader)
                    if (settingId == null) {
                        throw unexpectedNull("settingId", "settingId", reader)
                    }
                }
                2 -> {
                    permissionValueInt = intAdapter.fromJson(reader)
                    if (permissionValueInt == null) {
                        throw unexpectedNull("permissionValueInt", "settingReadWritePermission", reader)
                    }
                }
                3 -> {
                    isStandAlone = booleanAdapter.fromJson(reader)
                    if (isStandAlone == null) {
                        throw unexpectedNull("isStandAlone", "isStandAlone", reader)
                    }
                }
                4 -> {
                    shouldShowWarning = booleanAdapter.fromJson(reader)
                    if (shouldShowWarning == null) {
                        throw unexpectedNull("shouldShowWarning", "shouldShowWarning", reader)
                    }
                }
                5 -> {
                    deviceId = intAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw unexpectedNull("deviceId", "deviceId", reader)
                    }
                }
                6 -> {
                    settingTitle = stringAdapter.fromJson(reader)
                    if (settingTitle == null) {
                        throw unexpectedNull("settingTitle", "settingTitle", reader)
                    }
                }
                7 -> {
                    warningMessage = stringAdapter.fromJson(reader)
                    if (warningMessage == null) {
                        throw unexpectedNull("warningMessage", "warningMessageText", reader)
                    }
                }
                8 -> {
                    settingDescription = stringAdapter.fromJson(reader)
                    if (settingDescription == null) {
                        throw unexpectedNull("settingDescription", "settingDescription", reader)
                    }
                }
                9 -> {
                    // No null check here: an explicit null is stored and applied later because
                    // settingNameSet is now true.
                    settingName = nullableStringAdapter.fromJson(reader)
                    settingNameSet = true
                }
                10 -> {
                    currentValue = stringAdapter.fromJson(reader)
                    if (currentValue == null) {
                        throw unexpectedNull("currentValue", "currentValue", reader)
                    }
                }
                11 -> {
                    updatedDateUtc = stringAdapter.fromJson(reader)
                    if (updatedDateUtc == null) {
                        throw unexpectedNull("updatedDateUtc", "updatedDateUTC", reader)
                    }
                }
                12 -> {
                    weight = intAdapter.fromJson(reader)
                    if (weight == null) {
                        throw unexpectedNull("weight", "weight", reader)
                    }
                }
                13 -> {
                    helpText = stringAdapter.fromJson(reader)
                    if (helpText == null) {
                        throw unexpectedNull("helpText", "helpText", reader)
                    }
                }
                14 -> {
                    isRequired = booleanAdapter.fromJson(reader)
                    if (isRequired == null) {
                        throw unexpectedNull("isRequired", "isRequired", reader)
                    }
                }
                15 -> {
                    uniqueSettingId = stringAdapter.fromJson(reader)
                    if (uniqueSettingId == null) {
                        throw unexpectedNull("uniqueSettingId", "uniqueId", reader)
                    }
                }
            }
        }
        reader.endObject()
        val result: DatePickerSetting
        // Example: {"isExpired":true} leaves mask0 at -2, so the primary constructor gets true
        // directly; {"settingId":5} leaves it at -1 and the reflective path runs.
        if (mask0 == -2) {
            result = DatePickerSetting(
                    isExpired = isExpired!!
            )
        } else {
            var constructor = constructorRef
            if (constructor == null) {
                // Looks up the constructor taking (Boolean, Int mask, marker); a set bit 0 in the
                // mask tells it to use the declared default false for isExpired.
                constructor = DatePickerSetting::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // A mask0 of -1 marks isExpired as defaulted, and the marker argument is passed as
            // null.
            result = constructor!!.newInstance(isExpired, mask0, null)
        }
        // Values read from JSON replace whatever the constructor set; for an absent key the elvis
        // falls back to the object's own current value, so BaseSetting's initial values survive.
        result.apply {
            this.settingId = settingId ?: result.settingId
            this.permissionValueInt = permissionValueInt ?: result.permissionValueInt
            this.isStandAlone = isStandAlone ?: result.isStandAlone
            this.shouldShowWarning = shouldShowWarning ?: result.shouldShowWarning
            this.deviceId = deviceId ?: result.deviceId
            this.settingTitle = settingTitle ?: result.settingTitle
            this.warningMessage = warningMessage ?: result.warningMessage
            this.settingDescription = settingDescription ?: result.settingDescription
            // Overwritten only when the key appeared, so an explicit null clears the name while a
            // missing key keeps the initial value.
            if (settingNameSet) {
                this.settingName = settingName
            }
            this.currentValue = currentValue ?: result.currentValue
            this.updatedDateUtc = updatedDateUtc ?: result.updatedDateUtc
            this.weight = weight ?: result.weight
            this.helpText = helpText ?: result.helpText
            this.isRequired = isRequired ?: result.isRequired
            this.uniqueSettingId = uniqueSettingId ?: result.uniqueSettingId
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: DatePickerSetting?) {
        if (value == null) {
            // A null input is rejected here; only a nullSafe wrapper can emit JSON null for the
            // whole object.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written unconditionally with the same names as the options table, so output
        // read back by fromJson restores all sixteen values; only settingName may be written as
        // null.
        writer.beginObject()
        writer.name("isExpired")
        booleanAdapter.toJson(writer, value.isExpired)
        writer.name("settingId")
        intAdapter.toJson(writer, value.settingId)
        writer.name("settingReadWritePermission")
        intAdapter.toJson(writer, value.permissionValueInt)
        writer.name("isStandAlone")
        booleanAdapter.toJson(writer, value.isStandAlone)
        writer.name("shouldShowWarning")
        booleanAdapter.toJson(writer, value.shouldShowWarning)
        writer.name("deviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("settingTitle")
        stringAdapter.toJson(writer, value.settingTitle)
        writer.name("warningMessageText")
        stringAdapter.toJson(writer, value.warningMessage)
        writer.name("settingDescription")
        stringAdapter.toJson(writer, value.settingDescription)
        writer.name("settingName")
        nullableStringAdapter.toJson(writer, value.settingName)
        writer.name("currentValue")
        stringAdapter.toJson(writer, value.currentValue)
        writer.name("updatedDateUTC")
        stringAdapter.toJson(writer, value.updatedDateUtc)
        writer.name("weight")
        intAdapter.toJson(writer, value.weight)
        writer.name("helpText")
        stringAdapter.toJson(writer, value.helpText)
        writer.name("isRequired")
        booleanAdapter.toJson(writer, value.isRequired)
        writer.name("uniqueId")
        stringAdapter.toJson(writer, value.uniqueSettingId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DatePickerSetting)"
    }
}
