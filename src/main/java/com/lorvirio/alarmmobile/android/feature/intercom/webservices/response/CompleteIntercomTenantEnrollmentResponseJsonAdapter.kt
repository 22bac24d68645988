/*
 * Reads and writes CompleteIntercomTenantEnrollmentResponse as JSON through Moshi. fromJson walks
 * the object once, maps each key to a branch by its index in options and decodes it with a
 * delegate adapter created in the constructor. Values go into locals first and reach a new
 * response only after the object ends. Nullable fields are copied only if their key was seen, and
 * non-null fields only if they were decoded. toJson emits the same seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompleteIntercomTenantEnrollmentResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CompleteIntercomTenantEnrollmentResponse>() {
    /**
     * selectName returns the index of a matching name here, and the when branches and seen0 masks
     * (1 shl index) depend on this order. A change to the list must be mirrored in both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * Decodes DidSeamlesslyLogin. A null from it is rejected by fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Reused for both ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is handled by that registered
     * adapter in both directions instead of the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
                    Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(),
            "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
            emptySet(), "selectedCustomerPermissions")

    /**
     * Used for TokenStatus. A null result aborts the parse.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "tokenStatus")

    /**
     * 62 matches the output length: 21 for "GeneratedJsonAdapter(", 40 for the class name and 1
     * for ')'.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("CompleteIntercomTenantEnrollmentResponse")
                .append(')')
    }

    override
    fun fromJson(reader: JsonReader): CompleteIntercomTenantEnrollmentResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Records which nullable keys were present, including those with a JSON null. An explicit
        // null then overwrites the default, while a missing key leaves it alone.
        var seen0: Int = 0
        reader.beginObject()
        while (reader.hasNext()) {
            // Each key is handled as it arrives, so a duplicated key replaces the value read
            // before it.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value to be read as the next name.
                    reader.skipValue()
                }
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        // An explicit JSON null for this key throws instead of keeping the
                        // default.
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                reader)
                    }
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x2
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seen0 = seen0 or 0x8
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    seen0 = seen0 or 0x10
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x40
                }
            }
        }
        reader.endObject()

        // Created only after the whole object is read, so a parse that throws never yields a
        // partly filled response.
        val returnValue = CompleteIntercomTenantEnrollmentResponse()

        // With no DidSeamlesslyLogin key the local is null, and the constructor's value is written
        // back unchanged.
        returnValue.didSeamlesslyLogin = didSeamlesslyLogin ?: returnValue.didSeamlesslyLogin
        if (seen0 and 0x2 != 0) returnValue.errorMessage = errorMessage
        returnValue.isSuccess = isSuccess ?: returnValue.isSuccess
        // Given {"SeamlessLoginData": null}, seen0 holds 0x8 and the field is set to null. If the
        // key is absent, the default is kept.
        if (seen0 and 0x8 != 0) returnValue.seamlessLoginData = seamlessLoginData
        if (seen0 and 0x10 != 0) returnValue.selectedCustomerPermissions = selectedCustomerPermissions
        returnValue.tokenStatus = tokenStatus ?: returnValue.tokenStatus
        // urlToken is filled from the TokenRedirectUrl key.
        if (seen0 and 0x40 != 0) returnValue.urlToken = urlToken
        return returnValue
    }

    override fun toJson(writer: JsonWriter, value_: CompleteIntercomTenantEnrollmentResponse?) {
        // Nullable values are not accepted directly and must be wrapped with nullSafe() first.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every call emits all seven keys in options order, so output never depends on which keys
        // were present when the object was read.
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
