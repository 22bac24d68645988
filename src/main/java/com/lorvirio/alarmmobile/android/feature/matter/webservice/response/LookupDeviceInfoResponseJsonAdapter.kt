/*
 * Converts LookupDeviceInfoResponse to and from JSON with Moshi, mapping ten wire names to
 * properties through a name table whose indexes drive the parse. fromJson gathers values into
 * locals, builds the object from its three required fields, then copies the optional ones onto it
 * so absent keys keep the class defaults. toJson writes all ten names in a fixed order. The
 * delegate adapters are created once in the constructor and shared by both directions.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.NetworkAccessPermission
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LookupDeviceInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LookupDeviceInfoResponse>() {
    /**
     * Each name's position is the index selectName returns, so this order must match the when
     * branches in fromJson; matching is exact, so "Success" and "success" are different keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("networkAccessPermission",
            "productName", "deviceImageUrl", "DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val networkAccessPermissionAdapter: JsonAdapter<NetworkAccessPermission> =
            moshi.adapter(NetworkAccessPermission::class.java, emptySet(),
            "networkAccessPermission")

    /**
     * Shared by productName and deviceImageUrl, both of which reject JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "productName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, the two optional string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi resolve an adapter registered for that
     * annotation instead of the plain boolean adapter, so building this class depends on one being
     * registered.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()),
            "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "tokenStatus")

    override fun fromJson(reader: JsonReader): LookupDeviceInfoResponse {
        reader.beginObject()
        // All locals start null; the extra Set flags let the optional nullable fields tell an
        // explicit JSON null apart from a key that never appeared.
        var networkAccessPermission: NetworkAccessPermission? = null
        var productName: String? = null
        var deviceImageUrl: String? = null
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
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for this non-null field throws a JsonDataException naming
                    // both the property and the JSON key.
                    networkAccessPermission = networkAccessPermissionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("networkAccessPermission",
                            "networkAccessPermission", reader)
                }
                1 -> {
                    productName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productName", "productName", reader)
                }
                2 -> {
                    deviceImageUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceImageUrl", "deviceImageUrl", reader)
                }
                3 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader)
                }
                4 -> {
                    // The Set flag is raised even when the value is null, so "ErrorMessage": null
                    // clears the property rather than keeping its default.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                5 -> {
                    // Reads through the qualified adapter, so the accepted forms of "Success" are
                    // whatever that adapter allows.
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                7 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                8 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                9 -> {
                    // TokenRedirectUrl is stored in urlToken; the serialized name and the property
                    // name differ.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown keys are consumed name then value so the reader stays aligned for
                    // the next selectName.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before construction, so a truncated object fails here before any
        // required-field check.
        reader.endObject()
        // Only these three fields go through the constructor; if any key was missing,
        // missingProperty throws, e.g. a body without productName fails even when every other key
        // is present.
        return LookupDeviceInfoResponse(
                networkAccessPermission = networkAccessPermission ?:
                throw Util.missingProperty("networkAccessPermission", "networkAccessPermission",
                        reader),
                productName = productName ?: throw Util.missingProperty("productName",
                        "productName", reader),
                deviceImageUrl = deviceImageUrl ?: throw Util.missingProperty("deviceImageUrl",
                        "deviceImageUrl", reader)
        ).apply {
            // The elvis falls back to the property's current value, so an absent
            // DidSeamlesslyLogin leaves whatever default the class gives it.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Assigned only when the key appeared; absent keeps the default, present with null
            // sets null.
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
            // tokenStatus is non-null on the wire; an absent key keeps the default and an explicit
            // null has already thrown above.
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(writer: JsonWriter, lookupDeviceInfoResponse: LookupDeviceInfoResponse?) {
        if (lookupDeviceInfoResponse == null) {
            // A null root is rejected; callers that need to write null wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, whether or not it was in the parsed input, and null
        // values go through the nullable adapters.
        writer.beginObject()
        writer.name("networkAccessPermission")
        networkAccessPermissionAdapter.toJson(writer, lookupDeviceInfoResponse.networkAccessPermission)
        writer.name("productName")
        stringAdapter.toJson(writer, lookupDeviceInfoResponse.productName)
        writer.name("deviceImageUrl")
        stringAdapter.toJson(writer, lookupDeviceInfoResponse.deviceImageUrl)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, lookupDeviceInfoResponse.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, lookupDeviceInfoResponse.errorMessage)
        writer.name("Success")
        // Writes through the qualified adapter, so the emitted form of Success follows that
        // adapter rather than a plain boolean.
        booleanAtForceStringToBooleanAdapter.toJson(writer, lookupDeviceInfoResponse.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, lookupDeviceInfoResponse.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, lookupDeviceInfoResponse.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, lookupDeviceInfoResponse.tokenStatus)
        writer.name("TokenRedirectUrl")
        // urlToken goes out under TokenRedirectUrl, mirroring index 9 in fromJson so a round trip
        // keeps the value.
        nullableStringAdapter.toJson(writer, lookupDeviceInfoResponse.urlToken)
        writer.endObject()
    }

    /**
     * The 46 only sets the builder's starting capacity; the result is always
     * "GeneratedJsonAdapter(LookupDeviceInfoResponse)".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("LookupDeviceInfoResponse")
        append(')')
    }
}
