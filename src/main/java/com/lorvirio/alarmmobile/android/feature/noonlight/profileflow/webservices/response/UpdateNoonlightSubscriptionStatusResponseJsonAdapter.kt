/*
 * Converts the JSON body of a subscription-status update into an
 * UpdateNoonlightSubscriptionStatusResponse and back, using Moshi. The constructor resolves one
 * delegate adapter per field type from the shared Moshi instance. fromJson walks the object once,
 * matching each key against a fixed name table and handing its value to the matching delegate.
 * Values are held in locals and copied onto a freshly built response only after the whole object
 * is read, so properties whose keys never appear keep the response's own defaults. toJson writes
 * the same seven keys in the order of that name table.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateNoonlightSubscriptionStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateNoonlightSubscriptionStatusResponse>() {

    /**
     * The order of these keys fixes the indexes selectName returns, from 0 for DidSeamlesslyLogin
     * to 6 for TokenRedirectUrl, and the branches in fromJson depend on it, so inserting a name
     * means renumbering them; matching is exact, so "success" counts as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("DidSeamlesslyLogin", "ErrorMessage",
            "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")

    /**
     * The last argument only names the property in Moshi's error messages; this primitive boolean
     * adapter serves DidSeamlesslyLogin alone.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl; because it is nullable, a JSON null becomes
     * null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi returns the adapter registered
     * for that annotation rather than the plain boolean one; only Success is read through it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun fromJson(reader: JsonReader): UpdateNoonlightSubscriptionStatusResponse? {
        // Fields backed by primitives start as null so that a missing key can be told apart from a
        // value that was read, while the nullable fields carry a separate Set flag because null is
        // itself a legal value for them.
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
                    // An unknown key is skipped together with its whole value, nested objects
                    // included, so extra fields from the server don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // A JSON null for a non-nullable field stops the parse at once with a
                    // JsonDataException naming the property, the JSON key and the path, instead of
                    // storing null.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }

                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The flag is set even when the value is null, so an explicit "ErrorMessage":
                    // null overwrites the default, while an absent key leaves it alone.
                    errorMessageSet = true
                }

                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }

                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                6 -> {
                    // The TokenRedirectUrl key is stored in urlToken and reuses the ErrorMessage
                    // string adapter.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()

        return UpdateNoonlightSubscriptionStatusResponse().apply {
            // Example: for {"Success": true}, isSuccess becomes true while didSeamlesslyLogin and
            // tokenStatus keep whatever UpdateNoonlightSubscriptionStatusResponse() gives them, so
            // these three keys are optional on input even though a null value for them is
            // rejected.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // A flag check is used here instead of ?: so that a null sent by the server clears the
            // default, unlike the three fields above.
            if (errorMessageSet) this.errorMessage = errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) this.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsSet) this.selectedCustomerPermissions = selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) this.urlToken = urlToken
        }
    }

    override fun toJson(
        writer: JsonWriter,
        response: UpdateNoonlightSubscriptionStatusResponse?
    ) {
        // Null is rejected outright; callers that may pass null need the nullSafe() wrapper around
        // this adapter.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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

    override fun toString(): String {
        return StringBuilder(63).append("GeneratedJsonAdapter(").append("UpdateNoonlightSubscriptionStatusResponse").append(')').toString()
    }
}
