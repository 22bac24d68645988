/*
 * Converts RecommendedItemActionResponse to and from JSON with Moshi, mapping seven capitalised
 * wire keys onto the response's properties. Reading walks the object key by key and keeps each
 * value in a local. For each nullable key it also keeps a flag that records whether the key
 * appeared. It then builds a default response and overwrites only what was present. Writing emits
 * every key through the same per-type adapters that reading uses, so both directions share one set
 * of conversions.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Takes a Moshi instance so that each property's adapter is looked up once, at construction,
 * rather than on every call.
 */
class RecommendedItemActionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.RecommendedItemActionResponse>() {

    /**
     * Key order here fixes the index selectName returns in fromJson: DidSeamlesslyLogin is 0 and
     * TokenRedirectUrl is 6, so reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet<Annotation>(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, because both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Moshi returns the adapter registered
     * for that annotation instead of the plain boolean one; Success is read and written only
     * through it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            setOf<Annotation>(ForceStringToBoolean()),
            "isSuccess"
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet<Annotation>(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet<Annotation>(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet<Annotation>(), "tokenStatus")

    override fun toString(): String =
        "GeneratedJsonAdapter(RecommendedItemActionResponse)"

    /**
     * Properties whose key never appears keep the defaults of the constructed response, so an
     * empty object {} yields a plain RecommendedItemActionResponse().
     */
    override fun fromJson(reader: JsonReader): com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.RecommendedItemActionResponse {
        reader.beginObject()

        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // Each flag tells a key sent as JSON null apart from a missing key: with
        // {"ErrorMessage":null} the flag becomes true and the default is replaced by null, while
        // with {} the default stays.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property fails the whole parse here,
                    // while a missing key falls back to the default further down.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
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
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }

        reader.endObject()

        // The no-argument constructor supplies the defaults that the ?: fallbacks and the unset
        // flags below leave in place.
        val response = RecommendedItemActionResponse()

        response.didSeamlesslyLogin = didSeamlesslyLogin ?: response.didSeamlesslyLogin

        if (errorMessageSet) {
            response.errorMessage = errorMessage
        }

        response.isSuccess = isSuccess ?: response.isSuccess

        if (seamlessLoginDataSet) {
            response.seamlessLoginData = seamlessLoginData
        }

        if (selectedCustomerPermissionsSet) {
            response.selectedCustomerPermissions = selectedCustomerPermissions
        }

        response.tokenStatus = tokenStatus ?: response.tokenStatus

        if (urlTokenSet) {
            response.urlToken = urlToken
        }

        return response
    }

    /**
     * Writes the seven keys in the same order as options, each through the adapter that reads it,
     * so a value is converted the same way in both directions.
     */
    override fun toJson(writer: JsonWriter, response: com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response.RecommendedItemActionResponse?) {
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
}
