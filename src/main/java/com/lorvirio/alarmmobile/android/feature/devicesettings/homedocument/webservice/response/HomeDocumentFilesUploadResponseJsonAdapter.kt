/*
 * Converts HomeDocumentFilesUploadResponse objects to and from JSON objects with Moshi. fromJson
 * matches each key against a fixed options table, hands the value to a per-type adapter and keeps
 * the result in a local variable. It then builds a default instance and overwrites only the
 * properties whose keys appeared. Non-null properties reject an explicit JSON null, while nullable
 * ones use set flags so that an explicit null still overwrites the default. toJson writes the nine
 * keys in the same fixed order.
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

class HomeDocumentFilesUploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDocumentFilesUploadResponse>() {

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on that order. For example, index 8 ("TokenRedirectUrl") is stored in urlToken, so
     * reordering or inserting names would send values to the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "error", "DidSeamlesslyLogin", "ErrorMessage",
            "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
            "TokenRedirectUrl")

    /**
     * Shared by the "status" and "DidSeamlesslyLogin" keys, which are read without any qualifier.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "status")

    /**
     * One adapter serves three keys: "error", "ErrorMessage" and "TokenRedirectUrl".
     */
    private val nullableStringAdapter:
            JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

    /**
     * "Success" is read and written through whatever adapter Moshi resolves for the
     * ForceStringToBoolean qualifier, not the plain Boolean adapter used for the other flags.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess"
    )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun fromJson(reader: JsonReader): HomeDocumentFilesUploadResponse {
        // A null here means "key not seen yet", which lets the build step keep the instance's own
        // default.
        var status: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var isSuccess: Boolean? = null
        var tokenStatus: Int? = null
        var error: String? = null
        var errorMessage: String? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissionItem: CustomerPermissionItem? = null
        var urlToken: String? = null

        // These flags separate an absent key from an explicit null. For {"error":null}, error
        // stays null but errorSet becomes 1, so instance.error is set to null. A missing key
        // leaves errorSet at 0 and the default untouched.
        var errorSet = 0
        var errorMessageSet = 0
        var seamlessLoginDataSet = 0
        var selectedCustomerPermissionItemSet = 0
        var urlTokenSet = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for this non-null property throws through
                    // Util.unexpectedNull, which names both the property and the JSON key.
                    status = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                }
                1 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = 1 or errorSet
                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = 1 or errorMessageSet
                }
                4 -> {
                    // The JSON key "Success" fills the isSuccess property.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = 1 or seamlessLoginDataSet
                }
                6 -> {
                    selectedCustomerPermissionItem =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionItemSet = 1 or selectedCustomerPermissionItemSet
                }
                7 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = 1 or urlTokenSet
                }
            }
        }
        reader.endObject()

        // If a key appears more than once, its last value wins, because each branch simply
        // reassigns the local.
        return HomeDocumentFilesUploadResponse().also { instance ->
            status?.let { instance.status = it }
            if (errorSet != 0) instance.error = error
            didSeamlesslyLogin?.let { instance.didSeamlesslyLogin = it }
            if (errorMessageSet != 0) instance.errorMessage = errorMessage
            isSuccess?.let { instance.isSuccess = it }
            if (seamlessLoginDataSet != 0) instance.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionItemSet != 0) instance.selectedCustomerPermissions = selectedCustomerPermissionItem
            tokenStatus?.let { instance.tokenStatus = it }
            if (urlTokenSet != 0) instance.urlToken = urlToken
        }
    }

    /**
     * A null value throws NullPointerException rather than writing null. All nine keys are
     * written, and whether null values appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: HomeDocumentFilesUploadResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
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
        // urlToken goes back out under "TokenRedirectUrl", mirroring index 8 in fromJson.
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }

    /**
     * The 53 is only the builder's initial capacity. The returned text is always the same fixed
     * string.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("HomeDocumentFilesUploadResponse").append(')')
    }
}
