/*
 * Converts BottomButtonSetting to and from a JSON object by hand, covering its own two fields and
 * the inherited setting fields. Reading matches each key against the options table by position and
 * collects values into nullable locals. It then copies only the values it saw onto a freshly built
 * object. Writing emits all seventeen keys in the table's order. The options list, the when
 * branches and the writer keys must stay aligned.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BottomButtonSettingJsonAdapter(moshi: Moshi) : JsonAdapter<BottomButtonSetting>(){
    /**
     * Each local starts null so the copy step after endObject can tell an absent key from one that
     * was read; a repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): BottomButtonSetting {
        var bottomButtonActionInt: Int? = null
        var bottomButtonTargetMobileGroupId: String? = null
        var settingId: Int? = null
        var permissionValueInt: Int? = null
        var isStandAlone: Boolean? = null
        var shouldShowWarning: Boolean? = null
        var deviceId: Int? = null
        var settingTitle: String? = null
        var warningMessage: String? = null
        var settingDescription: String? = null
        var settingName: String? = null
        // settingName may legitimately be null, so this flag records whether its key appeared at
        // all; otherwise an explicit JSON null could not be told apart from a missing key.
        var nameIsSet = false
        var currentValue: String? = null
        var updatedDateUtc: String? = null
        var weight: Int? = null
        var helpText: String? = null
        var isRequired: Boolean? = null
        var uniqueSettingId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so the branch numbers are tied to
            // that list's order; reordering either one silently routes values to the wrong
            // property.
            when (reader.selectName(options)) {
                // If the adapter yields null for a required field, unexpectedNull builds an error
                // naming both the Kotlin property and the JSON key, such as bottomButtonActionInt
                // and bottomButtonAction.
                0 -> bottomButtonActionInt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomButtonActionInt", "bottomButtonAction", reader)
                1 -> bottomButtonTargetMobileGroupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomButtonTargetMobileGroupId", "targetMobileGroupId", reader)
                2 -> settingId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settingId", "settingId", reader)
                3 -> permissionValueInt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permissionValueInt", "settingReadWritePermission", reader)
                4 -> isStandAlone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStandAlone", "isStandAlone", reader)
                5 -> shouldShowWarning = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldShowWarning", "shouldShowWarning", reader)
                6 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                7 -> settingTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settingTitle", "settingTitle", reader)
                8 -> warningMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("warningMessage", "warningMessageText", reader)
                9 -> settingDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settingDescription", "settingDescription", reader)
                10 -> { settingName = nullableStringAdapter.fromJson(reader)
                    nameIsSet = true }
                11 -> currentValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentValue", "currentValue", reader)
                12 -> updatedDateUtc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedDateUtc", "updatedDateUTC", reader)
                13 -> weight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight", reader)
                14 -> helpText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("helpText", "helpText", reader)
                15 -> isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRequired", "isRequired", reader)
                16 -> uniqueSettingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueSettingId", "uniqueId", reader)
                -1 -> {
                    // Unknown keys get -1; both the name and its whole value must be skipped to
                    // leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The object starts with its defaults, and each field is replaced only if its key was
        // read. For example, {"bottomButtonAction":3} gives bottomButtonActionInt 3, while
        // bottomButtonTargetMobileGroupId keeps its empty-string default.
        val result = BottomButtonSetting()
        result.run {
            this.bottomButtonActionInt = bottomButtonActionInt ?: this.bottomButtonActionInt
            this.bottomButtonTargetMobileGroupId = bottomButtonTargetMobileGroupId ?: this.bottomButtonTargetMobileGroupId
            this.settingId = settingId ?: this.settingId
            this.permissionValueInt = permissionValueInt ?: this.permissionValueInt
            this.isStandAlone = isStandAlone ?: this.isStandAlone
            this.shouldShowWarning = shouldShowWarning ?: this.shouldShowWarning
            this.deviceId = deviceId ?: this.deviceId
            this.settingTitle = settingTitle ?: this.settingTitle
            this.warningMessage = warningMessage ?: this.warningMessage
            this.settingDescription = settingDescription ?: this.settingDescription
            // Assigned whenever the key was present, even with a null value, so an explicit null
            // replaces whatever default the object had.
            if (nameIsSet) {
                this.settingName = settingName
            }
            this.currentValue = currentValue ?: this.currentValue
            this.updatedDateUtc = updatedDateUtc ?: this.updatedDateUtc
            this.weight = weight ?: this.weight
            this.helpText = helpText ?: this.helpText
            this.isRequired = isRequired ?: this.isRequired
            this.uniqueSettingId = uniqueSettingId ?: this.uniqueSettingId
        }
        return result

    }

    /**
     * A null value is refused with an exception instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: BottomButtonSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every property is written on each call, defaults included, under the same keys fromJson
        // reads, so the output can be read back by fromJson.
        writer.name("bottomButtonAction")
        intAdapter.toJson(writer, value_.bottomButtonActionInt)
        writer.name("targetMobileGroupId")
        stringAdapter.toJson(writer, value_.bottomButtonTargetMobileGroupId)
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
        // The nullable adapter is used here because settingName is the only field this adapter
        // treats as nullable.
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

    /**
     * Key names listed in the order that fromJson's branch numbers expect; several differ from the
     * property names, such as settingReadWritePermission for permissionValueInt and uniqueId for
     * uniqueSettingId.
     */
    private val options = JsonReader.Options.of(
        "bottomButtonAction", "targetMobileGroupId", "settingId",
        "settingReadWritePermission", "isStandAlone", "shouldShowWarning",
        "deviceId", "settingTitle", "warningMessageText", "settingDescription",
        "settingName", "currentValue", "updatedDateUTC", "weight", "helpText",
        "isRequired", "uniqueId")

    /**
     * One adapter per value type is looked up once from the Moshi instance and shared by every
     * field of that type.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "bottomButtonActionInt")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "bottomButtonTargetMobileGroupId")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isStandAlone")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "settingName")

    override fun toString(): String {
        return "GeneratedJsonAdapter(BottomButtonSetting)"
    }
}
