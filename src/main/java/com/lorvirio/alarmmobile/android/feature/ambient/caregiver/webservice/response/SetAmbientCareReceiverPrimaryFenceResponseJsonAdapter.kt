/*
 * Maps SetAmbientCareReceiverPrimaryFenceResponse to and from JSON with Moshi. The constructor
 * looks up each field's adapter once from the given Moshi instance. fromJson then reads every
 * recognised key into a local variable. It builds a response from the no-argument constructor and
 * overwrites only the fields the JSON actually carried. toJson writes all nine keys in a fixed
 * order under the same names that fromJson reads. The position of each name in options must line
 * up with the numbered branches in fromJson.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SetAmbientCareReceiverPrimaryFenceResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SetAmbientCareReceiverPrimaryFenceResponse>() {
    /**
     * selectName returns the index of the matched name in this list, so "careReceiverId" is 0 and
     * "TokenRedirectUrl" is 8. Reordering or inserting names shifts every branch in fromJson.
     * Matching is exact, so the mixed casing of the keys has to match the server's JSON.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("careReceiverId", "fences", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")
    /**
     * One Int adapter serves both careReceiverId and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType ?: Int::class.java, emptySet(), "careReceiverId")
    private val listOfAmbientFenceInfoAdapter: JsonAdapter<List<AmbientFenceInfo>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AmbientFenceInfo::class.java), emptySet(), "fences")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType ?: Boolean::class.java, emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl, the two fields where an explicit JSON null is
     * kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Declared with the ForceStringToBoolean qualifier, so Moshi resolves the adapter registered
     * for that annotation rather than the plain Boolean one. Although typed nullable, a null
     * result is still rejected in fromJson.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaPrimitiveType ?: Boolean::class.java,
        setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(),
        "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
        CustomerPermissionItem::class.java,
        emptySet(), "selectedCustomerPermissions")

    override fun toString() = "GeneratedJsonAdapter(SetAmbientCareReceiverPrimaryFenceResponse)"

    /**
     * Fields that must be non-null throw a JsonDataException from Util.unexpectedNull when the
     * JSON holds an explicit null for them. These are careReceiverId, fences, DidSeamlesslyLogin,
     * Success and TokenStatus. The nullable fields pair their value with a *Set flag. With that
     * flag, {"ErrorMessage":null} clears errorMessage, while {} leaves the constructor's default
     * in place.
     */
    override fun fromJson(reader: JsonReader): SetAmbientCareReceiverPrimaryFenceResponse {
        var careReceiverId: Int? = null
        var fences: List<AmbientFenceInfo>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    careReceiverId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("careReceiverId", "careReceiverId", reader)
                }
                1 -> {
                    fences = listOfAmbientFenceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fences", "fences", reader)
                }
                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // An unknown name is skipped along with its value; without skipValue the next
                    // hasNext/selectName would read the value as a name. A repeated known key
                    // simply overwrites the local, so the last occurrence wins.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Defaults come from the no-argument constructor; the `?:` assignments below keep those
        // defaults for keys that never appeared.
        val toReturn = SetAmbientCareReceiverPrimaryFenceResponse()
        toReturn.careReceiverId = careReceiverId ?: toReturn.careReceiverId
        toReturn.fences = fences ?: toReturn.fences
        toReturn.didSeamlesslyLogin = didSeamlesslyLogin ?: toReturn.didSeamlesslyLogin
        // The flag, not the value, decides the overwrite, because null here can mean either
        // "absent" or "explicitly null".
        if (errorMessageSet) { toReturn.errorMessage = errorMessage }
        toReturn.isSuccess = isSuccess ?: toReturn.isSuccess
        if (seamlessLoginDataSet) { toReturn.seamlessLoginData = seamlessLoginData }
        if (selectedCustomerPermissionsSet) { toReturn.selectedCustomerPermissions = selectedCustomerPermissions }
        toReturn.tokenStatus = tokenStatus ?: toReturn.tokenStatus
        if (urlTokenSet) { toReturn.urlToken = urlToken }
        return toReturn
    }

    /**
     * A null response is refused outright; callers wanting null support must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SetAmbientCareReceiverPrimaryFenceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("careReceiverId")
        intAdapter.toJson(writer, value.careReceiverId)
        writer.name("fences")
        listOfAmbientFenceInfoAdapter.toJson(writer, value.fences)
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
        // urlToken is written back under "TokenRedirectUrl", the same key fromJson reads it from,
        // so a round trip keeps it.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)

        writer.endObject()
    }
}
