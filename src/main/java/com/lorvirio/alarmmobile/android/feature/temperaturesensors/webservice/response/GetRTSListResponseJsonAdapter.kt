/*
 * Converts GetRTSListResponse to and from JSON with Moshi. fromJson reads the object once, matches
 * each key by index against a fixed options table, and keeps decoded values in locals. It then
 * builds the data class from its two constructor properties and copies the inherited BaseResponse
 * fields onto it afterwards. toJson writes the same nine keys in the same order. The delegate
 * adapters are fetched from Moshi once at construction and reused on every call.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.response

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetRTSListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetRTSListResponse>() {
    /**
     * The order of these keys fixes the indices selectName returns, from 0 for
     * ShowRemoteTempSensorMobileAppCard to 8 for TokenRedirectUrl. Adding or reordering a key
     * means renumbering the when branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "ShowRemoteTempSensorMobileAppCard",
        "RemoteTemperatureSensors",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * Shared by ShowRemoteTempSensorMobileAppCard and DidSeamlesslyLogin; the name string only
     * labels error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "shouldShowRtsMobileAppCard"
    )

    /**
     * Each list element is decoded by whatever adapter Moshi resolves for
     * RemoteTemperatureSensorItem.
     */
    private val listOfRemoteTemperatureSensorItemAdapter = moshi.adapter<List<RemoteTemperatureSensorItem>>(
        Types.newParameterizedType(
            List::class.java,
            RemoteTemperatureSensorItem::class.java
        ),
        emptySet(),
        "rtsList"
    )

    /**
     * This nullable adapter is reused for both ErrorMessage and TokenRedirectUrl, so an explicit
     * JSON null is accepted for either.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "errorMessage"
    )

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is decoded by the adapter
     * registered for that annotation rather than by the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        setOf(ForceStringToBooleanAnnotationImpl()),
        "isSuccess"
    )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
        SeamlessLoginData::class.java,
        emptySet(),
        "seamlessLoginData"
    )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
        CustomerPermissionItem::class.java,
        emptySet(),
        "selectedCustomerPermissions"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "tokenStatus"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(${GetRTSListResponse::class.java.simpleName})"
    }

    override fun fromJson(reader: JsonReader): GetRTSListResponse {
        reader.beginObject()
        var shouldShowRtsMobileAppCard: Boolean? = null
        var rtsList: List<RemoteTemperatureSensorItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags record that a key appeared at all. An explicit null then still overwrites
        // the base-class value, while an absent key leaves that value untouched.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet = false
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        while (reader.hasNext()) {
            // selectName returns the index of the matching options entry, or -1 for a key not in
            // the table.
            when (reader.selectName(this.options)) {
                0 -> {
                    shouldShowRtsMobileAppCard = booleanAdapter.fromJson(reader)
                    if (shouldShowRtsMobileAppCard == null) {
                        throw Util.unexpectedNull(
                            "shouldShowRtsMobileAppCard",
                            "ShowRemoteTempSensorMobileAppCard",
                            reader
                        )
                    }
                }

                1 -> {
                    rtsList = listOfRemoteTemperatureSensorItemAdapter.fromJson(reader)
                    if (rtsList == null) {
                        throw Util.unexpectedNull("rtsList", "RemoteTemperatureSensors", reader)
                    }
                }

                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }

                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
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
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                8 -> {
                    tokenRedirectUrl = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }

                -1 -> {
                    // Unknown keys have both their name and value skipped, so extra fields from
                    // the server do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the two constructor properties are mandatory. For example, a body holding just
        // Success and TokenStatus throws missingProperty for ShowRemoteTempSensorMobileAppCard.
        if (shouldShowRtsMobileAppCard == null) {
            throw Util.missingProperty("shouldShowRtsMobileAppCard", "ShowRemoteTempSensorMobileAppCard", reader)
        }
        if (rtsList == null) {
            throw Util.missingProperty("rtsList", "RemoteTemperatureSensors", reader)
        }

        return GetRTSListResponse(
            shouldShowRtsMobileAppCard = shouldShowRtsMobileAppCard,
            rtsList = rtsList
        ).apply {
            // If the key was absent, the Elvis operator keeps the value the object already holds
            // after construction.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (tokenRedirectUrlSet) {
                // TokenRedirectUrl maps onto urlToken, not onto a property of the same name.
                this.urlToken = tokenRedirectUrl
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: GetRTSListResponse?) {
        // A null value is rejected here; writing a nullable value needs the nullSafe wrapper named
        // in the message.
        val nonNullValue = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()

        // All nine keys are written in the same order as the options table.
        writer.name("ShowRemoteTempSensorMobileAppCard")
        booleanAdapter.toJson(writer, nonNullValue.shouldShowRtsMobileAppCard)

        writer.name("RemoteTemperatureSensors")
        listOfRemoteTemperatureSensorItemAdapter.toJson(writer, nonNullValue.rtsList)

        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, nonNullValue.didSeamlesslyLogin)

        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, nonNullValue.errorMessage)

        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, nonNullValue.isSuccess)

        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, nonNullValue.seamlessLoginData)

        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, nonNullValue.selectedCustomerPermissions)

        writer.name("TokenStatus")
        intAdapter.toJson(writer, nonNullValue.tokenStatus)

        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, nonNullValue.urlToken)

        writer.endObject()
    }
}
