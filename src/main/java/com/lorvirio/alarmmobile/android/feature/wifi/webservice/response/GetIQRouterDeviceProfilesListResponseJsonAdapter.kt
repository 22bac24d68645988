/*
 * Converts a JSON object to and from a GetIQRouterDeviceProfilesListResponse, whose only
 * constructor parameter is the profile list. fromJson reads recognized keys into local variables
 * and constructs the object with or without the list. It then copies the remaining seven values
 * onto inherited properties. Unlike the router-list adapter, it rejects a null DeviceProfiles
 * value. toJson writes every key back in a fixed order, using the same adapters as fromJson.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.response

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

class GetIQRouterDeviceProfilesListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetIQRouterDeviceProfilesListResponse>() {
    /**
     * Holds the default-argument constructor once a parse without DeviceProfiles has needed it. A
     * concurrent first lookup may happen twice, and either result ends up stored.
     */
    @Volatile
    private var constructorRef: Constructor<GetIQRouterDeviceProfilesListResponse>? = null

    /**
     * The position of each name is the index selectName returns and fromJson branches on, so this
     * order and those branch numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DeviceProfiles",
        "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * The declared type is non-null, but the adapter can still yield null for a JSON null, which
     * fromJson turns into an error.
     */
    private val listOfWifiDeviceProfileItemAdapter: JsonAdapter<List<WifiDeviceProfileItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            WifiDeviceProfileItem::class.java), emptySet(), "wifiDeviceProfiles")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Success is read and written only through the adapter Moshi registers for the
     * ForceStringToBoolean qualifier, not through the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "tokenStatus")

    /**
     * The capacity 59 is the 21-character prefix, the 37-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetIQRouterDeviceProfilesListResponse").append(')')
    }

    /**
     * Primitive fields reject JSON null and keep their constructed value when absent. Nullable
     * fields use a Set flag so that an explicit null still overwrites the default.
     */
    override fun fromJson(reader: JsonReader): GetIQRouterDeviceProfilesListResponse {
        var wifiDeviceProfiles: List<WifiDeviceProfileItem>? = null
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
        // -2 once DeviceProfiles was read; otherwise the constructor default is used
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // {"DeviceProfiles":null} fails here with an exception naming
                    // wifiDeviceProfiles and DeviceProfiles, so a present key always yields a
                    // non-null list.
                    wifiDeviceProfiles = listOfWifiDeviceProfileItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("wifiDeviceProfiles", "DeviceProfiles", reader)
                    mask0 = -2
                }
                // DidSeamlesslyLogin is a primitive field, so a JSON null is rejected rather than
                // stored.
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // This flag lets a present-but-null ErrorMessage clear the property, which the
                    // null value alone could not signal.
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                // TokenStatus must be a number. A null here aborts the parse.
                6 -> tokenStatus = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Both the unmatched name and its value, including any nested object or array,
                    // are consumed so the loop resumes on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"DeviceProfiles":[]} sets mask0 to -2 and calls the plain constructor.
        // {"TokenStatus":3} leaves it at -1, so the reflective path makes Kotlin supply the
        // empty-list default.
        val result = if (mask0 == -2) {
            // The cast cannot fail, because mask0 becomes -2 only after a non-null list was
            // stored.
            GetIQRouterDeviceProfilesListResponse(wifiDeviceProfiles as List<WifiDeviceProfileItem>)
        } else {
            val localConstructor: Constructor<GetIQRouterDeviceProfilesListResponse> = this.constructorRef
                ?: GetIQRouterDeviceProfilesListResponse::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // wifiDeviceProfiles is still null here but is ignored because bit 0 of mask0 is set.
            // The final null fills the marker parameter.
            localConstructor.newInstance(wifiDeviceProfiles, mask0, null)
        }
        return result.apply {
            // When the key was absent, the value the object was constructed with survives; Success
            // and TokenStatus below follow the same rule.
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
            if (urlTokenSet) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * The eight keys are always emitted in the order of options, including keys that were missing
     * from any JSON this object was read from.
     */
    override fun toJson(writer: JsonWriter, response: GetIQRouterDeviceProfilesListResponse?) {
        if (response == null) {
            // Only a non-null response can be written; the message names nullSafe() for callers
            // that need nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceProfiles")
        // This write can never emit null, because the property is a non-null list that defaults to
        // empty.
        listOfWifiDeviceProfileItemAdapter.toJson(writer, response.wifiDeviceProfiles)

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
        // The urlToken property is written as TokenRedirectUrl, the key fromJson reads it from at
        // index 7.
        nullableStringAdapter.toJson(writer, response.urlToken)
        writer.endObject()
    }
}
