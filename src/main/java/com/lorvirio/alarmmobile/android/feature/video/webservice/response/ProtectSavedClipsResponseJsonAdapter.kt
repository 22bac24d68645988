/*
 * Converts ProtectSavedClipsResponse to and from JSON with Moshi. fromJson walks the object once
 * and sends each known key through a field adapter, noting which values arrived. SavedClipsFound
 * is the only constructor argument and is tracked in a bit mask; the other seven values are
 * assigned to the built object afterwards. toJson writes all eight keys back in a fixed order. The
 * reflective defaults constructor is looked up once and then cached for later reads.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProtectSavedClipsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProtectSavedClipsResponse>() {

    /**
     * selectName returns a key's index in this list, or -1 for any other key, so this order must
     * match the branches in fromJson; TokenRedirectUrl at index 7 fills urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "SavedClipsFound",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl",
    )

    /**
     * Shared by SavedClipsFound and DidSeamlesslyLogin, for both reading and writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mSavedClipsFound")

    /**
     * Serves both ErrorMessage and TokenRedirectUrl, and passes a JSON null through as a Kotlin
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Only Success goes through the adapter Moshi resolves for the ForceStringToBoolean qualifier,
     * not through the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        setOf(ForceStringToBoolean()),
        "isSuccess",
    )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<ProtectSavedClipsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProtectSavedClipsResponse)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ProtectSavedClipsResponse = reader.run {
        beginObject()
        // Starts as false, but if the key is absent, bit 0 of mask0 stays set, so the defaults
        // constructor applies the property's own default instead of this value.
        var mSavedClipsFound: Boolean? = false
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Bit mask of constructor parameters still lacking a JSON value. -1 sets every bit, and
        // reading SavedClipsFound clears bit 0: -1 and 0xfffffffe gives -2.
        var mask0 = -1
        // These flags record that a nullable key was present even when its value was null. An
        // explicit null then overwrites the object's value, while an absent key leaves that value
        // alone.
        var seamlessLoginData_index_4 = false
        var selectedCustomerPermissions_index_5 = false
        var errorMessage_index_2 = false
        var urlToken_index_7 = false
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    mSavedClipsFound = booleanAdapter.fromJson(this)
                    if (mSavedClipsFound == null) {
                        // A JSON null for a non-null field fails here instead of being treated as
                        // absent; DidSeamlesslyLogin, Success and TokenStatus follow the same
                        // rule.
                        throw Util.unexpectedNull("mSavedClipsFound", "SavedClipsFound", this)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(this)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", this)
                    }
                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(this)
                    errorMessage_index_2 = true
                }

                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(this)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", this)
                    }
                }

                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(this)
                    seamlessLoginData_index_4 = true
                }

                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(this)
                    selectedCustomerPermissions_index_5 = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(this)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", this)
                    }
                }

                7 -> {
                    urlToken = nullableStringAdapter.fromJson(this)
                    urlToken_index_7 = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // mask0 equals -2 only if SavedClipsFound was read, so the plain constructor can take the
        // parsed value; otherwise mask0 is still -1.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            val result: ProtectSavedClipsResponse = ProtectSavedClipsResponse(
                mSavedClipsFound = mSavedClipsFound as Boolean,
            )
            // A non-null property missing from the JSON keeps the value the new object already
            // holds, because the elvis falls back to the current field.
            result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
            if (errorMessage_index_2) {
                result.errorMessage = errorMessage
            }
            result.isSuccess = isSuccess ?: result.isSuccess
            if (seamlessLoginData_index_4) {
                result.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissions_index_5) {
                result.selectedCustomerPermissions = selectedCustomerPermissions
            }
            result.tokenStatus = tokenStatus ?: result.tokenStatus
            if (urlToken_index_7) {
                result.urlToken = urlToken
            }
            result
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ProtectSavedClipsResponse> = this@ProtectSavedClipsResponseJsonAdapter.constructorRef
                ?: ProtectSavedClipsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@ProtectSavedClipsResponseJsonAdapter.constructorRef = it }
            // mask0 arrives with bit 0 set, so the constructor fills mSavedClipsFound from its
            // default, and the trailing null fills the marker parameter. The constructor is found
            // by its primitive Boolean, Int mask and marker parameter types.
            val instance = localConstructor.newInstance(
                mSavedClipsFound,
                mask0,
                null,
            )
            // Same assignments as in the direct branch, so both paths give identical results for
            // the other seven keys.
            instance.didSeamlesslyLogin = didSeamlesslyLogin ?: instance.didSeamlesslyLogin
            if (errorMessage_index_2) {
                instance.errorMessage = errorMessage
            }
            instance.isSuccess = isSuccess ?: instance.isSuccess
            if (seamlessLoginData_index_4) {
                instance.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissions_index_5) {
                instance.selectedCustomerPermissions = selectedCustomerPermissions
            }
            instance.tokenStatus = tokenStatus ?: instance.tokenStatus
            if (urlToken_index_7) {
                instance.urlToken = urlToken
            }
            instance
        }
    }

    /**
     * Writes every key, nullable ones included, in the order of the options list. A null value_ is
     * rejected, so callers that need null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ProtectSavedClipsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("SavedClipsFound")
            booleanAdapter.toJson(this, value_.mSavedClipsFound)
            name("DidSeamlesslyLogin")
            booleanAdapter.toJson(this, value_.didSeamlesslyLogin)
            name("ErrorMessage")
            nullableStringAdapter.toJson(this, value_.errorMessage)
            name("Success")
            booleanAtForceStringToBooleanAdapter.toJson(this, value_.isSuccess)
            name("SeamlessLoginData")
            nullableSeamlessLoginDataAdapter.toJson(this, value_.seamlessLoginData)
            name("SelectedCustomerPermissions")
            nullableCustomerPermissionItemAdapter.toJson(this, value_.selectedCustomerPermissions)
            name("TokenStatus")
            intAdapter.toJson(this, value_.tokenStatus)
            name("TokenRedirectUrl")
            nullableStringAdapter.toJson(this, value_.urlToken)
            endObject()
        }
    }
}
