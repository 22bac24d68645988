/*
 * Reads and writes GetDeviceStatusHistoryResponse as JSON with Moshi, covering its own
 * HistoryItems list and the shared response fields it assigns after construction. fromJson walks
 * the object once, matching each key against the options table and handing the value to a per-type
 * delegate adapter obtained from the Moshi instance, while unknown keys are skipped. Only
 * HistoryItems is required; the other values replace the object's defaults only when their keys
 * are present. toJson writes all eight keys in a fixed order with the same delegates, so Success
 * goes through the ForceStringToBoolean-qualified adapter in both directions.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice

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
 * A [JsonAdapter] for [GetDeviceStatusHistoryResponse].
 */
internal class GetDeviceStatusHistoryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetDeviceStatusHistoryResponse>() {
    /**
     * Key order here defines the indices returned by selectName in fromJson, 0 for HistoryItems
     * through 7 for TokenRedirectUrl, so inserting or reordering a key means renumbering the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("HistoryItems",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Delegate for the whole list, resolved by Moshi for List<Item>; the trailing name only labels
     * the property in error messages.
     */
    private val listOfItemAdapter: JsonAdapter<List<GetDeviceStatusHistoryResponse.Item>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        GetDeviceStatusHistoryResponse.Item::class.java), emptySet(), "historyItems")

    /**
     * Plain boolean delegate, used only for DidSeamlesslyLogin; Success uses the qualified
     * delegate below instead.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl even though only the first field is named here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi pick the adapter registered for that
     * annotation rather than the plain boolean one; only the Success key uses it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "tokenStatus")

    /**
     * 52 is the exact length of the resulting text, 21 characters of prefix, 30 of type name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("GetDeviceStatusHistoryResponse")
        append(')')
    }

    /**
     * Each local starts as null, meaning not seen; nullable properties also get a Set flag so a
     * JSON null that was actually sent can be told apart from a missing key.
     */
    override fun fromJson(reader: JsonReader): GetDeviceStatusHistoryResponse {
        var historyItems: List<GetDeviceStatusHistoryResponse.Item>? = null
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
                // A HistoryItems value that is present but null throws unexpectedNull here, while
                // a missing key fails later with missingProperty.
                0 -> historyItems = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("historyItems",
                    "HistoryItems", reader)

                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                    "DidSeamlesslyLogin", reader)

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
                    "Success", reader)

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
                    // The TokenRedirectUrl key lands in the urlToken property, reusing the
                    // nullable string delegate.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                -1 -> {
                    // selectName returns -1 for keys not in options; both the name and its whole
                    // value, nested or not, are consumed so the loop stays on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor takes only historyItems; the remaining fields are assigned afterwards on
        // the built object inside apply.
        return GetDeviceStatusHistoryResponse(
            historyItems = historyItems ?: throw Util.missingProperty("historyItems", "HistoryItems", reader)).apply {
                // Non-null fields fall back to the value the object already holds when their key
                // was absent, so a reply without TokenStatus leaves tokenStatus at its initial
                // value.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                // Nullable fields are assigned only when their key appeared, so "ErrorMessage":
                // null clears the message while an absent key keeps the default.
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
     * A null response is rejected rather than written as JSON null; callers needing that must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GetDeviceStatusHistoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as the options table, and urlToken goes out under the
        // name TokenRedirectUrl.
        writer.name("HistoryItems")
        listOfItemAdapter.toJson(writer, value_.historyItems)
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
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
