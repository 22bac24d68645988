/*
 * Reads and writes NameGalleryItemsResponse as JSON with Moshi, covering only the seven base
 * response keys, since the class declares no fields of its own. Delegate adapters are resolved
 * from the Moshi instance when the adapter is built and are shared by both directions. fromJson
 * gathers key values into locals, then builds the object with its no-argument constructor and
 * assigns only the keys that appeared, so absent keys keep the object's initial values. toJson
 * writes all seven keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NameGalleryItemsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NameGalleryItemsResponse>() {
    /**
     * selectName returns the position of a name in this list, which the when branches in fromJson
     * depend on; unlisted names give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "didSeamlesslyLogin")

    /**
     * Used for both ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi pick the adapter registered for it, rather
     * than the plain Boolean adapter, for Success.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.setOf<Annotation>(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, kotlin.collections.emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, kotlin.collections.emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "tokenStatus")

    /**
     * 46 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NameGalleryItemsResponse").append(')')
    }

    /**
     * No key is required: an empty object yields a response with all initial values, while an
     * explicit null for a Boolean or Int key throws JsonDataException through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): NameGalleryItemsResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Marks whether ErrorMessage appeared at all, so an explicit null still clears the field
        // while an absent key leaves it untouched; the other _set flags work the same way.
        var errorMessage_set: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginData_set: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissions_set: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlToken_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key repeats, the later value replaces the earlier one.
                    didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                1 -> {
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    errorMessage_set = true
                }
                2 -> {
                    isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                3 -> {
                    seamlessLoginData = this.nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_set = true
                }
                4 -> {
                    selectedCustomerPermissions = this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_set = true
                }
                5 -> {
                    tokenStatus = this.intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                6 -> {
                    urlToken = this.nullableStringAdapter.fromJson(reader)
                    urlToken_set = true
                }
            }
        }
        reader.endObject()
        // There are no constructor parameters here, so no default mask or reflective constructor
        // is needed.
        return NameGalleryItemsResponse().apply {
            // For the non-null Boolean and Int properties, a missing key keeps the value the
            // constructor set.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessage_set) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginData_set) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissions_set) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlToken_set) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * A null response throws here; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, `value_`: NameGalleryItemsResponse?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order; nullable values become JSON null unless the
        // writer drops nulls.
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, `value_`.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, `value_`.errorMessage)
        writer.name("Success")
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, `value_`.isSuccess)
        writer.name("SeamlessLoginData")
        this.nullableSeamlessLoginDataAdapter.toJson(writer, `value_`.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer, `value_`.selectedCustomerPermissions)
        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, `value_`.tokenStatus)
        // The urlToken property is written under TokenRedirectUrl, matching the name read in
        // fromJson.
        writer.name("TokenRedirectUrl")
        this.nullableStringAdapter.toJson(writer, `value_`.urlToken)
        writer.endObject()
    }
}
