/*
 * Converts HomeDocumentReminderResponse to and from a JSON object with Moshi, pairing each of nine
 * JSON keys with one property. fromJson scans the object once and reads each matched value with
 * the adapter for its type into a local. Only after the object is closed does it build a new
 * instance and copy in what was seen. toJson writes the same nine keys in the same order. Both
 * directions share the sub-adapters, which are looked up once from the Moshi given to the
 * constructor.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@JvmSuppressWildcards
class HomeDocumentReminderResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HomeDocumentReminderResponse>() {
    /**
     * selectName returns a name's position in this list, so the case numbers in fromJson depend on
     * this order; inserting or reordering a name without renumbering the cases sends values to the
     * wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "status",
            "error",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    /**
     * Shared by status and DidSeamlesslyLogin; the last argument only names the property in
     * Moshi's error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "status")

    /**
     * Reused for ErrorMessage and TokenRedirectUrl as well, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    /**
     * Only Success uses this adapter: Moshi supplies whatever adapter is registered for the
     * ForceStringToBoolean qualifier, so Success can be read differently from the other two
     * booleans.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            setOf(ForceStringToBoolean()),
            "isSuccess",
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData",
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun fromJson(reader: JsonReader): HomeDocumentReminderResponse {
        var statusResult: Boolean? = null
        var errorResult: String? = null
        var didSeamlesslyLoginResult: Boolean? = null
        var errorMessageResult: String? = null
        var isSuccessResult: Boolean? = null
        var seamlessLoginDataResult: SeamlessLoginData? = null
        var selectedCustomerPermissionsResult: CustomerPermissionItem? = null
        var tokenStatusResult: Int? = null
        var urlTokenResult: String? = null
        // Nullable fields are only assigned when their key was present, so absent keys keep the defaults
        var errorSet = false
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here throws JsonDataException naming the property and key, while a
                // missing key keeps the default; a repeated key overwrites, so the last value
                // wins.
                0 ->
                    statusResult =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status", "status", reader)
                // The flag records that the key appeared, so {"error": null} sets error to null
                // while {} leaves the constructor's value.
                1 -> {
                    errorResult = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
                2 ->
                    didSeamlesslyLoginResult =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                3 -> {
                    errorMessageResult = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 ->
                    isSuccessResult =
                        booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                5 -> {
                    seamlessLoginDataResult = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissionsResult = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 ->
                    tokenStatusResult =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                // Note the JSON key TokenRedirectUrl fills the urlToken property.
                8 -> {
                    urlTokenResult = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // For non-null properties a null local means the key never appeared, so the elvis keeps
        // the constructor default.
        return HomeDocumentReminderResponse().apply {
            status = statusResult ?: status
            if (errorSet) error = errorResult
            didSeamlesslyLogin = didSeamlesslyLoginResult ?: didSeamlesslyLogin
            if (errorMessageSet) errorMessage = errorMessageResult
            isSuccess = isSuccessResult ?: isSuccess
            if (seamlessLoginDataSet) seamlessLoginData = seamlessLoginDataResult
            if (selectedCustomerPermissionsSet) selectedCustomerPermissions = selectedCustomerPermissionsResult
            tokenStatus = tokenStatusResult ?: tokenStatus
            if (urlTokenSet) urlToken = urlTokenResult
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: HomeDocumentReminderResponse?,
    ) {
        // Null is refused; callers needing it must wrap this adapter with nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // All nine keys are written each time; a null nullable property becomes JSON null only if
        // the writer serializes nulls, otherwise Moshi drops that name.
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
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

    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(")
            append("HomeDocumentReminderResponse")
            append(')')
        }
}
