/*
 * Converts the drone-state web-service response between JSON and GetDroneStateResponse with Moshi.
 * fromJson reads names in any order through the options table into locals. It then builds the
 * object from ErrorCode and DroneState and assigns the other properties afterwards, only when they
 * were present. toJson always writes all nine names in a fixed order. The delegate adapters are
 * resolved once from the given Moshi and shared by both directions, and nullableStringAdapter
 * serves both ErrorMessage and TokenRedirectUrl.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetDroneStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetDroneStateResponse>() {
    /**
     * The position of each name is the index selectName returns, so the when branches 0 to 8 in
     * fromJson rely on this order. TokenRedirectUrl, at index 8, fills the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ErrorCode", "DroneState",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    /**
     * The boxed Integer type lets a JSON null decode to null. intAdapter below uses primitive int
     * for a property that must not be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "errorCode")
    private val nullableDroneStateDataModelAdapter: JsonAdapter<DroneStateDataModel?> =
        moshi.adapter(DroneStateDataModel::class.java, emptySet(), "state")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "didSeamlesslyLogin")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")
    /**
     * This is kept apart from booleanAdapter because the ForceStringToBoolean qualifier makes
     * Moshi resolve a different adapter, used only for Success.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tokenStatus")

    /**
     * The capacity of 43 is the exact output length: 21 characters for the prefix, 21 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GetDroneStateResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetDroneStateResponse {
        var errorCode: Int? = null
        var state: DroneStateDataModel? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags tell an explicit JSON null apart from an absent name for the nullable
        // properties. For example, {"ErrorMessage":null} overwrites errorMessage with null, while
        // {} keeps the object's own value.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched index into options, or -1 for any other name. If a
            // name repeats, the last value overwrites the earlier ones.
            when (reader.selectName(options)) {
                0 -> errorCode = nullableIntAdapter.fromJson(reader)
                1 -> state = nullableDroneStateDataModelAdapter.fromJson(reader)
                2 -> {
                    // An explicit null throws through Util.unexpectedNull, which names both the
                    // Kotlin property and the JSON name. So a null local after the loop can only
                    // mean the name was absent.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Both the name and its value must be skipped so the reader lands on the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only errorCode and state go through the constructor. The rest are mutable properties
        // assigned below, so any property left unset keeps whatever GetDroneStateResponse starts
        // with.
        val result = GetDroneStateResponse(errorCode, state)
        if (didSeamlesslyLogin != null) {
            result.didSeamlesslyLogin = didSeamlesslyLogin
        }
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        if (isSuccess != null) {
            result.isSuccess = isSuccess
        }
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        if (tokenStatus != null) {
            result.tokenStatus = tokenStatus
        }
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * A null value is rejected rather than written as JSON null. Every property is written on each
     * call, with no check for whether it was set.
     */
    override fun toJson(writer: JsonWriter, value: GetDroneStateResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ErrorCode")
        this.nullableIntAdapter.toJson(writer, value.errorCode)
        writer.name("DroneState")
        this.nullableDroneStateDataModelAdapter.toJson(writer, value.state)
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
        // urlToken is written under the same TokenRedirectUrl name that fromJson reads it from, so
        // a round trip keeps the value.
        writer.name("TokenRedirectUrl")
        this.nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
