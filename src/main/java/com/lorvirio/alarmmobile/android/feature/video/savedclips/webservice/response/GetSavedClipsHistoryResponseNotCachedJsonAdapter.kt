/*
 * Moshi adapter that turns a JSON object into a GetSavedClipsHistoryResponseNotCached and writes
 * one back out. fromJson first reads each known key into a local variable, then builds the object
 * with only the history list in its constructor and sets the remaining parent properties in an
 * apply block. Non-null fields that are absent from the JSON keep their existing values. Nullable
 * fields are assigned only when their key actually appeared. toJson writes all eight keys in the
 * same fixed order as the options list.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSavedClipsHistoryResponseNotCachedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSavedClipsHistoryResponseNotCached>() {
    /**
     * The order of these names sets the indices that selectName returns, and the when branches in
     * fromJson depend on them (0 is SavedClipsHistoryItems, 7 is TokenRedirectUrl), so reordering
     * the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SavedClipsHistoryItems",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Types.newParameterizedType builds the runtime type List<SavedClipsHistoryItem>, so Moshi can
     * resolve an adapter for the list elements instead of a raw List.
     */
    private val listOfSavedClipsHistoryItemAdapter: JsonAdapter<List<SavedClipsHistoryItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SavedClipsHistoryItem::class.java), emptySet(), "savedClipsHistoryItems")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi use the adapter registered for that
     * annotation rather than the plain Boolean adapter. It is used only for the Success key.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")

    /**
     * The capacity 59 is exact: 21 characters for "GeneratedJsonAdapter(", 37 for the class name
     * and 1 for ')'.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetSavedClipsHistoryResponseNotCached").append(')')
    }

    override fun fromJson(reader: JsonReader):GetSavedClipsHistoryResponseNotCached {
        var savedClipsHistoryItems: List<SavedClipsHistoryItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags tell an explicit JSON null apart from a missing key for nullable fields,
        // since the value alone is null in both cases.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for a name it
            // does not know.
            when (reader.selectName(options)) {
                // An explicit null list throws unexpectedNull, which names both the Kotlin
                // property and the JSON key.
                0 -> savedClipsHistoryItems = listOfSavedClipsHistoryItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("savedClipsHistoryItems", "SavedClipsHistoryItems",
                                reader)
                // An explicit null for a non-null primitive such as DidSeamlesslyLogin or
                // TokenStatus throws instead of falling back to the default.
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                        reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                        "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown keys are dropped by skipping both the name and its value, which
                    // leaves the reader on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The history list is the only constructor argument. If its key never appears,
        // missingProperty is thrown after the whole object has been consumed.
        return GetSavedClipsHistoryResponseNotCached(
                savedClipsHistoryItems = savedClipsHistoryItems ?: throw Util.missingProperty("savedClipsHistoryItems",
                "SavedClipsHistoryItems", reader)
        ).apply {
            // If a key is absent, the local stays null and the property keeps its initial value.
            // For example, JSON without TokenStatus leaves tokenStatus unchanged.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // For example, "ErrorMessage": null sets errorMessage to null, while a missing
            // ErrorMessage key leaves it untouched.
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * A null value throws instead of writing JSON null; nullSafe() must wrap the adapter for
     * nullable use.
     */
    override fun toJson(writer: JsonWriter, value_: GetSavedClipsHistoryResponseNotCached?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SavedClipsHistoryItems")
        listOfSavedClipsHistoryItemAdapter.toJson(writer, value_.savedClipsHistoryItems)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        // The JSON key TokenRedirectUrl maps to the urlToken property, matching read branch 7.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
