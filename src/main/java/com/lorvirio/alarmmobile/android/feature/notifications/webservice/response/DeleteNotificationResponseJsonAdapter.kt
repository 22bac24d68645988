/*
 * Reads and writes the JSON body of a delete-notification response with Moshi. fromJson collects
 * each recognised key into a local, builds the response with its no-argument constructor, then
 * copies in only the fields whose keys appeared. Every field is therefore optional, and an empty
 * object {} yields all defaults. toJson writes all seven keys in a fixed order. The nested
 * adapters are resolved from the supplied Moshi once, at construction, and reused.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [DeleteNotificationResponse].
 */
class DeleteNotificationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeleteNotificationResponse>() {

    /**
     * Positions here are the when-branch numbers in fromJson: DidSeamlesslyLogin is 0, and
     * TokenRedirectUrl, which fills urlToken, is 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("DidSeamlesslyLogin",
                "ErrorMessage",
                "Success",
                "SeamlessLoginData",
                "SelectedCustomerPermissions",
                "TokenStatus",
                "TokenRedirectUrl")

    /**
     * Plain boolean adapter, used only for DidSeamlesslyLogin; the string argument only labels
     * error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(),
            "didSeamlesslyLogin")

    /**
     * Serves both ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is parsed through whatever adapter Moshi holds for the ForceStringToBoolean
     * qualifier.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData")

    /**
     * Expects a single object, or null, under SelectedCustomerPermissions.
     */
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions")

    /**
     * A non-integral or out-of-range TokenStatus number fails here.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Gives GeneratedJsonAdapter(DeleteNotificationResponse); 48 is just the initial buffer size.
     */
    override fun toString(): String {
        return StringBuilder(48).append("GeneratedJsonAdapter(").apply {
            append("DeleteNotificationResponse")
        }.append(')').toString()
    }

    /**
     * No key is required, but an explicit null for DidSeamlesslyLogin, Success or TokenStatus
     * throws JsonDataException. Example: {"Success":true,"Extra":1} skips Extra and returns a
     * response with isSuccess true and every other field at its default.
     */
    override fun fromJson(reader: JsonReader): DeleteNotificationResponse {
        // A null local means the key never appeared.
        var didSeamlesslyLogin_: Boolean? = null
        var errorMessage: String? = null
        // Presence flag, needed because a parsed null is a legitimate value for this field.
        var errorMessage_ = false
        var isSuccess_: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginData_ = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissions_ = false
        var tokenStatus_: Int? = null
        var urlToken: String? = null
        var urlToken_ = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName maps a key to its index in options, or -1 when unknown; a repeated key
            // simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    didSeamlesslyLogin_ = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin_ == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader)
                    }
                }

                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_ = true
                }

                2 -> {
                    isSuccess_ = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess_ == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_ = true
                }

                4 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_ = true
                }

                5 -> {
                    tokenStatus_ = intAdapter.fromJson(reader)
                    if (tokenStatus_ == null) {
                        throw Util.unexpectedNull("tokenStatus",
                            "TokenStatus",
                            reader)
                    }
                }

                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_ = true
                }

                -1 -> {
                    // Unknown keys and their values, nested structures included, are discarded so
                    // new server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Created before any assignment, so the base class defaults are in place for fields the
        // JSON left out.
        val result = DeleteNotificationResponse()
        result.apply {
            // An absent key reassigns the field to itself, leaving the default untouched.
            this.didSeamlesslyLogin = if (didSeamlesslyLogin_ != null) {
                didSeamlesslyLogin_
            } else {
                this.didSeamlesslyLogin
            }
            // Unlike the non-null fields, these copy even a JSON null, but only when the key was
            // present.
            if (errorMessage_) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = if (isSuccess_ != null) isSuccess_ else this.isSuccess
            if (seamlessLoginData_) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissions_) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = if (tokenStatus_ != null) tokenStatus_ else this.tokenStatus
            if (urlToken_) {
                this.urlToken = urlToken
            }
        }

        return result
    }

    /**
     * Emits all seven keys; a null field is written as null or dropped according to the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: DeleteNotificationResponse?) {
        // Null responses are rejected; callers that need them wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
