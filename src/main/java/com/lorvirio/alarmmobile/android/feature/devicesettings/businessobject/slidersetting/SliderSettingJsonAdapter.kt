/*
 * Converts a slider setting between its JSON object form and a SliderSetting using Moshi. fromJson
 * reads each known key into a local variable, then copies only the keys it saw onto a freshly
 * built SliderSetting, so any missing key keeps the model's own default. Non-nullable keys reject
 * an explicit JSON null, while the four nullable ones track presence with flags so that an
 * explicit null can clear a default. toJson writes all 24 keys back in one fixed order. Several
 * JSON keys differ from the property names they fill.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting

import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * This class can be used to handle mapping of the slider setting onto our prebaked data model.
 */
class SliderSettingJsonAdapter(moshi: Moshi) : JsonAdapter<SliderSetting>() {

    /**
     * Each entry's position is the index that selectName returns and the when branch in fromJson
     * handles, so a new key must be appended here and given a matching branch; inserting it in the
     * middle would shift every later index onto the wrong field.
     */
    private val options =
        JsonReader.Options.of(
            "minValue",
            "maxValue",
            "step",
            "minImage",
            "maxImage",
            "minValueTextToShow",
            "maxValueTextToShow",
            "canShowValue",
            "canShowTickMarks",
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
     * The third argument only labels the adapter in error messages, so one shared Int adapter
     * serves every integer key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "minValue")
    private val backendImagesAdapter: JsonAdapter<BackendImagesEnum> = moshi.adapter(BackendImagesEnum::class.java, emptySet(), "minLeftImage")
    /**
     * Built by the same call as nullableStringAdapter; only the Kotlin type differs, and that
     * decides whether fromJson throws on a JSON null or keeps it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "settingTitle")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "canShowValue")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "minValueTextToShow")

    /**
     * Requires the reader to be at the start of an object. Keys may come in any order and any may
     * be absent. Each read is stored in a local and only applied to the model after the whole
     * object has been consumed.
     */
    override fun fromJson(reader: JsonReader): SliderSetting {
        reader.beginObject()

        // A null here means the key was absent, because every non-nullable branch throws rather
        // than storing null.
        var minValue: Int? = null
        var maxValue: Int? = null
        var step: Int? = null
        var minImage: BackendImagesEnum? = null
        var maxImage: BackendImagesEnum? = null
        var minValueTextToShow: String? = null
        var maxValueTextToShow: String? = null
        var canShowValue: Boolean? = null
        var canShowTickMarks: Boolean? = null
        var settingId: Int? = null
        var permissionValueInt: Int? = null
        var isStandAlone: Boolean? = null
        var shouldShowWarning: Boolean? = null
        var deviceId: Int? = null
        var settingTitle: String? = null
        var warningMessageText: String? = null
        var settingDescription: String? = null
        var settingName: String? = null
        var currentValue: String? = null
        var updatedDateUTC: String? = null
        var weight: Int? = null
        var helpText: String? = null
        var isRequired: Boolean? = null
        var uniqueId: String? = null

        // The nullable fields can legitimately read null, so null alone cannot tell "absent" from
        // "explicitly null". These flags record that the key was present.
        var minImageSet = false
        var maxImageSet = false
        var minValueTextToShowSet = false
        var maxValueTextToSet = false
        var settingNameSet = false

        // A repeated key is read again and overwrites the earlier value, so the last occurrence
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws Moshi's unexpected-null exception, naming the
                    // property, the JSON key and the reader's path. The same pattern guards every
                    // non-nullable key below.
                    minValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "minValue", "minValue", reader
                    )
                }
                1 -> {
                    maxValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "maxValue", "maxValue", reader
                    )
                }
                2 -> {
                    step = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "step", "step", reader
                    )
                }
                3 -> {
                    // No null check on this read, so "minImage": null stores null and, through the
                    // flag, clears the model's minLeftImage.
                    minImage = backendImagesAdapter.fromJson(reader)
                    minImageSet = true
                }
                4 -> {
                    maxImage = backendImagesAdapter.fromJson(reader)
                    maxImageSet = true
                }
                5 -> {
                    minValueTextToShow = nullableStringAdapter.fromJson(reader)
                    minValueTextToShowSet = true
                }
                6 -> {
                    maxValueTextToShow = nullableStringAdapter.fromJson(reader)
                    maxValueTextToSet = true
                }
                7 -> {
                    canShowValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "canShowValue", "canShowValue", reader
                    )
                }
                8 -> {
                    canShowTickMarks = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "canShowTickMarks", "canShowTickMarks", reader
                    )
                }
                9 -> {
                    settingId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "settingId", "settingId", reader
                    )
                }
                10 -> {
                    // The JSON key settingReadWritePermission fills permissionValueInt, and the
                    // error message names both.
                    permissionValueInt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "permissionValueInt",
                        "settingReadWritePermission",
                        reader
                    )
                }
                11 -> {
                    isStandAlone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isStandAlone", "isStandAlone", reader
                    )
                }
                12 -> {
                    shouldShowWarning = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shouldShowWarning", "shouldShowWarning", reader
                    )
                }
                13 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceId", "deviceId", reader
                    )
                }
                14 -> {
                    settingTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "settingTitle", "settingTitle", reader
                    )
                }
                15 -> {
                    // The JSON key warningMessageText fills the model's warningMessage property.
                    warningMessageText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "warningMessage", "warningMessageText", reader
                    )
                }
                16 -> {
                    settingDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "settingDescription", "settingDescription", reader
                    )
                }
                17 -> {
                    // settingName is the only text field read as nullable besides the two
                    // ...TextToShow keys.
                    settingName = nullableStringAdapter.fromJson(reader)
                    settingNameSet = true
                }
                18 -> {
                    currentValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currentValue", "currentValue", reader
                    )
                }
                19 -> {
                    updatedDateUTC = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "updatedDateUtc", "updatedDateUTC", reader
                    )
                }
                20 -> {
                    weight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "weight", "weight", reader
                    )
                }
                21 -> {
                    helpText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "helpText", "helpText", reader
                    )
                }
                22 -> {
                    isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isRequired", "isRequired", reader
                    )
                }
                23 -> {
                    // The JSON key uniqueId fills uniqueSettingId.
                    uniqueId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uniqueSettingId", "uniqueId", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After an unmatched name, skipName discards that name, then this call drops
                    // its whole value, nested objects or arrays included, so the loop resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        // Without this call the reader would stay inside the object and the caller's next read
        // would fail.
        reader.endObject()

        // Starts from the no-argument constructor's defaults, which survive for every key the JSON
        // omitted.
        val sliderSetting = SliderSetting()
        sliderSetting.apply {
            // For example, {"minValue":5} sets minValue to 5 while maxValue and step keep the
            // defaults from SliderSetting().
            this.minValue = minValue ?: this.minValue
            this.maxValue = maxValue ?: this.maxValue
            this.step = step ?: this.step
            // With {"minImage":null} the flag is true and minLeftImage becomes null. With no
            // minImage key the flag is false and the default stays.
            if (minImageSet) {
                this.minLeftImage = minImage
            }
            if (maxImageSet) {
                this.maxRightImage = maxImage
            }
            if (minValueTextToShowSet) {
                this.minValueTextToShow = minValueTextToShow
            }
            if (maxValueTextToSet) {
                this.maxValueTextToShow = maxValueTextToShow
            }

            // These non-nullable fields need no flags, because a null local can only mean the key
            // was missing.
            this.canShowValue= canShowValue ?: this.canShowValue
            this.canShowTickMarks= canShowTickMarks ?: this.canShowTickMarks
            this.settingId= settingId ?: this.settingId
            this.permissionValueInt= permissionValueInt ?: this.permissionValueInt
            this.isStandAlone= isStandAlone ?: this.isStandAlone
            this.shouldShowWarning= shouldShowWarning ?: this.shouldShowWarning
            this.deviceId= deviceId ?: this.deviceId
            this.settingTitle= settingTitle ?: this.settingTitle
            this.warningMessage= warningMessageText ?: this.warningMessage
            this.settingDescription = settingDescription ?: this.settingDescription

            // Same presence rule as the image and text fields: an explicit null clears the
            // default.
            if (settingNameSet){
                this.settingName = settingName
            }
            this.currentValue = currentValue ?: this.currentValue
            this.updatedDateUtc = updatedDateUTC ?: this.updatedDateUtc
            this.weight = weight ?: this.weight
            this.helpText = helpText ?: this.helpText
            this.isRequired = isRequired ?: this.isRequired
            this.uniqueSettingId= uniqueId ?: this.uniqueSettingId

        }
        // The result is a new object on each call and is never shared between reads.
        return sliderSetting
    }

    /**
     * Rejects a null value instead of writing JSON null. Callers that must allow null need the
     * nullSafe() wrapper named in the exception message. Otherwise every property is written,
     * defaults included.
     */
    override fun toJson(writer: JsonWriter, value_: SliderSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written under their JSON names, not the property names: minLeftImage as
        // minImage, permissionValueInt as settingReadWritePermission, warningMessage as
        // warningMessageText, updatedDateUtc as updatedDateUTC and uniqueSettingId as uniqueId.
        // fromJson reads each of them back into the same property.
        writer.beginObject()
        writer.name("minValue")
        intAdapter.toJson(writer, value_.minValue)
        writer.name("maxValue")
        intAdapter.toJson(writer, value_.maxValue)
        writer.name("step")
        intAdapter.toJson(writer, value_.step)
        writer.name("minImage")
        // minLeftImage may be null, so this relies on the enum adapter accepting a null value.
        backendImagesAdapter.toJson(writer, value_.minLeftImage)
        writer.name("maxImage")
        backendImagesAdapter.toJson(writer, value_.maxRightImage)
        writer.name("minValueTextToShow")
        // Uses the nullable adapter because minValueTextToShow, maxValueTextToShow and settingName
        // may hold null on the model.
        nullableStringAdapter.toJson(writer, value_.minValueTextToShow)
        writer.name("maxValueTextToShow")
        nullableStringAdapter.toJson(writer, value_.maxValueTextToShow)
        writer.name("canShowValue")
        booleanAdapter.toJson(writer, value_.canShowValue)
        writer.name("canShowTickMarks")
        booleanAdapter.toJson(writer, value_.canShowTickMarks)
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

    /**
     * A fixed label that identifies this adapter when adapters are printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SliderSetting)"
    }
}
