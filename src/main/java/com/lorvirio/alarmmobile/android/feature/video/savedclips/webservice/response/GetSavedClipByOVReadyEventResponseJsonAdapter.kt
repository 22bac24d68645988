/*
 * Converts GetSavedClipByOVReadyEventResponse to and from JSON with Moshi. fromJson reads one JSON
 * object and builds the instance from its single constructor parameter, the history item. It then
 * copies the seven BaseResponse fields onto the new object, so keys missing from the JSON keep the
 * defaults that construction set. The per-type child adapters are created once from the Moshi
 * instance and shared by reading and writing. toJson writes the same eight keys back in a fixed
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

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

class GetSavedClipByOVReadyEventResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetSavedClipByOVReadyEventResponse>() {

    @Volatile
    private var constructorRef: Constructor<GetSavedClipByOVReadyEventResponse>? = null

    /**
     * The position of each name here is the index that selectName returns, so the when-branches in
     * fromJson must keep this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SavedClipsHistoryItem",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl")

    private val nullableSavedClipsHistoryItemAdapter: JsonAdapter<SavedClipsHistoryItem?> =
        moshi.adapter(SavedClipsHistoryItem::class.java, emptySet(), "savedClipsHistoryItem")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "errorMessage")

    /**
     * Success is read and written through an adapter carrying the ForceStringToBoolean qualifier,
     * so it is not handled by the plain booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * This adapter is built for the primitive int type, so the field it fills is non-nullable, and
     * fromJson rejects a JSON null for it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tokenStatus")

    /**
     * 56 is only the initial capacity of the builder and does not limit the length of the text.
     */
    override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("GetSavedClipByOVReadyEventResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): GetSavedClipByOVReadyEventResponse {
        var savedClipsHistoryItem: SavedClipsHistoryItem? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        // The TokenRedirectUrl key is stored into the urlToken property, and toJson reads it back
        // from there.
        var redirectUrl: String? = null
        // Bit 0 is cleared once the constructor parameter has been read
        var mask0 = -1
        // These flags tell "key absent" apart from "key present with null", so an explicit JSON
        // null still overwrites the nullable fields while a missing key leaves their defaults.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var redirectUrlSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names, and any value under them, are consumed and ignored so that
                    // extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    savedClipsHistoryItem = nullableSavedClipsHistoryItemAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // DidSeamlesslyLogin, Success and TokenStatus are non-null types, so a JSON
                    // null for any of them throws a JsonDataException that names both the property
                    // and the key.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }
                7 -> {
                    redirectUrl = nullableStringAdapter.fromJson(reader)
                    redirectUrlSet = true
                }
            }
        }
        reader.endObject()

        // mask0 starts at -1, with every bit set. Reading SavedClipsHistoryItem clears bit 0,
        // giving 0xfffffffe (-2), and then the plain constructor is used. If the key never
        // appeared, mask0 stays -1 and the defaults constructor is used, which applies the null
        // default.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            GetSavedClipByOVReadyEventResponse(
                savedClipsHistoryItem = savedClipsHistoryItem,
            )
        } else {
            // The defaults constructor takes the parameter, the int bit mask and a marker
            // argument. A set bit tells it to ignore the passed value and use the declared default
            // instead.
            val localConstructor: Constructor<GetSavedClipByOVReadyEventResponse> = this.constructorRef ?:
            GetSavedClipByOVReadyEventResponse::class.java.getDeclaredConstructor(
                SavedClipsHistoryItem::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                savedClipsHistoryItem,
                mask0,
                null
            )
        }

        // The fields are applied after construction because they are properties of BaseResponse
        // rather than constructor parameters.
        return result.apply {
            // For the three non-null fields, a null local means the key was absent, so the value
            // that construction set is kept.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet) { this.errorMessage = errorMessage }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginDataSet) { this.seamlessLoginData = seamlessLoginData }
            if (selectedCustomerPermissionsSet) { this.selectedCustomerPermissions = selectedCustomerPermissions }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (redirectUrlSet) { this.urlToken = redirectUrl }
        }
    }

    override fun toJson(writer: JsonWriter, value: GetSavedClipByOVReadyEventResponse?) {
        // A null value is rejected here. Callers that need to write null have to wrap the adapter
        // in nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written every time, whatever was present when parsing. Whether null
        // values appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("SavedClipsHistoryItem")
        nullableSavedClipsHistoryItemAdapter.toJson(writer, value.savedClipsHistoryItem)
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
