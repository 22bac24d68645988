/*
 * Converts the home document template response between JSON and HomeDocumentTemplateResponse using
 * Moshi. The constructor looks up one delegate adapter per value type, and keys of the same type
 * share a delegate. fromJson and toJson both route each key through those delegates. Reading fills
 * local variables while scanning the object, then copies them onto a newly constructed response,
 * so a key left out of the JSON keeps the response's own default. Writing uses the same JSON names
 * the reader matches, so toJson output can be read back by fromJson.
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

/**
 * Each instance resolves its delegate adapters once from the given Moshi at construction; fromJson
 * keeps all per-call state in local variables.
 */
class HomeDocumentTemplateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDocumentTemplateResponse>() {
    /**
     * A name's position in this list is the index selectName returns, and the when branches 0 to
     * 21 in fromJson depend on it: "status" is 0 and "TokenRedirectUrl" is 21. Inserting or
     * reordering a name shifts every later index, so the branches must move with it. Names are
     * matched exactly, so "Success" and "success" are different keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error", "mobileSettingGroupItems",
            "dropdownSettingItems", "sliderSettingItems", "webViewSettingItems", "informativeSettingItems",
            "textBoxSettingItems", "textInputBoxSettingItems", "toggleSettingItems", "photoUploadSettingItems",
            "datePickerSettingItems", "bottomButtonSettingItems", "bottomSettingGroupItems",
            "templateSettingGroupItemList", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by "status" and "DidSeamlesslyLogin". The last argument only names a property for
     * Moshi's lookup messages; it does not choose a JSON key.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "status")

    /**
     * Shared by "error", "ErrorMessage" and "TokenRedirectUrl"; a JSON null comes back as Kotlin
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    /**
     * Shared by "mobileSettingGroupItems", "bottomSettingGroupItems" and
     * "templateSettingGroupItemList", which all decode to lists of SettingGroup.
     */
    private val nullableListOfSettingGroupAdapter: JsonAdapter<List<SettingGroup>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, SettingGroup::class.java), emptySet(), "settingGroupsMap")

    private val nullableListOfDropdownSettingAdapter: JsonAdapter<List<DropdownSetting>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, DropdownSetting::class.java), emptySet(), "dropdownSettingsMap")

    private val nullableListOfSliderSettingAdapter: JsonAdapter<List<SliderSetting>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, SliderSetting::class.java), emptySet(), "sliderSettingsMap")

    /**
     * One adapter serves the four keys typed as List<BaseSetting>: web view, informative, toggle
     * and photo upload items. How each element is decoded depends on whatever adapter Moshi
     * resolves for BaseSetting.
     */
    private val nullableListOfBaseSettingAdapter: JsonAdapter<List<BaseSetting>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, BaseSetting::class.java), emptySet(), "webViewSettingsMap")

    /**
     * Shared by "textBoxSettingItems" and "textInputBoxSettingItems".
     */
    private val nullableListOfTextSettingAdapter: JsonAdapter<List<TextSetting>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, TextSetting::class.java), emptySet(), "textBoxSettingsMap")

    private val nullableListOfDatePickerSettingAdapter: JsonAdapter<List<DatePickerSetting>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, DatePickerSetting::class.java), emptySet(), "datePickerSettingsMap")

    private val nullableListOfBottomButtonSettingAdapter: JsonAdapter<List<BottomButtonSetting>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, BottomButtonSetting::class.java), emptySet(), "bottomButtonSettingsMap")

    /**
     * Requests Boolean with the ForceStringToBoolean qualifier, so Moshi returns the adapter
     * registered for that annotation rather than booleanAdapter. Only "Success" goes through it,
     * both when reading and when writing.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    /**
     * This and the next adapter decode single objects, not lists; a JSON null yields null.
     */
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
            emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * Only "TokenStatus" uses this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    /**
     * A fixed label for debugging output; it names the target type and reads no state.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("HomeDocumentTemplateResponse").append(')')
    }

    /**
     * Reads one JSON object and, on success, returns a new response. Unknown keys are skipped. If
     * a key appears twice, the later value wins, because each branch overwrites its local.
     * Malformed JSON or a value of the wrong type surfaces as the exception thrown by the reader
     * or the delegate adapter.
     */
    override fun fromJson(reader: JsonReader): HomeDocumentTemplateResponse {
    	// The four non-null values (status, DidSeamlesslyLogin, Success, TokenStatus) need no
    	// presence flag. Their local stays null only when the key is missing, because a JSON null
    	// for them throws.
    	var localStatus: Boolean? = null
        var localError: String? = null
        // Each nullable value is paired with a Present flag because a null local alone cannot tell
        // a missing key from an explicit JSON null, and the response is built differently for
        // those two cases.
        var localErrorPresent = false
        var localSettingGroupsMap: List<SettingGroup>? = null
        var localSettingGroupsMapPresent = false
        var localDropdownSettingsMap: List<DropdownSetting>? = null
        var localDropdownSettingsMapPresent = false
        var localSliderSettingsMap: List<SliderSetting>? = null
        var localSliderSettingsMapPresent = false
        var localWebViewSettingsMap: List<BaseSetting>? = null
        var localWebViewSettingsMapPresent = false
        // Informative, toggle and photo lists share the BaseSetting adapter with the web view list
        // but keep separate locals, so each key lands in its own property.
        var localInformativeTextSettingsMap: List<BaseSetting>? = null
        var localInformativeTextSettingsMapPresent = false
        var localTextBoxSettingsMap: List<TextSetting>? = null
        var localTextBoxSettingsMapPresent = false
        var localTextInputSettingsMap: List<TextSetting>? = null
        var localTextInputSettingsMapPresent = false
        var localToggleSettingsMap: List<BaseSetting>? = null
        var localToggleSettingsMapPresent = false
        var localPhotoSettingsMap: List<BaseSetting>? = null
        var localPhotoSettingsMapPresent = false
        var localDatePickerSettingsMap: List<DatePickerSetting>? = null
        var localDatePickerSettingsMapPresent = false
        var localBottomButtonSettingsMap: List<BottomButtonSetting>? = null
        var localBottomButtonSettingsMapPresent = false
        var localBottomButtonGroupsMap: List<SettingGroup>? = null
        var localBottomButtonGroupsMapPresent = false
        var localTemplateGroupsMap: List<SettingGroup>? = null
        var localTemplateGroupsMapPresent = false
        var localDidSeamlesslyLogin: Boolean? = null
        var localErrorMessage: String? = null
        var localErrorMessagePresent = false
        var localIsSuccess: Boolean? = null
        var localSeamlessLoginData: SeamlessLoginData? = null
        var localSeamlessLoginDataPresent = false
        var localSelectedCustomerPermissions: CustomerPermissionItem? = null
        var localSelectedCustomerPermissionsPresent = false
        var localTokenStatus: Int? = null
        var localUrlToken: String? = null
        var localUrlTokenPresent = false
        // Pairs with the endObject after the loop; if the top-level value is not an object, the
        // reader throws here.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against options and returns its index. When
            // nothing matches, it returns -1 without consuming the name.
            when (reader.selectName(options)) {
                // A JSON null for "status" throws a JsonDataException that names both the property
                // and the JSON key; a missing "status" just leaves the local null.
                0 -> localStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)

                // An explicit JSON null is kept: the local becomes null, yet the flag still
                // records that the key was seen.
                1 -> {
                    // Presence is checked after the reader loop
                    localError = nullableStringAdapter.fromJson(reader)
                    localErrorPresent = true
                    // continue only moves on to the next key, the same as falling out of the when
                    // would.
                    continue
                }

                2 -> {
                    // Presence is checked after the reader loop
                    localSettingGroupsMap = nullableListOfSettingGroupAdapter.fromJson(reader)
                    localSettingGroupsMapPresent = true
                    continue
                }

                3 -> {
                    // Presence is checked after the reader loop
                    localDropdownSettingsMap = nullableListOfDropdownSettingAdapter.fromJson(reader)
                    localDropdownSettingsMapPresent = true
                    continue
                }

                4 -> {
                    // Presence is checked after the reader loop
                    localSliderSettingsMap = nullableListOfSliderSettingAdapter.fromJson(reader)
                    localSliderSettingsMapPresent = true
                    continue
                }

                5 -> {
                    // Presence is checked after the reader loop
                    localWebViewSettingsMap = nullableListOfBaseSettingAdapter.fromJson(reader)
                    localWebViewSettingsMapPresent = true
                    continue
                }

                6 -> {
                    // Presence is checked after the reader loop
                    localInformativeTextSettingsMap = nullableListOfBaseSettingAdapter.fromJson(reader)
                    localInformativeTextSettingsMapPresent = true
                    continue
                }

                7 -> {
                    // Presence is checked after the reader loop
                    localTextBoxSettingsMap = nullableListOfTextSettingAdapter.fromJson(reader)
                    localTextBoxSettingsMapPresent = true
                    continue
                }

                8 -> {
                    // Presence is checked after the reader loop
                    localTextInputSettingsMap = nullableListOfTextSettingAdapter.fromJson(reader)
                    localTextInputSettingsMapPresent = true
                    continue
                }

                9 -> {
                    // Presence is checked after the reader loop
                    localToggleSettingsMap = nullableListOfBaseSettingAdapter.fromJson(reader)
                    localToggleSettingsMapPresent = true
                    continue
                }

                10 -> {
                    // Presence is checked after the reader loop
                    localPhotoSettingsMap = nullableListOfBaseSettingAdapter.fromJson(reader)
                    localPhotoSettingsMapPresent = true
                    continue
                }

                11 -> {
                    // Presence is checked after the reader loop
                    localDatePickerSettingsMap = nullableListOfDatePickerSettingAdapter.fromJson(reader)
                    localDatePickerSettingsMapPresent = true
                    continue
                }

                12 -> {
                    // Presence is checked after the reader loop
                    localBottomButtonSettingsMap = nullableListOfBottomButtonSettingAdapter.fromJson(reader)
                    localBottomButtonSettingsMapPresent = true
                    continue
                }

                13 -> {
                    // Presence is checked after the reader loop
                    localBottomButtonGroupsMap = nullableListOfSettingGroupAdapter.fromJson(reader)
                    localBottomButtonGroupsMapPresent = true
                    continue
                }

                14 -> {
                    // Presence is checked after the reader loop
                    localTemplateGroupsMap = nullableListOfSettingGroupAdapter.fromJson(reader)
                    localTemplateGroupsMapPresent = true
                    continue
                }

                // Unlike "Success", this key uses the plain booleanAdapter, not the
                // ForceStringToBoolean one.
                15 -> localDidSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                        "DidSeamlesslyLogin", reader)

                16 -> {
                    // Presence is checked after the reader loop
                    localErrorMessage = nullableStringAdapter.fromJson(reader)
                    localErrorMessagePresent = true
                    continue
                }

                // This is the only branch that uses the qualified adapter; a null result still
                // throws, so the qualifier does not make "Success" nullable.
                17 -> localIsSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess",
                        "Success", reader)

                18 -> {
                    // Presence is checked after the reader loop
                    localSeamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    localSeamlessLoginDataPresent = true
                    continue
                }

                19 -> {
                    // Presence is checked after the reader loop
                    localSelectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    localSelectedCustomerPermissionsPresent = true
                    continue
                }

                // A null for "TokenStatus" throws with both names; a missing key leaves the
                // constructor's token status in place when the response is built.
                20 -> localTokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                        "TokenStatus", reader)

                // The value is stored in urlToken even though the key is "TokenRedirectUrl";
                // toJson writes it back under that same key.
                21 -> {
                    // Presence is checked after the reader loop
                    localUrlToken = nullableStringAdapter.fromJson(reader)
                    localUrlTokenPresent = true
                    continue
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName is required because selectName left the unmatched name unread;
                    // skipValue then skips the whole value, including nested arrays and objects.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. The response is built only after the whole object has been
        // read, so a failure anywhere above produces no partial response.
        reader.endObject()
        // Created with its no-arg constructor so that its own defaults remain for every key the
        // JSON omitted.
        val response = HomeDocumentTemplateResponse()
        // The elvis keeps the default when the key was absent. For example, {} leaves status at
        // whatever the constructor set, while {"status":false} sets false.
        response.status = localStatus ?: response.status
        // Assigned only when the key was present. For example, {"error":null} clears error to
        // null, while {} keeps the constructor's value. Every nullable field below follows this
        // rule.
        if (localErrorPresent) {
            response.error = localError
        }
        if (localSettingGroupsMapPresent) {
            response.settingGroupsMap = localSettingGroupsMap
        }
        if (localDropdownSettingsMapPresent) {
            response.dropdownSettingsMap = localDropdownSettingsMap
        }
        if (localSliderSettingsMapPresent) {
            response.sliderSettingsMap = localSliderSettingsMap
        }
        if (localWebViewSettingsMapPresent) {
            response.webViewSettingsMap = localWebViewSettingsMap
        }
        if (localInformativeTextSettingsMapPresent) {
            response.informativeTextSettingsMap = localInformativeTextSettingsMap
        }
        if (localTextBoxSettingsMapPresent) {
            response.textBoxSettingsMap = localTextBoxSettingsMap
        }
        if (localTextInputSettingsMapPresent) {
            response.textInputSettingsMap = localTextInputSettingsMap
        }
        if (localToggleSettingsMapPresent) {
            response.toggleSettingsMap = localToggleSettingsMap
        }
        if (localPhotoSettingsMapPresent) {
            response.photoSettingsMap = localPhotoSettingsMap
        }
        if (localDatePickerSettingsMapPresent) {
            response.datePickerSettingsMap = localDatePickerSettingsMap
        }
        if (localBottomButtonSettingsMapPresent) {
            response.bottomButtonSettingsMap = localBottomButtonSettingsMap
        }
        if (localBottomButtonGroupsMapPresent) {
            response.bottomButtonGroupsMap = localBottomButtonGroupsMap
        }
        if (localTemplateGroupsMapPresent) {
            response.templateGroupsMap = localTemplateGroupsMap
        }
        // Uses the same keep-the-default rule as status, because a present key can never leave the
        // local null.
        response.didSeamlesslyLogin = localDidSeamlesslyLogin ?: response.didSeamlesslyLogin
        if (localErrorMessagePresent) {
            response.errorMessage = localErrorMessage
        }
        // A missing "Success" keeps the constructor's isSuccess; a present one holds whatever the
        // qualified adapter decoded.
        response.isSuccess = localIsSuccess ?: response.isSuccess
        if (localSeamlessLoginDataPresent) {
            response.seamlessLoginData = localSeamlessLoginData
        }
        if (localSelectedCustomerPermissionsPresent) {
            response.selectedCustomerPermissions = localSelectedCustomerPermissions
        }
        // A missing "TokenStatus" keeps the constructor's tokenStatus.
        response.tokenStatus = localTokenStatus ?: response.tokenStatus
        if (localUrlTokenPresent) {
            response.urlToken = localUrlToken
        }
        return response
    }

    /**
     * Writes all 22 keys, in the same order as options, whatever the values are.
     */
    override fun toJson(writer: JsonWriter, value: HomeDocumentTemplateResponse?) {
        // Rejects a null response outright; a caller that needs to write a null response must wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        // Uses the same booleanAdapter as fromJson, so status round-trips through the same
        // delegate.
        booleanAdapter.toJson(writer, value.status)
        writer.name("error")
        // For a null property the delegate writes a JSON null. Moshi's JsonWriter then drops the
        // name too unless serializeNulls is enabled, so nullable keys can be missing from the
        // output.
        nullableStringAdapter.toJson(writer, value.error)
        writer.name("mobileSettingGroupItems")
        nullableListOfSettingGroupAdapter.toJson(writer, value.settingGroupsMap)
        writer.name("dropdownSettingItems")
        nullableListOfDropdownSettingAdapter.toJson(writer, value.dropdownSettingsMap)
        writer.name("sliderSettingItems")
        nullableListOfSliderSettingAdapter.toJson(writer, value.sliderSettingsMap)
        writer.name("webViewSettingItems")
        // Four properties are written through this one BaseSetting list adapter, each under its
        // own key.
        nullableListOfBaseSettingAdapter.toJson(writer, value.webViewSettingsMap)
        writer.name("informativeSettingItems")
        nullableListOfBaseSettingAdapter.toJson(writer, value.informativeTextSettingsMap)
        writer.name("textBoxSettingItems")
        nullableListOfTextSettingAdapter.toJson(writer, value.textBoxSettingsMap)
        writer.name("textInputBoxSettingItems")
        nullableListOfTextSettingAdapter.toJson(writer, value.textInputSettingsMap)
        writer.name("toggleSettingItems")
        nullableListOfBaseSettingAdapter.toJson(writer, value.toggleSettingsMap)
        writer.name("photoUploadSettingItems")
        nullableListOfBaseSettingAdapter.toJson(writer, value.photoSettingsMap)
        writer.name("datePickerSettingItems")
        nullableListOfDatePickerSettingAdapter.toJson(writer, value.datePickerSettingsMap)
        writer.name("bottomButtonSettingItems")
        nullableListOfBottomButtonSettingAdapter.toJson(writer, value.bottomButtonSettingsMap)
        writer.name("bottomSettingGroupItems")
        // bottomButtonGroupsMap and templateGroupsMap reuse the SettingGroup list adapter,
        // matching how fromJson reads them.
        nullableListOfSettingGroupAdapter.toJson(writer, value.bottomButtonGroupsMap)
        writer.name("templateSettingGroupItemList")
        nullableListOfSettingGroupAdapter.toJson(writer, value.templateGroupsMap)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        // Written through the qualified adapter, so "Success" comes out in whatever form that
        // adapter produces, the same adapter fromJson reads it with.
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        // tokenStatus is a non-null Int, so this key is always written with a value.
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        // urlToken goes out under "TokenRedirectUrl", the key that fromJson maps back to the same
        // property.
        nullableStringAdapter.toJson(writer, value.urlToken)
        // Closes the object opened by beginObject above; the two calls must stay paired for the
        // writer to produce valid JSON.
        writer.endObject()
    }
}
