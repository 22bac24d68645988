/*
 * Converts GetSystemGroupTimeZonesResponse to and from JSON with Moshi, mapping capitalized JSON
 * keys onto the response's properties. One delegate adapter per property type is obtained from the
 * Moshi instance at construction and reused in both directions. fromJson collects each key's value
 * into locals, then builds the object either through its plain constructor or, when TimeZones is
 * absent, through the Kotlin default-argument constructor found by reflection and cached in
 * constructorRef. After construction, only the remaining keys that appeared are assigned. toJson
 * writes all eight keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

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

class GetSystemGroupTimeZonesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSystemGroupTimeZonesResponse>() {
    /**
     * The order of these names fixes the indices selectName returns in fromJson, so reordering
     * them means renumbering the when branches there; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("TimeZones", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * Delegates are resolved once per adapter instance; the trailing string names the property for
     * Moshi's error messages.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "timeZones")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "errorMessage")

    /**
     * Same Boolean type as booleanAdapter but qualified with ForceStringToBoolean, so Moshi uses
     * the adapter registered for that qualifier for Success rather than the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.setOf<Annotation>(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, kotlin.collections.emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, kotlin.collections.emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "tokenStatus")

    /**
     * Filled lazily on the first parse that lacks TimeZones; volatile so other threads see the
     * stored reference, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetSystemGroupTimeZonesResponse>? = null

    /**
     * 53 is only the initial StringBuilder capacity; the result reads
     * GeneratedJsonAdapter(GetSystemGroupTimeZonesResponse).
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("GetSystemGroupTimeZonesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetSystemGroupTimeZonesResponse {
        var timeZones: List<String>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The _set flags tell a key that was present with JSON null apart from a key that was
        // absent, so only present keys overwrite what the constructed object already holds.
        var errorMessage_set: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginData_set: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissions_set: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlToken_set: Boolean = false
        // Bit mask of constructor parameters that still need their default; it starts with every
        // bit set, and bit 0 stands for timeZones.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for TimeZones fails the parse instead of falling back to
                    // the default.
                    timeZones = this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZones", "TimeZones", reader)

                    // Clears bit 0 to mark timeZones as supplied: -1 and 0xfffffffe gives -2.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                2 -> {
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    errorMessage_set = true
                }
                3 -> {
                    isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                4 -> {
                    seamlessLoginData = this.nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_set = true
                }
                5 -> {
                    selectedCustomerPermissions = this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_set = true
                }
                6 -> {
                    // A present TokenStatus must be non-null; an absent one leaves the local null
                    // so the object's own value is kept below.
                    tokenStatus = this.intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                7 -> {
                    urlToken = this.nullableStringAdapter.fromJson(reader)
                    urlToken_set = true
                }
            }
        }
        reader.endObject()
        // mask0 equals 0xfffffffe only when TimeZones was read, so the plain constructor can take
        // it directly; otherwise mask0 is still -1 and the default-argument path runs.
        return if (mask0 == 0xfffffffe.toInt()) {

            GetSystemGroupTimeZonesResponse(
                timeZones = timeZones as List<String>
            ).apply {
                // Absent Boolean and Int keys fall back to the value the constructor already set,
                // through the elvis on the object's own property.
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
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetSystemGroupTimeZonesResponse> = this.constructorRef ?:
                GetSystemGroupTimeZonesResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                timeZones,
                mask0,
                null
            ).apply {
                // Same assignments as the other branch; a change to one must be mirrored in the
                // other.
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
    }

    /**
     * Writing a null response throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, `value_`: GetSystemGroupTimeZonesResponse?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written each time in this order; nullable properties go out as JSON null,
        // or are dropped when the writer does not serialize nulls.
        writer.name("TimeZones")
        this.listOfStringAdapter.toJson(writer, `value_`.timeZones)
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
        // urlToken is written under TokenRedirectUrl, the same key fromJson reads it from.
        writer.name("TokenRedirectUrl")
        this.nullableStringAdapter.toJson(writer, `value_`.urlToken)
        writer.endObject()
    }
}
