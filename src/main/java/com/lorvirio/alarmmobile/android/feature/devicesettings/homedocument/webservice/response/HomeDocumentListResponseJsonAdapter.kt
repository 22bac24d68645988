/*
 * Converts HomeDocumentListResponse to and from a JSON object with Moshi, mapping twenty-two JSON
 * keys onto the response's properties. The constructor asks the given Moshi for one delegate
 * adapter per value type, and fromJson and toJson hand each key's value to the matching delegate.
 * fromJson accepts keys in any order and skips unknown ones. It copies a value onto a new
 * HomeDocumentListResponse only when that value's key appeared, so absent keys keep the object's
 * own defaults. toJson writes the properties back under the same keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.BaseSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.bottombuttonsetting.BottomButtonSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.datepicker.DatePickerSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.dropdownsetting.DropdownSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.settinggroup.SettingGroup
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.SliderSetting
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting.TextSetting
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeDocumentListResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<HomeDocumentListResponse>() {

    /**
     * The position of each name here is the index that selectName returns, so it must match the
     * branches in fromJson and the mask bits. For example, "TokenStatus" is index 20 and
     * "TokenRedirectUrl" is index 21, which clears bit 0x200000. Names are matched exactly,
     * including case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error",
            "mobileSettingGroupItems", "dropdownSettingItems", "sliderSettingItems", "webViewSettingItems", "informativeSettingItems",
            "textBoxSettingItems", "textInputBoxSettingItems", "toggleSettingItems", "photoUploadSettingItems",
            "datePickerSettingItems", "bottomButtonSettingItems",
            "bottomSettingGroupItems",
            "templateSettingGroupItemList",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * This adapter is shared by the "status" and "DidSeamlesslyLogin" keys. The third argument of
     * each moshi.adapter call here only labels the field in lookup error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.java,
            emptySet(), "status"
    )

    /**
     * One String adapter serves three keys: "error", "ErrorMessage" and "TokenRedirectUrl".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,
            emptySet(), "error"
    )

    /**
     * This adapter is reused for three keys: "mobileSettingGroupItems", "bottomSettingGroupItems"
     * and "templateSettingGroupItemList".
     */
    private val nullableListOfSettingGroupAdapter: JsonAdapter<List<SettingGroup>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SettingGroup::class.java),
            emptySet(), "settingGroupsMap"
    )

    private val nullableListOfDropdownSettingAdapter: JsonAdapter<List<DropdownSetting>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, DropdownSetting::class.java),
            emptySet(), "dropdownSettingsMap"
    )

    private val nullableListOfSliderSettingAdapter: JsonAdapter<List<SliderSetting>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, SliderSetting::class.java),
            emptySet(), "sliderSettingsMap"
    )

    /**
     * Four keys go through this one adapter: web view, informative, toggle and photo upload items.
     */
    private val nullableListOfBaseSettingAdapter: JsonAdapter<List<BaseSetting>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, BaseSetting::class.java),
            emptySet(), "webViewSettingsMap"
    )

    /**
     * Both "textBoxSettingItems" and "textInputBoxSettingItems" are read and written with this
     * adapter.
     */
    private val nullableListOfTextSettingAdapter: JsonAdapter<List<TextSetting>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, TextSetting::class.java),
            emptySet(), "textBoxSettingsMap"
    )

    private val nullableListOfDatePickerSettingAdapter: JsonAdapter<List<DatePickerSetting>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, DatePickerSetting::class.java),
            emptySet(), "datePickerSettingsMap"
    )

    private val nullableListOfBottomButtonSettingAdapter: JsonAdapter<List<BottomButtonSetting>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, BottomButtonSetting::class.java),
            emptySet(), "bottomButtonSettingsMap"
    )

    /**
     * The ForceStringToBoolean qualifier makes Moshi resolve the adapter registered for that
     * annotation instead of the plain Boolean one. Only the "Success" key uses it, in both
     * directions.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess"
    )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(), "seamlessLoginData"
    )

    /**
     * The "SelectedCustomerPermissions" key is read as a single object, not a list.
     */
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.java,
            emptySet(), "tokenStatus"
    )

    /**
     * The capacity of 46 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 24 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("HomeDocumentListResponse").append(')')
    }

    /**
     * The reader must be positioned at the start of a JSON object, or beginObject throws. Each
     * value is held in a local until the whole object is read. If a key appears more than once,
     * its last value wins.
     */
    override fun fromJson(reader: JsonReader): HomeDocumentListResponse {
        var status: Boolean? = null
        var error: String? = null
        var settingGroupsMap: List<SettingGroup>? = null
        var dropdownSettingsMap: List<DropdownSetting>? = null
        var sliderSettingsMap: List<SliderSetting>? = null
        var webViewSettingsMap: List<BaseSetting>? = null
        var informativeTextSettingsMap: List<BaseSetting>? = null
        var textBoxSettingsMap: List<TextSetting>? = null
        var textInputSettingsMap: List<TextSetting>? = null
        var toggleSettingsMap: List<BaseSetting>? = null
        var photoSettingsMap: List<BaseSetting>? = null
        var datePickerSettingsMap: List<DatePickerSetting>? = null
        var bottomButtonSettingsMap: List<BottomButtonSetting>? = null
        var bottomButtonGroupsMap: List<SettingGroup>? = null
        var templateGroupsMap: List<SettingGroup>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var success: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        // A cleared bit marks a nullable property that was present in the JSON
        var mask0 = -1
        // mask0 starts as -1, with every bit set. Each nullable key clears bit n for its option
        // index n. For example, "ErrorMessage" at index 16 ANDs with 0xfffeffff, clearing 0x10000.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name that is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be skipped, so the reader stays aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws a JsonDataException that names the property, the key
                    // and the reader's path. No mask bit is needed, because a non-null status
                    // itself marks the key as present.
                    status = booleanAdapter.fromJson(
                            reader
                    ) ?: throw Util.unexpectedNull(
                            "status",
                            "status", reader
                    )
                }

                1 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null. So "error": null later
                    // overwrites the default with null, while a missing "error" key leaves the
                    // default alone.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    settingGroupsMap = nullableListOfSettingGroupAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    dropdownSettingsMap = nullableListOfDropdownSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    sliderSettingsMap = nullableListOfSliderSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    webViewSettingsMap = nullableListOfBaseSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    // Informative items are decoded with the same BaseSetting list adapter as web
                    // view items.
                    informativeTextSettingsMap = nullableListOfBaseSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    textBoxSettingsMap = nullableListOfTextSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    // Text input items share the TextSetting adapter with text box items but land
                    // in a separate local.
                    textInputSettingsMap = nullableListOfTextSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    toggleSettingsMap = nullableListOfBaseSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    photoSettingsMap = nullableListOfBaseSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    datePickerSettingsMap = nullableListOfDatePickerSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    bottomButtonSettingsMap = nullableListOfBottomButtonSettingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    bottomButtonGroupsMap = nullableListOfSettingGroupAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    templateGroupsMap = nullableListOfSettingGroupAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    // Like status, this non-null key uses no mask bit, so bit 0x8000 is never
                    // cleared.
                    didSeamlesslyLogin = booleanAdapter.fromJson(
                            reader
                    ) ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader
                    )
                }

                16 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    // "Success" goes through the qualified adapter. A null result throws,
                    // reporting the property as isSuccess.
                    success = booleanAtForceStringToBooleanAdapter.fromJson(
                            reader
                    ) ?: throw Util.unexpectedNull(
                            "isSuccess",
                            "Success", reader
                    )
                }

                18 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }

                19 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(
                            reader
                    )
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }

                20 -> {
                    // A missing "TokenStatus" leaves tokenStatus null, so the object's default
                    // survives. An explicit null throws.
                    tokenStatus = intAdapter.fromJson(
                            reader
                    ) ?: throw Util.unexpectedNull(
                            "tokenStatus",
                            "TokenStatus", reader
                    )
                }

                21 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
            }
        }
        reader.endObject()
        // The no-argument constructor supplies the defaults that any absent key falls back to.
        val result = HomeDocumentListResponse()
        // The elvis operator keeps the constructor's default when the key never appeared.
        result.status = status ?: result.status
        // A zero bit means the key was present. For example, with input {"error": null}, branch 1
        // clears 0x2, this test passes, and error becomes null.
        if ((mask0 and 0x2) == 0) {
            result.error = error
        }
        if ((mask0 and 0x4) == 0) {
            result.settingGroupsMap = settingGroupsMap
        }
        if ((mask0 and 0x8) == 0) {
            result.dropdownSettingsMap = dropdownSettingsMap
        }
        if ((mask0 and 0x10) == 0) {
            result.sliderSettingsMap = sliderSettingsMap
        }
        if ((mask0 and 0x20) == 0) {
            result.webViewSettingsMap = webViewSettingsMap
        }
        if ((mask0 and 0x40) == 0) {
            result.informativeTextSettingsMap = informativeTextSettingsMap
        }
        if ((mask0 and 0x80) == 0) {
            result.textBoxSettingsMap = textBoxSettingsMap
        }
        if ((mask0 and 0x100) == 0) {
            result.textInputSettingsMap = textInputSettingsMap
        }
        if ((mask0 and 0x200) == 0) {
            result.toggleSettingsMap = toggleSettingsMap
        }
        if ((mask0 and 0x400) == 0) {
            result.photoSettingsMap = photoSettingsMap
        }
        if ((mask0 and 0x800) == 0) {
            result.datePickerSettingsMap = datePickerSettingsMap
        }
        if ((mask0 and 0x1000) == 0) {
            result.bottomButtonSettingsMap = bottomButtonSettingsMap
        }
        if ((mask0 and 0x2000) == 0) {
            result.bottomButtonGroupsMap = bottomButtonGroupsMap
        }
        if ((mask0 and 0x4000) == 0) {
            result.templateGroupsMap = templateGroupsMap
        }
        // The value from "DidSeamlesslyLogin" is assigned only if it was read. Otherwise the
        // default stays.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if ((mask0 and 0x10000) == 0) {
            result.errorMessage = errorMessage
        }
        // The "Success" value is stored in isSuccess. When the key is absent, the default stays.
        result.isSuccess = success ?: result.isSuccess
        if ((mask0 and 0x40000) == 0) {
            result.seamlessLoginData = seamlessLoginData
        }
        if ((mask0 and 0x80000) == 0) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if ((mask0 and 0x200000) == 0) {
            // The "TokenRedirectUrl" value (index 21, bit 0x200000) is stored in urlToken.
            result.urlToken = tokenRedirectUrl
        }
        return result
    }

    /**
     * A null value throws NullPointerException. Callers that need null output must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: HomeDocumentListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        // Keys are written in the same order as options, each through the adapter that read it, so
        // output parsed by fromJson restores the same properties.
        booleanAdapter.toJson(writer, value_.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.name("mobileSettingGroupItems")
        nullableListOfSettingGroupAdapter.toJson(writer, value_.settingGroupsMap)
        writer.name("dropdownSettingItems")
        nullableListOfDropdownSettingAdapter.toJson(writer, value_.dropdownSettingsMap)
        writer.name("sliderSettingItems")
        nullableListOfSliderSettingAdapter.toJson(writer, value_.sliderSettingsMap)
        writer.name("webViewSettingItems")
        nullableListOfBaseSettingAdapter.toJson(writer, value_.webViewSettingsMap)
        writer.name("informativeSettingItems")
        nullableListOfBaseSettingAdapter.toJson(writer, value_.informativeTextSettingsMap)
        writer.name("textBoxSettingItems")
        nullableListOfTextSettingAdapter.toJson(writer, value_.textBoxSettingsMap)
        writer.name("textInputBoxSettingItems")
        nullableListOfTextSettingAdapter.toJson(writer, value_.textInputSettingsMap)
        writer.name("toggleSettingItems")
        nullableListOfBaseSettingAdapter.toJson(writer, value_.toggleSettingsMap)
        writer.name("photoUploadSettingItems")
        nullableListOfBaseSettingAdapter.toJson(writer, value_.photoSettingsMap)
        writer.name("datePickerSettingItems")
        nullableListOfDatePickerSettingAdapter.toJson(writer, value_.datePickerSettingsMap)
        writer.name("bottomButtonSettingItems")
        nullableListOfBottomButtonSettingAdapter.toJson(writer, value_.bottomButtonSettingsMap)
        writer.name("bottomSettingGroupItems")
        nullableListOfSettingGroupAdapter.toJson(writer, value_.bottomButtonGroupsMap)
        writer.name("templateSettingGroupItemList")
        nullableListOfSettingGroupAdapter.toJson(writer, value_.templateGroupsMap)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        // isSuccess is written back through the qualified adapter, so that adapter's toJson
        // decides the output form.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        // urlToken is written under "TokenRedirectUrl", the same key fromJson reads it from.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
