/*
 * Converts GetSafetyButtonProfileResponse to and from JSON with Moshi, mapping each key in options
 * to one property and handing each value to a per-type adapter fetched from the Moshi instance
 * when this adapter is built. fromJson accepts keys in any order, skips unknown ones, throws on an
 * explicit null for non-null fields and records which keys appeared. It builds the object from the
 * profiles list alone, then assigns the remaining properties afterwards. toJson writes all eight
 * keys in a fixed order, and constructorRef caches a reflective constructor across calls.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSafetyButtonProfileResponseJsonAdapter(moshi: Moshi
) : JsonAdapter<GetSafetyButtonProfileResponse>() {
    /**
     * The position of each name in this list is the number selectName returns, so the when
     * branches in fromJson depend on this exact order; a name not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("noonlightProfiles",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val listOfSafetyButtonProfileResponseAdapter:
            JsonAdapter<List<SafetyButtonProfileResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    SafetyButtonProfileResponse::class.java), emptySet(),
                    "noonlightProfiles")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
                    "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The Success value is read through an adapter qualified by ForceStringToBooleanAnnotation, so
     * the Moshi instance must have an adapter for that qualifier or building this adapter fails.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType,
                    setOf(ForceStringToBooleanAnnotation()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
                    "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    /**
     * Volatile makes a constructor found by one thread visible to others; two threads racing here
     * at worst both repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetSafetyButtonProfileResponse>? = null

    override fun fromJson(reader: JsonReader): GetSafetyButtonProfileResponse {
        var noonlightProfiles: List<SafetyButtonProfileResponse>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // mask0 starts with every bit set, and bit 0 is cleared once the profiles list is read;
        // mask1 to mask4 record whether a nullable key appeared at all, so an explicit JSON null
        // can replace a default while a missing key leaves it alone.
        var mask0 = -1
        var mask1 = 0
        var mask2 = 0
        var mask3 = 0
        var mask4 = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    noonlightProfiles = listOfSafetyButtonProfileResponseAdapter.fromJson(reader)
                    // An explicit null list is rejected instead of falling back to the constructor
                    // default.
                    if (noonlightProfiles == null) {
                        throw Util.unexpectedNull("noonlightProfiles", "noonlightProfiles",
                            reader)
                    }
                    // Clearing bit 0 turns -1 into -2, the value checked below.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    val tmp = booleanAdapter.fromJson(reader)
                    // For non-null fields a null local means the key was absent, so a JSON null
                    // has to throw here or it would look the same as a missing key.
                    if (tmp == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                            reader)
                    }
                    didSeamlesslyLogin = tmp
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The bit is set even when the value read is null, so an explicit null still
                    // overwrites the property later.
                    mask1 = mask1 or 0x1
                }
                3 -> {
                    val tmp = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (tmp == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                    isSuccess = tmp
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    mask2 = mask2 or 0x1
                }
                5 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    mask3 = mask3 or 0x1
                }
                6 -> {
                    val tmp = intAdapter.fromJson(reader)
                    if (tmp == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                    tokenStatus = tmp
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    mask4 = mask4 or 0x1
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // mask0 == -2 means every defaulted constructor parameter was present in the JSON
        @Suppress("UNCHECKED_CAST")
        val result = if (mask0 == -2) {
            // With the list present the ordinary constructor is called and no reflection is
            // needed.
            GetSafetyButtonProfileResponse(
                noonlightProfiles = noonlightProfiles!!
            )
        } else {
            // When the list key is missing, mask0 is still -1, so bit 0 tells the constructor that
            // takes the arguments, a bit mask and a marker to use the default for the list; the
            // null passed for it is ignored. For example, {"Success":true} reaches this branch.
            val localConstructor: Constructor<GetSafetyButtonProfileResponse>? = this.constructorRef
                    ?: GetSafetyButtonProfileResponse::class.java.getDeclaredConstructor(
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor!!.newInstance(
                    noonlightProfiles,
                    mask0,
                    null // DefaultConstructorMarker
            )

        }.apply {
            // For non-null fields the elvis keeps the object's own initial value when the key was
            // absent.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Nullable fields are assigned only when their bit shows the key was present, so a
            // missing key keeps the default even though the local is null.
            if (mask1 and 0x1 != 0x0) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (mask2 and 0x1 != 0x0) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (mask3 and 0x1 != 0x0) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (mask4 and 0x1 != 0x0) {
                this.urlToken = urlToken
            }
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: GetSafetyButtonProfileResponse?) {
        if (value_ == null) {
            // Null input is refused here; callers that need to write null wrap this adapter in
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are written under their JSON spellings, and the value of urlToken goes out as
        // TokenRedirectUrl, matching what fromJson reads.
        writer.beginObject()
        writer.name("noonlightProfiles")
        listOfSafetyButtonProfileResponseAdapter.toJson(writer, value_.noonlightProfiles)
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

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(")
            append("GetSafetyButtonProfileResponse")
            append(')')
        }
    }
}
