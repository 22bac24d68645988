/*
 * Converts BaseSetting to and from JSON with Moshi, mapping each JSON key to its property.
 * fromJson reads the object into nullable locals, one per property. It then copies each one that
 * was present onto a fresh BaseSetting, so absent keys keep the class defaults. toJson writes all
 * fifteen properties back under the same keys. The option list, the index branches in fromJson and
 * the name calls in toJson must be changed together whenever a key is added or renamed.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull

class BaseSettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseSetting>() {
    /**
     * selectName returns the position of a key in this list, so index 0 is settingId and 14 is
     * uniqueId. Reordering the list without changing the when branches would assign values to the
     * wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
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
            "isRequired", "uniqueId")

    /**
     * Shared by the settingId, settingReadWritePermission, deviceId and weight keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "settingId")

    /**
     * Shared by the isStandAlone, shouldShowWarning and isRequired keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isStandAlone")

    /**
     * Used for every non-null string key; if it yields null for a JSON null, fromJson turns that
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "settingTitle")

    /**
     * Only settingName goes through this adapter, so it is the one key whose value may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "settingName")

    /**
     * Gives the adapter a fixed label naming the type it handles.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BaseSetting").append(')')
    }

    /**
     * Each local stays null until its key is seen, and a repeated key overwrites the earlier
     * value, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): BaseSetting {
        var settingId: Int? = null
        var permissionValueInt: Int? = null
        var isStandAlone: Boolean? = null
        var shouldShowWarning: Boolean? = null
        var deviceId: Int? = null
        var settingTitle: String? = null
        var warningMessage: String? = null
        var settingDescription: String? = null
        var settingName: String? = null
        // Set once settingName appears, even with a null value, so an explicit null is assigned
        // rather than treated as absent.
        var settingNameSet: Boolean = false
        var currentValue: String? = null
        var updatedDateUtc: String? = null
        var weight: Int? = null
        var helpText: String? = null
        var isRequired: Boolean? = null
        var uniqueSettingId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null here throws an exception that names both the property and its JSON key,
                // instead of quietly keeping the default.
                0 -> settingId = intAdapter.fromJson(reader) ?: throw unexpectedNull("settingId",
                        "settingId", reader)
                1 -> permissionValueInt = intAdapter.fromJson(reader) ?: throw
                        unexpectedNull("permissionValueInt", "settingReadWritePermission", reader)
                2 -> isStandAlone =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isStandAlone", "isStandAlone", reader)
                3 -> shouldShowWarning =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull("shouldShowWarning", "shouldShowWarning", reader)
                4 -> deviceId =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("deviceId", "deviceId", reader)
                5 -> settingTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("settingTitle",
                        "settingTitle", reader)
                6 -> warningMessage = stringAdapter.fromJson(reader) ?: throw unexpectedNull("warningMessage",
                        "warningMessageText", reader)
                7 -> settingDescription = stringAdapter.fromJson(reader) ?: throw unexpectedNull("settingDescription",
                        "settingDescription", reader)
                8 -> {
                    settingName = nullableStringAdapter.fromJson(reader)
                    settingNameSet = true
                }
                9 -> currentValue =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("currentValue",
                                "currentValue", reader)
                10 -> updatedDateUtc =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("updatedDateUtc",
                                "updatedDateUTC", reader)
                11 -> weight =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("weight", "weight", reader)
                12 -> helpText =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("helpText", "helpText", reader)
                13 -> isRequired =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isRequired", "isRequired", reader)
                14 ->  uniqueSettingId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("uniqueSettingId", "uniqueId", reader)
                -1 -> {
                    // Both the unknown name and its whole value must be consumed, or the next
                    // hasNext and selectName calls would read the wrong token.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is left just after this object for any
        // enclosing parse.
        reader.endObject()
        // Starts from the defaults declared in BaseSetting and overwrites only the keys that were
        // read. For example, {"settingId":5,"extra":true} gives settingId 5, settingTitle "", and
        // permissionValueInt equal to PermissionValueEnum.NONE.value.
        val result = BaseSetting()
        result.settingId = settingId ?: result.settingId
        result.permissionValueInt = permissionValueInt ?: result.permissionValueInt
        result.isStandAlone = isStandAlone ?: result.isStandAlone
        result.shouldShowWarning = shouldShowWarning ?: result.shouldShowWarning
        result.deviceId = deviceId ?: result.deviceId
        result.settingTitle = settingTitle ?: result.settingTitle
        result.warningMessage = warningMessage ?: result.warningMessage
        result.settingDescription = settingDescription ?: result.settingDescription
        // Without the flag, an absent key and an explicit null would both reach this point as
        // null.
        if(settingNameSet){
            result.settingName = settingName
        }
        result.currentValue = currentValue ?: result.currentValue
        result.updatedDateUtc = updatedDateUtc ?: result.updatedDateUtc
        result.weight = weight ?: result.weight
        result.helpText = helpText ?: result.helpText
        result.isRequired = isRequired ?: result.isRequired
        result.uniqueSettingId = uniqueSettingId ?: result.uniqueSettingId
        return result
    }

    /**
     * Writes all fifteen keys in the same order as the option list, including properties that
     * still hold their defaults.
     */
    override fun toJson(writer: JsonWriter, value: BaseSetting?) {
        // A null BaseSetting is rejected here; wrapping this adapter with nullSafe() is the way to
        // write a null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
        // When settingName is null, whether its key appears in the output depends on the writer's
        // serializeNulls setting.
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
}
