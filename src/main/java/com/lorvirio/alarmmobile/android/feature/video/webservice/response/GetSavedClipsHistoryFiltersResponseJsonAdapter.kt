/*
 * Converts the saved-clips filter response to and from JSON, in the form a Moshi code-generated
 * adapter takes. In fromJson, each key is matched by position against the options table and read
 * with its own typed adapter. A bitmask and a set of "assigned" flags record what was present.
 * Then either the one-argument constructor is called directly, or a reflectively found
 * default-filling constructor is used when the list key was absent. The other properties are set
 * afterwards, so absent keys keep the class's own defaults. toJson writes all eight keys back in a
 * fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipFilterOptionGroup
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
 * [JsonAdapter] that handles (de)serialization of [GetSavedClipsHistoryFiltersResponse].
 */
class GetSavedClipsHistoryFiltersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSavedClipsHistoryFiltersResponse>() {

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the numbered branches in fromJson; inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "SavedClipFilterOptionGroups",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")
    /**
     * The last argument of each moshi.adapter call is the property name that Moshi uses in its
     * error messages; it does not affect the JSON key.
     */
    private val listOfSavedClipFilterOptionGroupAdapter: JsonAdapter<List<SavedClipFilterOptionGroup>> = moshi.adapter(Types.newParameterizedType(List::class.java, SavedClipFilterOptionGroup::class.java), emptySet(), "savedClipFilterOptionGroups")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by the ErrorMessage and TokenRedirectUrl keys, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * The ForceStringToBoolean qualifier makes Moshi pick a different Boolean adapter for Success
     * than for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetSavedClipsHistoryFiltersResponse>? = null

    /**
     * The capacity of 57 only sizes the builder; the result is always
     * "GeneratedJsonAdapter(GetSavedClipsHistoryFiltersResponse)".
     */
    override fun toString(): String {
        return buildString(57) {
            append("GeneratedJsonAdapter(")
            append("GetSavedClipsHistoryFiltersResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GetSavedClipsHistoryFiltersResponse? {
        reader.beginObject()
        // These four flags tell an absent nullable key apart from a key sent as JSON null. Absent
        // keeps the property default, while explicit null overwrites it with null.
        var seamlesslyLoginRequired = false
        var errorMessageAssigned = false
        var urlTokenAssigned = false
        var customerPermissionsAssigned = false

        // Bit 0 is cleared once the only constructor parameter has been read
        var mask0 = -1
        var savedClipFilterOptionGroups: List<SavedClipFilterOptionGroup>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // If a key repeats, its later value replaces the earlier one, because each branch simply
        // reassigns the local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed whole, including nested objects or arrays, so the
                    // reader stays aligned on the next name.
                    reader.skipValue()
                }
                0 -> {
                    savedClipFilterOptionGroups = listOfSavedClipFilterOptionGroupAdapter.fromJson(reader)
                    if (savedClipFilterOptionGroups == null) {
                        throw Util.unexpectedNull("savedClipFilterOptionGroups", "SavedClipFilterOptionGroups", reader)
                    }
                    // Worked example: mask0 starts at -1, with all bits set; ANDing with
                    // 0xfffffffe clears bit 0, giving -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // Set even when the value read is null, so a present null still reaches the
                    // property below.
                    errorMessageAssigned = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    // Despite its name, this flag only records that the SeamlessLoginData key was
                    // present.
                    seamlesslyLoginRequired = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    customerPermissionsAssigned = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenAssigned = true
                }
            }
        }
        // Fails if the object was not fully consumed; the checks after this line run only on a
        // complete object.
        reader.endObject()
        // True only when SavedClipFilterOptionGroups was read with a non-null value, so the !!
        // below cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetSavedClipsHistoryFiltersResponse(
                    savedClipFilterOptionGroups!!
            ).apply {
                // For the non-null fields, a missing key leaves the local null, and the elvis
                // keeps whatever value the constructor gave the property.
                this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
                if (errorMessageAssigned) {
                    this.errorMessage = errorMessage
                }
                this.isSuccess = isSuccess ?: this.isSuccess
                if (seamlesslyLoginRequired) {
                    this.seamlessLoginData = seamlessLoginData
                }
                if (customerPermissionsAssigned) {
                    this.selectedCustomerPermissions = selectedCustomerPermissions
                }
                this.tokenStatus = tokenStatus ?: this.tokenStatus
                if (urlTokenAssigned) {
                    this.urlToken = urlToken
                }
            }
        }

        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef
                ?: (GetSavedClipsHistoryFiltersResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).apply { constructorRef = this })

        // With mask0 still -1, bit 0 tells the synthetic constructor to use the parameter's
        // default list and ignore the null passed for it; the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(
                savedClipFilterOptionGroups,
                mask0,
                null
        ).apply {
            // These assignments repeat the direct-constructor path, so a change to either block
            // must be made in both.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageAssigned) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlesslyLoginRequired) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (customerPermissionsAssigned) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenAssigned) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * Only a non-null value can be written; the message in the exception shows how to accept null.
     */
    override fun toJson(writer: JsonWriter, value_: GetSavedClipsHistoryFiltersResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is always written, nullable ones included, so whether null values appear in
        // the output depends on the writer's own settings.
        writer.beginObject()
        writer.name("SavedClipFilterOptionGroups")
        listOfSavedClipFilterOptionGroupAdapter.toJson(writer, value_.savedClipFilterOptionGroups)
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
        // The urlToken property is written under the TokenRedirectUrl key, the same key that
        // fromJson reads back into urlToken.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
