/*
 * Converts a JSON object to and from a GetIQRouterDeviceListResponse, mapping eight capitalized
 * wire keys onto its properties. fromJson collects each recognized value into a local variable. It
 * then builds the object through a constructor that takes only the router list, and copies the
 * other values onto the result in an apply block. The adapter for each value type is fetched from
 * Moshi once, when this adapter is created, and both directions use it; the nullable-string
 * adapter serves two keys. The reflective constructor needed when IQRouters is absent is looked up
 * lazily and kept in a volatile field.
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

class GetIQRouterDeviceListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetIQRouterDeviceListResponse>() {
    /**
     * Stays null until the first parse without IQRouters. Two threads racing on that first parse
     * may each look the constructor up, and the last write stays cached.
     */
    @Volatile
    private var constructorRef: Constructor<GetIQRouterDeviceListResponse>? = null

    /**
     * selectName reports a match as its index here, 0 to 7, and the when branches in fromJson are
     * numbered to this order. Reordering these names without renumbering the branches would route
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("IQRouters", "DidSeamlesslyLogin",
        "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
        "TokenRedirectUrl")

    /**
     * This adapter accepts a JSON null. A null from the boolean and int adapters is instead turned
     * into an error in fromJson.
     */
    private val nullableListOfIQRouterItemAdapter: JsonAdapter<List<IQRouterItem>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, IQRouterItem::class.java), emptySet(),
        "iqRouterItems")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * The type is the same as booleanAdapter, but it is requested with the ForceStringToBoolean
     * qualifier, so Moshi supplies whatever adapter is registered for that annotation. Only the
     * Success key uses it, for both reading and writing.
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
     * The capacity 51 is 21 characters for the prefix, 29 for the class name and 1 for the closing
     * parenthesis, so the builder never has to grow.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GetIQRouterDeviceListResponse").append(')')
    }

    /**
     * Fields are handled in three ways. The router list goes to the constructor. Primitive fields
     * reject a JSON null and keep their constructed value when the key is absent. Nullable fields
     * pair with a Set flag, so an explicit null overwrites the default but a missing key leaves it
     * alone.
     */
    override fun fromJson(reader: JsonReader): GetIQRouterDeviceListResponse {
        var iqRouterItems: List<IQRouterItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // A null String alone cannot tell an absent key from a present null, so this flag records
        // that the key was seen.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        // -2 once IQRouters was read; otherwise the constructor default is used
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted here and still counts as present, so the constructor
                    // receives null rather than its default list.
                    iqRouterItems = nullableListOfIQRouterItemAdapter.fromJson(reader)
                    mask0 = -2
                }
                // An explicit null for this non-null field ends parsing with an exception that
                // names both the property and the JSON key.
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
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
                6 -> tokenStatus = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so both the
                    // name and the value must be skipped to leave the reader on the next key. For
                    // example, {"Extra":[1,2],"Success":true} skips Extra with its whole array and
                    // then matches Success as index 3.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"IQRouters":[]}, mask0 becomes -2 and the plain constructor is called. With
        // {"Success":true}, mask0 stays -1 with every bit set, so the Kotlin default-argument
        // constructor is told to use the default for the list parameter.
        val result = if (mask0 == -2) {
            GetIQRouterDeviceListResponse(iqRouterItems)
        } else {
            val localConstructor: Constructor<GetIQRouterDeviceListResponse> = this.constructorRef
                ?: GetIQRouterDeviceListResponse::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // iqRouterItems is ignored here because bit 0 of mask0 is set. The trailing null fills
            // the marker parameter.
            localConstructor.newInstance(iqRouterItems, mask0, null)
        }
        return result.apply {
            // When DidSeamlesslyLogin was absent, the value the object was constructed with is
            // kept; TokenStatus and Success below follow the same rule.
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
     * All eight keys are written in a fixed order, whatever was present when the object was read,
     * so the output can contain keys the input lacked.
     */
    override fun toJson(writer: JsonWriter, response: GetIQRouterDeviceListResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("IQRouters")
        nullableListOfIQRouterItemAdapter.toJson(writer, response.iqRouterItems)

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
        // The urlToken property goes out under TokenRedirectUrl, which is index 7 in options, so
        // reading this output back restores it.
        nullableStringAdapter.toJson(writer, response.urlToken)

        writer.endObject()
    }
}
