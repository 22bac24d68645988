/*
 * Converts RemoveAmbientCareReceiverResponse to and from a JSON object with seven known names.
 * fromJson reads each member into locals, keyed by the index selectName returns from the options
 * table. Once the object is closed, it copies them onto a default-constructed response. toJson
 * writes the same seven names back in table order. The options list, the when indices and the
 * names in toJson must change together.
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

/**
 * Moshi JsonAdapter for [RemoveAmbientCareReceiverResponse]
 */
@Suppress("ClassName")
class RemoveAmbientCareReceiverResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoveAmbientCareReceiverResponse>() {

    /**
     * Indices run from 0 for DidSeamlesslyLogin to 6 for TokenRedirectUrl. This table has no
     * welcomeLink or careReceiverId entry, so those keys would be skipped here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "errorMessage")

    /**
     * Success is read and written only through the adapter Moshi holds for the
     * ForceStringToBoolean qualifier, not through booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
            SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
            CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * This adapter is used only for TokenStatus here; an explicit JSON null for it throws instead
     * of returning null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("RemoveAmbientCareReceiverResponse").append(')')
    }

    /**
     * For example, {"Success":true,"ErrorMessage":null,"Foo":1} sets isSuccess to true and
     * errorMessage to null, skips Foo, and leaves the other properties at their constructor
     * defaults.
     */
    override fun fromJson(reader: JsonReader): RemoveAmbientCareReceiverResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var hasErrorMessage = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var hasSeamlessLoginData = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var hasSelectedCustomerPermissions = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var hasUrlToken = false

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A non-null property rejects an explicit JSON null with a JsonDataException
                // naming the property didSeamlesslyLogin and the JSON key DidSeamlesslyLogin.
                0 -> didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                1 -> {
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    // The flag lets an explicit null overwrite the default errorMessage, while an
                    // absent key leaves it untouched.
                    hasErrorMessage = true
                }
                2 -> isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> {
                    seamlessLoginData = this.nullableSeamlessLoginDataAdapter.fromJson(reader)
                    hasSeamlessLoginData = true
                }
                4 -> {
                    selectedCustomerPermissions =
                            this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    hasSelectedCustomerPermissions = true
                }
                5 -> tokenStatus = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                6 -> {
                    // ErrorMessage and TokenRedirectUrl share nullableStringAdapter; the
                    // TokenRedirectUrl value lands in urlToken.
                    urlToken = this.nullableStringAdapter.fromJson(reader)
                    hasUrlToken = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This runs only after hasNext reports no more members, so the reader sits on the closing
        // brace.
        reader.endObject()

        var result = RemoveAmbientCareReceiverResponse()

        // When the key was missing, the elvis keeps the no-argument constructor's value instead of
        // forcing one.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin

        if (hasErrorMessage) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess

        if (hasSeamlessLoginData ) {
            result.seamlessLoginData = seamlessLoginData
        }

        if (hasSelectedCustomerPermissions) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }

        result.tokenStatus = tokenStatus ?: result.tokenStatus

        if (hasUrlToken) {
            result.urlToken = urlToken
        }

        return result
    }

    /**
     * A null value throws at once, before anything is written, so the writer is never left inside
     * an open object.
     */
    override fun toJson(writer: JsonWriter, value: RemoveAmbientCareReceiverResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // All seven names are written on every call. For null properties, the writer's
        // serializeNulls setting decides whether the name and null are emitted.
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, value.didSeamlesslyLogin)

        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, value.errorMessage)

        writer.name("Success")
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)

        writer.name("SeamlessLoginData")
        this.nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)

        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)

        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, value.tokenStatus)

        writer.name("TokenRedirectUrl")
        this.nullableStringAdapter.toJson(writer, value.urlToken)

        writer.endObject()
    }
}
