/*
 * Converts UpdateSmartArmingRuleStateResponse to and from JSON, covering seven keys for inherited
 * BaseResponse properties plus IsFeatureEnabled. fromJson first reads into local variables, then
 * builds a response with the no-argument constructor and copies over only what the JSON supplied.
 * Non-null properties throw on JSON null and keep the object's own value when their key is absent.
 * Nullable properties use a separate Set flag, so an explicit JSON null still overwrites the
 * default. toJson writes all eight keys every time.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateSmartArmingRuleStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateSmartArmingRuleStateResponse>() {

    /**
     * Positions in this list are the branch numbers in fromJson; TokenRedirectUrl at index 6 is
     * stored in the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl",
        "IsFeatureEnabled",
    )
    /**
     * Shared by DidSeamlesslyLogin and IsFeatureEnabled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl. Its results are stored without a null check, so
     * JSON null reaches those properties as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Success goes through the adapter Moshi resolves for a Boolean carrying the
     * ForceStringToBoolean qualifier, not through the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "tokenStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateSmartArmingRuleStateResponse)"
    }

    override fun fromJson(reader: JsonReader): UpdateSmartArmingRuleStateResponse {
        reader.beginObject()
        // Null here means the key was not seen, because for these non-null types a seen key with
        // JSON null throws in its branch.
        var didSeamlesslyLogin: Boolean? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var isFeatureEnabled: Boolean? = null
        // These flags tell an absent key apart from one present with JSON null, which a null local
        // alone cannot do.
        var errorMessageSet: Boolean = false
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissionsSet: Boolean = false
        var urlTokenSet: Boolean = false
        var errorMessage: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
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
                    // A JSON null TokenStatus throws rather than falling back to the default.
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                7 -> {
                    // IsFeatureEnabled is the only property declared in the response class itself;
                    // every other assignment targets an inherited property.
                    isFeatureEnabled = booleanAdapter.fromJson(reader)
                    if (isFeatureEnabled == null) {
                        throw Util.unexpectedNull("isFeatureEnabled", "IsFeatureEnabled", reader)
                    }
                }
                else -> {}
            }
        }
        reader.endObject()
        // Only properties present in the JSON replace the defaults
        return UpdateSmartArmingRuleStateResponse().also {
            // An absent key leaves the constructor's value in place; for example, JSON without
            // TokenStatus keeps whatever tokenStatus the new object already holds.
            it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
            // Applies even when errorMessage is null, so an ErrorMessage key holding JSON null
            // clears the default while a missing key keeps it.
            if (errorMessageSet) {
                it.errorMessage = errorMessage
            }
            it.isSuccess = isSuccess ?: it.isSuccess
            if (seamlessLoginDataSet) {
                it.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                it.selectedCustomerPermissions = selectedCustomerPermissions
            }
            it.tokenStatus = tokenStatus ?: it.tokenStatus
            if (urlTokenSet) {
                it.urlToken = urlToken
            }
            it.isFeatureEnabled = isFeatureEnabled ?: it.isFeatureEnabled
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateSmartArmingRuleStateResponse?) {
        // Nullable properties are written as their value or as JSON null, while a null response
        // throws instead of writing anything.
        if (value_ != null) {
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
            writer.name("IsFeatureEnabled")
            booleanAdapter.toJson(writer, value_.isFeatureEnabled)
            writer.endObject()
            return
        }
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
}
