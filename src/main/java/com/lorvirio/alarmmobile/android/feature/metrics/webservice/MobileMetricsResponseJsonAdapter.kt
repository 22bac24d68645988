/*
 * Converts MobileMetricsResponse to and from JSON for Moshi, field by field, with one delegate
 * adapter per value type. fromJson matches each key by its index in options and collects the
 * values in locals. It then copies them onto a freshly constructed response, so keys missing from
 * the JSON leave the object's defaults in place. Non-nullable fields reject an explicit JSON null,
 * while nullable fields accept it. toJson writes all seven keys back under the same names, so that
 * output and input agree.
 */
package com.lorvirio.alarmmobile.android.feature.metrics.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MobileMetricsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MobileMetricsResponse>() {
    /**
     * selectName returns an index into this list, so its order must match the branches 0 to 6 in
     * fromJson. For example, the key "Success" yields 2. Reordering the names without also
     * renumbering the branches would route values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage",
            "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi pick the adapter registered for that
     * annotation, not the plain booleanAdapter, so only Success is read this way.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
            emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(" + "MobileMetricsResponse" + ")"

    /**
     * The nullable fields pair their local with an isXSet flag. The flag separates a key that is
     * absent from a key that is present with the value null, which a null local alone cannot show.
     */
    override fun fromJson(reader: JsonReader): MobileMetricsResponse? {
        var didSeamlesslyLogin: Boolean? = null
        var _isSuccess: Boolean? = null
        var errorMessage: String? = null
        var isErrorMessageSet = false
        var seamlessLoginData: SeamlessLoginData? = null
        var isSeamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var isSelectedCustomerPermissionsSet = false
        var _tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        var isTokenRedirectUrlSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // Any key not in options gives -1, so unknown keys are skipped rather than rejected.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a non-nullable field throws through
                    // Util.unexpectedNull, which names both the property and the JSON key.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }

                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessageSet = true
                }

                2 -> {
                    _isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }

                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataSet = true
                }

                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsSet = true
                }

                5 -> {
                    _tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }

                6 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    isTokenRedirectUrlSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must be followed by skipValue so that the reader lands on the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Non-nullable fields use ?: to keep the constructed default when their key was absent.
        // Nullable fields are assigned only when their flag is set. For example,
        // {"ErrorMessage":null} clears errorMessage, while {} leaves it as the constructor set it.
        return MobileMetricsResponse().apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (isErrorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = _isSuccess ?: this.isSuccess
            if (isSeamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (isSelectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = _tokenStatus ?: this.tokenStatus
            if (isTokenRedirectUrlSet) {
                // The JSON key TokenRedirectUrl is stored in the property urlToken.
                this.urlToken = tokenRedirectUrl
            }
        }
    }

    /**
     * A null value throws here. Nullable callers must wrap this adapter with nullSafe() instead.
     */
    override fun toJson(writer: JsonWriter, value_: MobileMetricsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        // urlToken is written back under TokenRedirectUrl, matching the key that fromJson reads.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
