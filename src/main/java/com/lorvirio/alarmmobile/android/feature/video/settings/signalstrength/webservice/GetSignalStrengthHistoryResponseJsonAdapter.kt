/*
 * Reads and writes GetSignalStrengthHistoryResponse as JSON with Moshi, covering its HistoryItems
 * list and the fields inherited from BaseResponse, such as Success, ErrorMessage and TokenStatus.
 * fromJson matches each key against a fixed options table and hands each value to a per-type
 * adapter obtained once from the Moshi instance. It then builds the object from the list and
 * overwrites inherited fields only where the JSON supplied them. toJson writes the same eight
 * names in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSignalStrengthHistoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSignalStrengthHistoryResponse>() {
    /**
     * Each name's position is the index that selectName returns in fromJson, from 0 for
     * HistoryItems to 7 for TokenRedirectUrl. Reordering this list means renumbering the when
     * branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("HistoryItems",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Each list entry is decoded by the adapter Moshi supplies for
     * GetSignalStrengthHistoryResponse.Item, so the rules for a single reading live there.
     */
    private val listOfItemAdapter: JsonAdapter<List<GetSignalStrengthHistoryResponse.Item>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            GetSignalStrengthHistoryResponse.Item::class.java), emptySet(), "historyItems")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Used for both ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi pick a different Boolean adapter for Success
     * than the plain one used for DidSeamlesslyLogin. The values it accepts are decided by that
     * qualifier's adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "tokenStatus")

    /**
     * The capacity 54 only sizes the buffer. The result is
     * GeneratedJsonAdapter(GetSignalStrengthHistoryResponse).
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("GetSignalStrengthHistoryResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetSignalStrengthHistoryResponse {
        // Every local starts null, so for the non-null fields a null after the loop means the key
        // never appeared.
        var historyItems: List<GetSignalStrengthHistoryResponse.Item>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        // Filled from the TokenRedirectUrl key and later assigned to the urlToken property.
        var urlToken: String? = null
        reader.beginObject()
        // For nullable fields, null is also a valid parsed value, so these flags record whether
        // the key appeared at all. An explicit null then overwrites the inherited value, while a
        // missing key leaves it untouched.
        var seamlessLoginData_set = false
        var selectedCustomerPermissions_set = false
        var errorMessage_set = false
        var urlToken_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a non-null field throws here at once, instead of
                    // being treated like a missing key.
                    historyItems = listOfItemAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("historyItems", "HistoryItems", reader)
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_set = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_set = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_set = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key or
                    // at the end of the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // HistoryItems is the only key whose absence throws. Every other field keeps what
        // BaseResponse initialised it to unless the JSON provided it, which the apply block
        // patches in.
        return GetSignalStrengthHistoryResponse(
                historyItems = historyItems ?: throw Util.missingProperty("historyItems", "HistoryItems", reader)
        ).apply {
            // A missing DidSeamlesslyLogin, Success or TokenStatus leaves the existing value in
            // place. For example, JSON without TokenStatus keeps tokenStatus as BaseResponse set
            // it.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessage_set) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginData_set) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissions_set) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlToken_set) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetSignalStrengthHistoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the options-table order, HistoryItems first and TokenRedirectUrl
        // last.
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
