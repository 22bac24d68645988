/*
 * Converts QuickFilterListResponse objects to and from JSON with eight keys: QuickFilters feeds
 * the only constructor parameter, and the other seven fill mutable properties on the built object.
 * fromJson reads keys in any order. It tracks QuickFilters with bit 0 of __dirty and the nullable
 * keys with separate Set flags, then builds the object directly or through a cached defaults
 * constructor. It then copies only the values that appeared in the JSON onto the result, so absent
 * keys keep whatever the object already holds. toJson writes all eight keys in options order.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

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

class QuickFilterListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<QuickFilterListResponse>() {
    @Volatile
    private var constructorRef: Constructor<QuickFilterListResponse>? = null

    /**
     * Index order here drives the when branches in fromJson; TokenRedirectUrl at index 7 is stored
     * into the urlToken property, not a property of the same name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("QuickFilters",
                                                                    "DidSeamlesslyLogin",
                                                                    "ErrorMessage",
                                                                    "Success",
                                                                    "SeamlessLoginData",
                                                                    "SelectedCustomerPermissions",
                                                                    "TokenStatus",
                                                                    "TokenRedirectUrl")

    private val listOfQuickFilterItemAdapter: JsonAdapter<List<QuickFilterItem>> =
            moshi.adapter<List<QuickFilterItem>>(Types.newParameterizedType(List::class.java,
                    QuickFilterItem::class.java), emptySet(), "quickFilters")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Serves both ErrorMessage and TokenRedirectUrl; unlike the required keys, a null it returns
     * is kept and recorded through the matching Set flag instead of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Requested with the ForceStringToBoolean qualifier, so Success is read and written by
     * whatever adapter Moshi resolves for that annotation rather than by the plain booleanAdapter
     * used for DidSeamlesslyLogin.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java,
                    setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java,
                    emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
                    emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "tokenStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(QuickFilterListResponse)"
    }

    /**
     * Every local starts as null; for DidSeamlesslyLogin, Success and TokenStatus a null left at
     * the end means the key was absent, because an explicit JSON null for them throws instead.
     */
    override fun fromJson(reader: JsonReader): QuickFilterListResponse {
        var quickFilters: List<QuickFilterItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags tell an absent nullable key apart from one given as JSON null, which the
        // null value alone cannot show.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false
        // Only bit 0, for QuickFilters, is ever cleared; the other keys are not constructor
        // parameters and are tracked through locals and flags instead.
        var __dirty = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // QuickFilters
                    quickFilters = listOfQuickFilterItemAdapter.fromJson(reader)
                    if (quickFilters == null) {
                        throw Util.unexpectedNull("quickFilters", "QuickFilters", reader)
                    }
                    __dirty = __dirty and 0xfffffffe.toInt()
                }

                // DidSeamlesslyLogin, Success and TokenStatus leave __dirty unchanged, since they
                // are applied to the object after construction.
                1 -> {
                    // DidSeamlesslyLogin
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }

                2 -> {
                    // ErrorMessage
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }

                3 -> {
                    // Success
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                4 -> {
                    // SeamlessLoginData
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }

                5 -> {
                    // SelectedCustomerPermissions
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                6 -> {
                    // TokenStatus
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                7 -> {
                    // TokenRedirectUrl
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with QuickFilters present __dirty is 0xfffffffe and the list goes straight to
        // the constructor; without it __dirty stays -1, bit 0 remains set, and the defaults
        // constructor substitutes emptyList for the null passed in.
        val result = if (__dirty == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            QuickFilterListResponse(quickFilters = quickFilters!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<QuickFilterListResponse> =
                    this.constructorRef ?: QuickFilterListResponse::class.java
                            .getDeclaredConstructor(List::class.java,
                                    Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
                            }
            // Arguments are the list, which is null when absent, then the mask, then null for the
            // marker parameter.
            localConstructor.newInstance(quickFilters, __dirty, null)
        }
        // Runs after either construction path, so these writes override whatever values the object
        // received when it was constructed.
        return result.apply {
            // The elvis keeps the object's current value when the key was absent; a present key
            // replaces it, even with false or 0.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // A present ErrorMessage overwrites the current value even with null, while an absent
            // one leaves it untouched; the other Set-flag blocks below follow the same rule.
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

    override fun toJson(writer: JsonWriter, value_: QuickFilterListResponse?) {
        // A null value is rejected here; wrapping the adapter with nullSafe writes a JSON null
        // before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written on every call, in options order, including the properties
        // that fromJson fills only after construction.
        writer.beginObject()
        writer.name("QuickFilters")
        listOfQuickFilterItemAdapter.toJson(writer, value_.quickFilters)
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
