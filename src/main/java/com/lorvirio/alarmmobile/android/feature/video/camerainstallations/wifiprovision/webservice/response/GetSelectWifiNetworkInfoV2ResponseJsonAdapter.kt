/*
 * Converts between JSON objects with nine PascalCase keys and GetSelectWifiNetworkInfoV2Response
 * using Moshi. fromJson reads keys in any order into local variables, builds the object from its
 * two list constructor parameters, then assigns the other mutable properties only for keys that
 * appeared. Both list parameters have defaults, so a bit mask records which of them were read.
 * When either is missing, Kotlin's default-parameter constructor is found by reflection and cached
 * in constructorRef. toJson writes every property back under the same nine names, reusing the same
 * per-type adapters.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The JsonAdapter for [GetSelectWifiNetworkInfoV2Response].
 */
class GetSelectWifiNetworkInfoV2ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSelectWifiNetworkInfoV2Response>() {
    /**
     * Position in this list is the index selectName returns, so the order must match the 0 to 8
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "StoredWifiCredentials",
        "UnsupportedSsidFormatList",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * Delegate adapters are obtained once from the Moshi instance passed in; the last argument is
     * only the property name Moshi uses in error messages.
     */
    private val listOfStoredWifiCredentialsAdapter: JsonAdapter<List<StoredWifiCredentials>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java,
            StoredWifiCredentials::class.java
        ),
        emptySet(), "storedWifiCredentials")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(), "unsupportedSsidFormatList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is read and written by
     * whatever adapter Moshi has registered for that annotation, not by booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Defaults-aware constructor, looked up on first need and then reused. Concurrent first calls
     * may each look it up, but they find the same constructor, and the volatile write makes it
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<GetSelectWifiNetworkInfoV2Response>? = null

    /**
     * Capacity 56 is only a buffer size hint for the fixed text.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("GetSelectWifiNetworkInfoV2Response").append(')')
    }

    /**
     * Precondition: the reader is positioned at a JSON object; anything else fails in beginObject.
     * An explicit JSON null for a non-null property (the lists, DidSeamlesslyLogin, Success,
     * TokenStatus) throws, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): GetSelectWifiNetworkInfoV2Response {
        var storedWifiCredentials: List<StoredWifiCredentials>? = null
        var unsupportedSsidFormatList: List<String>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The Set flags tell an absent nullable key from one present with null, so an explicit
        // null still overwrites the property later, while absence leaves the constructed value.
        var errorMessageSet: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet: Boolean = false
        var tokenStatus: Int? = null
        var tokenRedirectUrl: String? = null
        var tokenRedirectUrlSet: Boolean = false
        // All 32 bits start set, meaning use the default; reading StoredWifiCredentials clears bit
        // 0 and UnsupportedSsidFormatList clears bit 1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    storedWifiCredentials = listOfStoredWifiCredentialsAdapter.fromJson(reader)
                    if (storedWifiCredentials == null) {
                        throw Util.unexpectedNull("storedWifiCredentials", "StoredWifiCredentials", reader)
                    }
                    // Clear the bit of the first defaulted constructor parameter
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    unsupportedSsidFormatList = listOfStringAdapter.fromJson(reader)
                    if (unsupportedSsidFormatList == null) {
                        throw Util.unexpectedNull("unsupportedSsidFormatList", "UnsupportedSsidFormatList", reader)
                    }
                    // Clear the bit of the second defaulted constructor parameter
                    mask0 = mask0 and 0xfffffffd.toInt()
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
            }
        }
        reader.endObject()
        // Clearing both list bits gives 0xfffffffc. Example: with only UnsupportedSsidFormatList
        // present, mask0 is left at 0xfffffffd with bit 0 still set, so the reflective path runs
        // and storedWifiCredentials takes its declared default.
        val result = if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            GetSelectWifiNetworkInfoV2Response(
                storedWifiCredentials as List<StoredWifiCredentials>,
                unsupportedSsidFormatList as List<String>
            )
        } else {
            val localConstructor = this.constructorRef ?:
            GetSelectWifiNetworkInfoV2Response::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The constructor ignores the null passed for a list whose bit is set and substitutes
            // the default; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                storedWifiCredentials,
                unsupportedSsidFormatList,
                mask0,
                null
            )
        }

        // These properties are not constructor parameters, so they are assigned after
        // construction; each keeps the constructed value when its key was absent.
        result.apply {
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
            // JSON key TokenRedirectUrl feeds the property urlToken, and toJson writes it back
            // under the same key.
            if (tokenRedirectUrlSet) {
                this.urlToken = tokenRedirectUrl
            }
        }
        return result
    }

    /**
     * A null value is rejected; wrapping the adapter with nullSafe is the way to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: GetSelectWifiNetworkInfoV2Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written; the writer's serializeNulls setting decides whether a pair
        // with a null value appears in the output.
        writer.beginObject()
        writer.name("StoredWifiCredentials")
        listOfStoredWifiCredentialsAdapter.toJson(writer, value_.storedWifiCredentials)
        writer.name("UnsupportedSsidFormatList")
        listOfStringAdapter.toJson(writer, value_.unsupportedSsidFormatList)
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
