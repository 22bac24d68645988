/*
 * Converts JSON to and from AddMpersDeviceAsCareReceiverResponse using Moshi. fromJson walks the
 * object once, sends each known key through a typed sub-adapter, skips unknown keys and holds
 * every value in a local. It then copies those values onto a freshly constructed response.
 * Non-null keys that are absent keep the constructor defaults, while nullable keys carry a
 * separate Set flag so that an explicit null still overwrites. toJson writes the same eight key
 * names back.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AddMpersDeviceAsCareReceiverResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddMpersDeviceAsCareReceiverResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow this exact order; inserting a key means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("careReceiverId",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by careReceiverId and TokenStatus; the last argument is only the name Moshi puts in
     * its error message if the lookup fails.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "careReceiverId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    /**
     * Serves both ErrorMessage and TokenRedirectUrl, and yields null for a JSON null instead of
     * failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Success is read through whatever adapter Moshi has registered for the ForceStringToBoolean
     * qualifier, not the plain boolean adapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(")
        append("AddMpersDeviceAsCareReceiverResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AddMpersDeviceAsCareReceiverResponse {
        // Each local starts null so an unseen key can be told from a read one; the response is
        // built only after the whole object is consumed.
        var careReceiverId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Nullable keys need a flag because null is both the unseen marker and a real value:
        // "ErrorMessage": null leaves errorMessage null but sets this flag to true.
        var errorMessageSet: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null key fails the whole parse with a JsonDataException
                // naming both the property and the JSON key.
                0 -> careReceiverId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("careReceiverId", "careReceiverId", reader)
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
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
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The no-arg constructor runs first, so every property holds its default before any parsed
        // value is copied in.
        return AddMpersDeviceAsCareReceiverResponse().apply {
            // The elvis operator keeps the default for an absent key: {"careReceiverId": 12} gives
            // 12, while {} leaves -1.
            this.careReceiverId = careReceiverId ?: this.careReceiverId
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Only a key that was present, even with a null value, replaces the errorMessage that
            // BaseResponse set; an absent key leaves it untouched.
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
     * A null response is refused, so callers that want null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, response: AddMpersDeviceAsCareReceiverResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in options order through the same adapters that fromJson uses, so
        // Success goes back out through the qualified adapter.
        writer.beginObject()
        writer.name("careReceiverId")
        intAdapter.toJson(writer, response.careReceiverId)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)
        writer.endObject()
    }
}
