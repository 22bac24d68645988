/*
 * Converts UpdateAmbientDevicePropertiesResponse to and from a JSON object with seven known keys,
 * using one Moshi sub-adapter for each value type. The options table and the when arms in fromJson
 * share their index order, so the key at index i is handled by arm i. fromJson gathers each value
 * into a local and then copies the locals into a new instance. toJson writes every key in one
 * fixed order. The sub-adapters are looked up once in the constructor and reused on every call.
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

class UpdateAmbientDevicePropertiesResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<UpdateAmbientDevicePropertiesResponse>() {
    /**
     * selectName returns a position in this list. Reordering the list without reordering the when
     * arms in fromJson would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl. The last argument is a property name given to
     * Moshi, not a JSON key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi return the adapter registered for that
     * annotation instead of the plain boolean one, so Success can be read differently from
     * DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                    "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "tokenStatus")

    /**
     * Capacity 59 is the exact length: 21 for the prefix, 37 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("UpdateAmbientDevicePropertiesResponse")
                    .append(')') }

    override fun fromJson(reader: JsonReader): UpdateAmbientDevicePropertiesResponse {
        reader.beginObject()
        // Each local stays null until its key appears, so a key that never appears can be detected
        // afterwards.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // The _set flags record which nullable keys were present. An explicit JSON null then still
        // overwrites the property, while an absent key leaves the constructor's value.
        var errorMessage_set = false
        var seamlessLoginData_set = false
        var selectedCustomerPermissions_set = false
        var urlToken_set = false
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options. A repeated key runs its arm
            // again, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // A non-null field rejects a JSON null with an error that names both the
                    // Kotlin property and the JSON key.
                    if (didSeamlesslyLogin == null) throw Util.unexpectedNull("didSeamlesslyLogin",
                            "DidSeamlesslyLogin", reader)
                }
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_set = true
                }
                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_set = true
                }
                4 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_set = true
                }
                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) throw Util.unexpectedNull("tokenStatus", "TokenStatus",
                            reader)
                }
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_set = true
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"TokenStatus":3,"ErrorMessage":null} sets tokenStatus to 3 and errorMessage to
        // null. The other five properties keep whatever the no-arg constructor gave them.
        return UpdateAmbientDevicePropertiesResponse().apply {
            // The Elvis operator keeps the constructor's value only when the key was absent,
            // because a present null has already thrown above.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessage_set) this.errorMessage = errorMessage
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginData_set) this.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissions_set) this.selectedCustomerPermissions =
                    selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            // The JSON key TokenRedirectUrl fills urlToken, a property with a different name.
            if (urlToken_set) this.urlToken = urlToken
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateAmbientDevicePropertiesResponse?) {
        // A null value is rejected here. Callers who need null written out wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, whatever their values, in the same order as options.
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
