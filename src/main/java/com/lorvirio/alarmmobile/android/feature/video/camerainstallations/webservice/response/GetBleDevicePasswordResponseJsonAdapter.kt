/*
 * Converts GetBleDevicePasswordResponse to and from JSON through Moshi's streaming API. fromJson
 * reads the object once into locals and records in a bit mask whether BluetoothId was present. It
 * then picks a construction path: the plain constructor when the key was present, or a cached
 * reflective constructor that applies the Kotlin default when it was not. BaseResponse fields are
 * then assigned onto the built object only for keys that appeared. toJson writes all eight keys in
 * a fixed order, using adapters fetched once from the Moshi instance at construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetBleDevicePasswordResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetBleDevicePasswordResponse>() {
    /**
     * Caches the reflective defaults constructor after its first lookup; volatile so a value
     * stored by one thread is seen by others, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetBleDevicePasswordResponse>? = null

    /**
     * selectName returns a key's index in this table (BluetoothId 0 through TokenRedirectUrl 7) or
     * -1 for unknown keys, and the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("BluetoothId", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
            "TokenRedirectUrl")
    /**
     * One nullable-string adapter serves BluetoothId, ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "bleDevicePassword")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")
    /**
     * Requested with the ForceStringToBoolean qualifier, so Success is read by whichever adapter
     * is registered for it rather than by the plain boolean adapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf<Annotation>(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData> = moshi.adapter(
            SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "tokenStatus")

    override fun toString(): String {
        return "GeneratedJsonAdapter(GetBleDevicePasswordResponse)"
    }

    /**
     * Parses one JSON object; throws when DidSeamlesslyLogin, Success or TokenStatus is an
     * explicit null, while BluetoothId may be null or absent.
     */
    override fun fromJson(reader: JsonReader): GetBleDevicePasswordResponse {
        var bleDevicePassword: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // Set flags distinguish a nullable key sent as null from one left out, so only a sent null
        // overwrites the inherited value.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        // Cleared bit marks a constructor parameter present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bleDevicePassword = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0, the only bit in use because the constructor has one parameter;
                    // this happens even for a null value, since presence of the key is what
                    // counts.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                reader)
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
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }

                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }

                -1 -> {
                    // Unknown keys lose both name and value here, so extra fields from the server
                    // don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: GetBleDevicePasswordResponse
        // All ones except bit 0 means BluetoothId was in the JSON, so the direct constructor runs
        // with whatever was read, null included. Example: {"BluetoothId":null} leaves mask0 at
        // 0xfffffffe and takes this branch, while {} leaves it at -1 and takes the reflective one.
        if (mask0 == 0xfffffffe.toInt()) {
            result = GetBleDevicePasswordResponse(
                    bleDevicePassword = bleDevicePassword
            )
        } else {
            // Synthetic defaults constructor applies the Kotlin default for absent parameters
            val localConstructor: Constructor<GetBleDevicePasswordResponse> = this.constructorRef
                    ?: GetBleDevicePasswordResponse::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A set bit 0 in mask0 tells the constructor to default BluetoothId, and null fills
            // the marker parameter that only keeps this signature distinct.
            result = localConstructor.newInstance(bleDevicePassword, mask0, null)
        }
        // Inherited properties are only overwritten when present in the JSON
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
        // Required fields fall back to the value the constructor left, since null here can only
        // mean the key was missing.
        result.isSuccess = isSuccess ?: result.isSuccess
        if (seamlessLoginDataSet) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (urlTokenSet) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * Writes from the object's current state in a fixed order; a null response is rejected, so
     * nullable callers need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: GetBleDevicePasswordResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("BluetoothId")
        nullableStringAdapter.toJson(writer, value.bleDevicePassword)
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
