/*
 * Converts EligibleFamilyCircleParticipantLoginItem objects to and from JSON, covering its three
 * constructor properties and the mutable response properties it inherits from BaseResponse.
 * fromJson gathers each key into a local and tracks in a bit mask which constructor properties
 * were present. When all three are present, it calls the primary constructor. Otherwise it calls
 * Kotlin's default-argument constructor, looked up by reflection once and cached, so the missing
 * properties take their declared defaults. The inherited properties are then assigned on the built
 * object, and toJson writes all ten keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EligibleFamilyCircleParticipantLoginItemJsonAdapter(moshi: Moshi) : JsonAdapter<EligibleFamilyCircleParticipantLoginItem>() {
    /**
     * Indices 0 to 2 are the constructor properties and 3 to 9 the inherited ones; the when
     * branches in fromJson depend on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("LoginId", "LoginName", "Email", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    /**
     * One nullable String adapter serves LoginId, LoginName, Email, ErrorMessage and
     * TokenRedirectUrl; the name passed only labels lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "loginId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")
    /**
     * Holds the default-argument constructor after its first lookup. Volatile makes a reference
     * stored by one thread visible to the others. Threads racing on the first lookup each store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EligibleFamilyCircleParticipantLoginItem>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter("+"EligibleFamilyCircleParticipantLoginItem"+")"
    }

    override fun fromJson(reader: JsonReader): EligibleFamilyCircleParticipantLoginItem {
        var didSeamlesslyLogin: Boolean? = null
        var loginId: String? = null
        var loginName: String? = null
        var loginEmail: String? = null
        var errorMessageisSet: Boolean = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginDataisSet: Boolean = false
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissionsisSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlTokenisSet: Boolean = false
        var urlToken: String? = null
        // mask0 starts with every bit set. Bits 0, 1 and 2 are cleared when LoginId, LoginName or
        // Email is read, so a bit still set means that argument should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {

                0 -> {
                    loginId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed through as given rather than replaced by the default.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    loginName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    loginEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // Non-nullable inherited properties reject JSON null with a JsonDataException
                    // naming both the property and its key.
                    if(didSeamlesslyLogin == null) throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }

                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // The isSet flags separate an explicit null, which overwrites the inherited
                    // default, from an absent key, which leaves the default in place.
                    errorMessageisSet = true
                }

                5 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if(isSuccess == null) throw Util.unexpectedNull("isSuccess", "Success", reader)
                }

                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataisSet = true
                }

                7 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsisSet = true
                }

                8 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if(tokenStatus == null) throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }

                9 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenisSet = true
                }

                -1 -> {
                    // Unknown names and their whole values, nested or not, are discarded so
                    // parsing continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the three low bits cleared, meaning all three constructor keys
        // arrived. For example, if only LoginId is present, the mask is 0xfffffffe, so the else
        // branch runs and LoginName and Email fall back to their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            val result = EligibleFamilyCircleParticipantLoginItem(
                loginId = loginId,
                loginName = loginName,
                loginEmail = loginEmail
            )
            result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
            if(errorMessageisSet) result.errorMessage = errorMessage
            result.isSuccess = isSuccess ?: result.isSuccess
            if(seamlessLoginDataisSet) result.seamlessLoginData = seamlessLoginData
            if(selectedCustomerPermissionsisSet) result.selectedCustomerPermissions = selectedCustomerPermissions
            result.tokenStatus = tokenStatus ?: result.tokenStatus
            if(urlTokenisSet) result.urlToken = urlToken
            return result
        } else {
            // The lookup signature is three Strings, the primitive int mask and Moshi's
            // DefaultConstructorMarker class, which matches Kotlin's default-argument constructor.
            // The result is cached in constructorRef for later calls.
            val localConstructor: Constructor<EligibleFamilyCircleParticipantLoginItem> = this.constructorRef ?:
            EligibleFamilyCircleParticipantLoginItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells that constructor which arguments to replace with defaults; the
            // trailing null fills the marker parameter.
            val result = localConstructor.newInstance(
                loginId,
                loginName,
                loginEmail,
                mask0,
            null
            )
            // Inherited properties are not constructor parameters, so both branches assign them
            // afterwards under the same present-or-default rules.
            result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
            if(errorMessageisSet) result.errorMessage = errorMessage
            result.isSuccess = isSuccess ?: result.isSuccess
            if(seamlessLoginDataisSet) result.seamlessLoginData = seamlessLoginData
            if(selectedCustomerPermissionsisSet) result.selectedCustomerPermissions = selectedCustomerPermissions
            result.tokenStatus = tokenStatus ?: result.tokenStatus
            if(urlTokenisSet) result.urlToken = urlToken
            return result
        }
    }

    /**
     * Writes the constructor properties first and then the inherited ones, always all ten names.
     * With JsonWriter, a null value drops its name unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: EligibleFamilyCircleParticipantLoginItem?) {
        // A null top-level value is refused; wrapping the adapter with nullSafe() is the way to
        // write one.
        if(value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("LoginId")
        nullableStringAdapter.toJson(writer, value.loginId)
        writer.name("LoginName")
        nullableStringAdapter.toJson(writer, value.loginName)
        writer.name("Email")
        nullableStringAdapter.toJson(writer, value.loginEmail)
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
