/*
 * Reads and writes CreateNoonlightNoteResponse as JSON with Moshi, mapping seven capitalised JSON
 * names to the inherited response properties. The constructor fetches one delegate adapter per
 * value type from the given Moshi instance. fromJson walks the object once, matches each name
 * against options by index and keeps the values in locals. Only then does it copy them onto a new
 * instance, so fields absent from the JSON keep their constructor defaults. toJson writes the same
 * seven names in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreateNoonlightNoteResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateNoonlightNoteResponse>() {
    /**
     * Each name's position is the index selectName returns, so the order must match the when
     * branches 0 to 6; TokenRedirectUrl fills urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl, which are both nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")
    /**
     * Carries the ForceStringToBoolean qualifier, so Moshi picks the adapter registered for that
     * qualifier instead of the plain Boolean one; it is used only for Success.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()),
                    "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")
    /**
     * Capacity 49 is the exact length: 21 characters for GeneratedJsonAdapter(, 27 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("CreateNoonlightNoteResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateNoonlightNoteResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // A null local cannot tell an absent name from an explicit null for the nullable fields,
        // so these flags record whether the name appeared at all.
        var errorMessage_set = false
        var seamlessLoginData_set = false
        var selectedCustomerPermissions_set = false
        var urlToken_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws, since the target property is a non-null Boolean,
                    // while a missing name is fine and leaves the default.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_set = true
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
                            "Success", reader)
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_set = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_set = true
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                            "TokenStatus", reader)
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_set = true
                }
                -1 -> {
                    // Names not in options are skipped together with their whole value, so extra
                    // server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Non-null fields fall back to the constructor default when absent, and nullable fields
        // are overwritten only when their name appeared, even with null. For
        // {"ErrorMessage":null,"TokenStatus":3}, errorMessage becomes null, tokenStatus becomes 3,
        // and the other five keep their defaults.
        return CreateNoonlightNoteResponse().apply {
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

    override fun toJson(writer: JsonWriter, value_: CreateNoonlightNoteResponse?) {
        // Null is rejected here, so callers who want null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, each under the same name that options reads it from.
        writer.beginObject()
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
