/*
 * Reads and writes GetEventHistoryFiltersVideoResponse with Moshi, using the same eight keys as
 * the plain filters adapter. Because the response class carries @JsonClass(generateAdapter =
 * true), Moshi locates this class by name and passes in the Moshi instance. The constructor uses
 * that instance once to resolve every delegate adapter. fromJson buffers each recognised key into
 * a local, then constructs a new response and copies the values in, and toJson emits the keys in
 * fixed order.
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

class GetEventHistoryFiltersVideoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEventHistoryFiltersVideoResponse>() {
    /**
     * Indexes 0 to 7 must match the branch numbers in fromJson. Adding a name anywhere but the end
     * renumbers every branch after it.
     */
    private val options = JsonReader.Options.of(
        "FilterList",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl",
    )
    /**
     * Built with Types.newParameterizedType so Moshi sees the EventFilterItem element type, which
     * a bare List class would not carry.
     */
    private val nullableListOfEventFilterItemAdapter = moshi.adapter<List<EventFilterItem>?>(
        Types.newParameterizedType(
            List::class.java,
            EventFilterItem::class.java,
        ),
        emptySet(),
        "filterList",
    )
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "didSeamlesslyLogin",
    )
    /**
     * Shared by ErrorMessage and TokenRedirectUrl in both fromJson and toJson.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "errorMessage",
    )
    /**
     * Carries the ForceStringToBoolean qualifier, so Success is read and written by the adapter
     * registered for that annotation rather than Moshi's built-in Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        setOf(ForceStringToBoolean()),
        "isSuccess",
    )
    private val nullableSeamlessLoginDataAdapter = moshi.adapter<SeamlessLoginData?>(
        SeamlessLoginData::class.java,
        emptySet(),
        "seamlessLoginData",
    )
    private val nullableCustomerPermissionItemAdapter = moshi.adapter<CustomerPermissionItem?>(
        CustomerPermissionItem::class.java,
        emptySet(),
        "selectedCustomerPermissions",
    )
    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "tokenStatus",
    )

    /**
     * 57 is the exact output length: 21 characters of prefix, 35 of class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("GetEventHistoryFiltersVideoResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetEventHistoryFiltersVideoResponse {
        var filterList: List<EventFilterItem>? = null
        // Each nullable field has a companion flag. An explicit null can then overwrite the
        // default, while a missing key leaves it untouched.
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
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including any nested object or array, so
                    // an unknown key of any shape is passed over.
                    reader.skipValue()
                }
                0 -> {
                    filterList = nullableListOfEventFilterItemAdapter.fromJson(reader)
                    filterListSet = true
                }
                1 -> {
                    // A JSON null here throws with the property name, the JSON key and the
                    // reader's path. Success and TokenStatus follow the same rule, while a missing
                    // key just keeps the default.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader,
                    )
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess",
                        "Success",
                        reader,
                    )
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus",
                        "TokenStatus",
                        reader,
                    )
                }
                7 -> {
                    // The TokenRedirectUrl key fills urlToken.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                else -> { }
            }
        }
        reader.endObject()
        // Example: {"FilterList":[],"TokenStatus":2,"Foo":"x"} sets filterList to an empty list
        // and tokenStatus to 2, and skips Foo. The other six properties keep their defaults from
        // the no-argument constructor.
        return GetEventHistoryFiltersVideoResponse().apply {
            if (filterListSet) {
                this.filterList = filterList
            }
            // A null local here can only mean the key never appeared, so the property keeps its
            // default.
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

    /**
     * A null argument throws instead of writing JSON null. Wrap the adapter with nullSafe() to
     * allow null.
     */
    override fun toJson(writer: JsonWriter, value: GetEventHistoryFiltersVideoResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Every key is written in options order, null or not. Null pairs are kept or dropped
        // according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("FilterList")
        nullableListOfEventFilterItemAdapter.toJson(writer, value.filterList)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
