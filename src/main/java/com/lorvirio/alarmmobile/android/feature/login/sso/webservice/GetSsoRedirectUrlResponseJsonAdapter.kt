/*
 * Moshi adapter that reads the JSON body of the SSO redirect-URL call into a
 * GetSsoRedirectUrlResponse and writes one back out. fromJson matches each key against the options
 * table and keeps the values in locals. It then builds the object from the two constructor fields
 * and copies the other fields onto it as properties. A bitmask records which constructor fields
 * were read, so the Kotlin defaults constructor can fill in the missing ones; that constructor is
 * looked up by reflection on first need and cached. toJson writes the same nine keys in the same
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.login.sso.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetSsoRedirectUrlResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSsoRedirectUrlResponse>() {
    /**
     * Key order here fixes the indexes that the when in fromJson branches on; reordering names
     * without renumbering the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("RedirectUrl",
        "ShowPassword", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
        "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "redirectUrl")

    /**
     * Shared by ShowPassword and DidSeamlesslyLogin for both reading and writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "showPassword")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl; a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Success is read and written through whatever adapter Moshi has registered for the
     * ForceStringToBoolean qualifier, not the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tokenStatus")

    /**
     * Resolved on the first parse that lacks a constructor field and reused afterwards; volatile
     * so a reference cached on one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<GetSsoRedirectUrlResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetSsoRedirectUrlResponse)"

    override fun fromJson(reader: JsonReader): GetSsoRedirectUrlResponse {
        // Bit 0 tracks RedirectUrl and bit 1 tracks ShowPassword; a set bit means the key was
        // absent and the defaults constructor must supply it, so starting at -1 marks both as
        // missing.
        var mask = -1
        var redirectUrl: String? = null
        var showPassword: Boolean? = false
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The ...Set flags tell a key sent as JSON null apart from a key left out: only a key that
        // was sent overwrites the object's own value.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here fails the whole parse instead of falling back to a default.
                    redirectUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "redirectUrl",
                            "RedirectUrl",
                            reader
                        )
                    // Clearing bit 0 records that RedirectUrl was read, e.g. -1 becomes
                    // 0xfffffffe.
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    showPassword = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "showPassword",
                            "ShowPassword",
                            reader
                        )
                    mask = mask and 0x02.inv()
                }
                // Not tracked in the mask because it is a property, not a constructor parameter;
                // if the key is absent, the object keeps its own value.
                2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader
                    )
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "isSuccess", "Success", reader
                    )
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "tokenStatus", "TokenStatus", reader
                )
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()

        // Both constructor parameters present: call it directly, otherwise use the defaults constructor with the mask
        val result = if (mask == 0xfffffffc.toInt()) {
            // Reached only when bits 0 and 1 were both cleared, so both values were read and
            // neither !! can throw.
            GetSsoRedirectUrlResponse(
                redirectUrl = redirectUrl!!,
                showPassword = showPassword!!
            )
        } else {
            // Example: sending only RedirectUrl leaves mask 0xfffffffe; bit 1 is still set, so the
            // synthetic constructor ignores the passed showPassword and uses the declared default.
            val constructor = constructorRef
                ?: GetSsoRedirectUrlResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot that the synthetic
            // constructor signature requires.
            constructor.newInstance(redirectUrl, showPassword, mask, null)
        }
        // These properties are set after construction; a missing key keeps the value the
        // constructor assigned.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginData =
            if (seamlessLoginDataSet) seamlessLoginData else result.seamlessLoginData
        result.selectedCustomerPermissions =
            if (selectedCustomerPermissionsSet) selectedCustomerPermissions
            else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        result.urlToken = if (urlTokenSet) urlToken else result.urlToken
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetSsoRedirectUrlResponse?) {

        if (value == null) {
            // Null values are rejected here; the message points to nullSafe() for callers that
            // need them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All nine keys are written every time, with the same names fromJson reads.
        writer.beginObject()
        writer.name("RedirectUrl")
        stringAdapter.toJson(writer, value.redirectUrl)
        writer.name("ShowPassword")
        booleanAdapter.toJson(writer, value.showPassword)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
