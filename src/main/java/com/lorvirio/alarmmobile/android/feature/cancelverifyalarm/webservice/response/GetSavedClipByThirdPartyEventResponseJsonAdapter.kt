/*
 * Converts GetSavedClipByThirdPartyEventResponse to and from JSON by hand, using Moshi's streaming
 * reader and writer. The field adapters are fetched from the Moshi instance once, when the adapter
 * is built. fromJson matches each key against a fixed options table by index. It passes the saved
 * clip through the constructor and assigns the seven BaseResponse properties after the object
 * exists. toJson writes all eight keys back under the same names.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetSavedClipByThirdPartyEventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSavedClipByThirdPartyEventResponse>() {

    /**
     * The key order fixes the indexes that selectName returns, so when branches 0 to 7 in fromJson
     * must follow this list. TokenRedirectUrl is stored in the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SavedClipsHistoryItem",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    private val nullableSavedClipsHistoryItemAdapter: JsonAdapter<SavedClipsHistoryItem?> = moshi.adapter(
            SavedClipsHistoryItem::class.java, emptySet(), "savedClipsHistoryItem")

    /**
     * The third argument only names the property in Moshi's error messages; it does not affect
     * which adapter is returned.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "errorMessage")

    /**
     * With the ForceStringToBoolean qualifier, Moshi picks the adapter registered for that
     * annotation to read and write Success, not the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
            SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
            CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetSavedClipByThirdPartyEventResponse").append(')')
    }

    /**
     * Caches Kotlin's default-arguments constructor after the first reflective lookup. Volatile
     * publishes it across threads, and if two threads race, both look it up and store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GetSavedClipByThirdPartyEventResponse>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GetSavedClipByThirdPartyEventResponse {
        reader.beginObject()
        // Bit 0 starts set, which means savedClipsHistoryItem should take its default. Reading
        // that key clears the bit, turning -1 into -2.
        var mask = -1
        var savedClipsHistoryItem: SavedClipsHistoryItem? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // These presence flags tell an absent key apart from an explicit JSON null for nullable
        // properties. A payload null can then overwrite a default, while a missing key leaves the
        // default alone.
        var isErrorMessagePresent = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var isSeamlessLoginDataPresent = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var isSelectedCustomerPermissionsPresent = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var isUrlTokenPresent = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    savedClipsHistoryItem = nullableSavedClipsHistoryItemAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for a non-null property throws an error naming both the property
                    // and the JSON key, rather than falling back to a default.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    isErrorMessagePresent = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess", "Success", reader)
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    isSeamlessLoginDataPresent = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    isSelectedCustomerPermissionsPresent = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus", "TokenStatus", reader)
                }
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    isUrlTokenPresent = true
                }
            }
        }
        reader.endObject()
        val result: GetSavedClipByThirdPartyEventResponse
        // -2 means the key was present, so the primary constructor receives the value read, even
        // when it is null; for example, {"SavedClipsHistoryItem":null} takes this path.
        if (mask == -2) {
            result = GetSavedClipByThirdPartyEventResponse(
                    savedClipsHistoryItem
            )
        } else {
            // When the key was absent, the synthetic constructor receives the mask and a marker so
            // Kotlin applies the default null. For example, {"Success":true} leaves mask at -1 and
            // takes this path.
            val localConstructor = this.constructorRef
            ?: GetSavedClipByThirdPartyEventResponse::class.java.getDeclaredConstructor(
            *arrayOf(SavedClipsHistoryItem::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            ).also { this.constructorRef = it }

            result = localConstructor.newInstance(
                    savedClipsHistoryItem,
                    mask,
                    null // DefaultConstructorMarker.
            )
        }
        // If the key was missing, each non-null property keeps whatever value the constructed
        // object already holds.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (isErrorMessagePresent) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (isSeamlessLoginDataPresent) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (isSelectedCustomerPermissionsPresent) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (isUrlTokenPresent) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * Every property, nulls included, goes to its adapter under the key that fromJson reads, so
     * the output parses back into an equal object.
     */
    override fun toJson(writer: JsonWriter, value_: GetSavedClipByThirdPartyEventResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SavedClipsHistoryItem")
        nullableSavedClipsHistoryItemAdapter.toJson(writer, value_.savedClipsHistoryItem)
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
