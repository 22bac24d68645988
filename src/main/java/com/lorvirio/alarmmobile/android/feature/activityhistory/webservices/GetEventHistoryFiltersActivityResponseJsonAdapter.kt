/*
 * Converts GetEventHistoryFiltersActivityResponse to and from JSON for Moshi. The options table
 * fixes the JSON names, and selectName turns each name into an index that the when branches in
 * fromJson match. Each property has a delegate adapter built once from the Moshi instance.
 * fromJson collects values into locals, then copies onto a fresh default-constructed object only
 * the values whose keys appeared, so absent keys keep the class defaults. toJson emits each
 * property under its key, in the same order as the options table.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetEventHistoryFiltersActivityResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetEventHistoryFiltersActivityResponse>() {
    /**
     * Index i here is branch i in fromJson, so adding or reordering a name must shift the matching
     * branch. The name TokenRedirectUrl feeds the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("FilterList",
        "DidSeamlesslyLogin", "ErrorMessage", "Success",
        "SeamlessLoginData", "SelectedCustomerPermissions",
        "TokenStatus", "TokenRedirectUrl")

    /**
     * The third argument only names the property in Moshi's error messages.
     */
    private val nullableListOfEventFilterItemAdapter:
            JsonAdapter<List<EventFilterItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            EventFilterItem::class.java), emptySet(), "filterList")

    /**
     * This is a primitive boolean adapter, so a JSON null here fails instead of yielding null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, which are both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi pick the adapter registered for that
     * annotation for the Success key. What that adapter accepts is defined there.
     */
    private val booleanAtForceStringToBooleanAdapter:
            JsonAdapter<@JvmSuppressWildcards Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter:
            JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(),
            "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter:
            JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    /**
     * Reads and writes TokenStatus as a primitive int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("GetEventHistoryFiltersActivityResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): GetEventHistoryFiltersActivityResponse {
        var filterList: List<EventFilterItem>? = null
        // The xSet flags let fromJson tell an absent key from a key present with null for nullable
        // properties. Non-nullable properties use a null local as the absent marker, because their
        // adapters never yield null.
        var filterListSet = false
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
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
            // selectName returns the option index, or -1 for a name not in options. Example:
            // {"Success":"true","Foo":1} gives 3 and then -1, so Foo is skipped.
            when (reader.selectName(options)) {
                0 -> {
                    filterList = nullableListOfEventFilterItemAdapter.fromJson(reader)
                    filterListSet = true
                }
                // A JSON null for these non-nullable fields fails, with the property and JSON
                // names in the message, rather than overwriting the default.
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success",
                            reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus",
                            reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built with the no-arg constructor, then filled in apply. Example: a body with only
        // FilterList leaves errorMessage, tokenStatus and the rest at whatever the class
        // initializes them to.
        return GetEventHistoryFiltersActivityResponse().apply {
            // This runs even when the value was JSON null, so "FilterList": null clears the
            // default, while an absent key leaves it alone.
            if (filterListSet) {
                this.filterList = filterList
            }
            // The Elvis operator keeps the constructor default when the key was absent.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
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

    override fun toJson(writer: JsonWriter, value_: GetEventHistoryFiltersActivityResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // toJson uses the same delegate adapters as fromJson, so Success goes through the
        // ForceStringToBoolean-qualified adapter in both directions.
        writer.beginObject()
        writer.name("FilterList")
        nullableListOfEventFilterItemAdapter.toJson(writer, value_.filterList)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer,
            value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        // urlToken is written back under TokenRedirectUrl, the same name fromJson reads it from.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
