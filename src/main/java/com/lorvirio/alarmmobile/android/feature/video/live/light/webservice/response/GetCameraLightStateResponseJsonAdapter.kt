/*
 * Converts GetCameraLightStateResponse to and from JSON with Moshi, covering its two own
 * properties and the seven BaseResponse properties it carries. fromJson matches each key against
 * options by index and reads values into locals. It then builds the object and only afterwards
 * copies the base values onto it, since those are assigned as properties, not passed to the
 * constructor. A bit mask records whether the defaultable constructor parameter was read, which
 * decides between the plain constructor and the reflective default-filling one cached in
 * constructorRef. toJson writes all nine keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Transforms [GetCameraLightStateResponse] to and from its JSON representation.
 * @see GetCameraLightStateResponse
 */
class GetCameraLightStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetCameraLightStateResponse>() {
    /**
     * Builds the adapter's debug name, GeneratedJsonAdapter(GetCameraLightStateResponse); 49 is
     * only the builder's starting capacity.
     */
    public override fun toString(): String =
            StringBuilder(49).append("GeneratedJsonAdapter(").append("GetCameraLightStateResponse").append(')')
                    .toString()

    /**
     * Caches the reflectively looked-up default-filling constructor; Volatile makes a cached value
     * visible to other threads, and concurrent first calls merely repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetCameraLightStateResponse>? = null

    /**
     * Key order fixes the indexes that selectName returns and the when branches below rely on, so
     * adding or reordering a key means renumbering those branches; keys must match the JSON names
     * exactly.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("IsOn", "ShouldLightTurnOffWithLiveViewEnd",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by IsOn, ShouldLightTurnOffWithLiveViewEnd and DidSeamlesslyLogin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "isOn")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, both of which may hold null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Success goes through whatever adapter the Moshi instance supplies for booleans qualified
     * with ForceStringToBoolean, not through the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "tokenStatus")

    /**
     * Reads one JSON object. It throws via Util.missingProperty when IsOn is absent and via
     * Util.unexpectedNull when a non-nullable key holds null; unknown keys are skipped.
     */
    public override fun fromJson(reader: JsonReader): GetCameraLightStateResponse {
        var isOn: Boolean? = null
        // Starts at the constructor default so the plain constructor path can pass it straight
        // through; on the other path the mask makes the constructor ignore this value.
        var shouldLightTurnOff: Boolean = false
        // Nullable boxes for non-nullable values: null afterwards means the key never appeared, so
        // the object keeps its own value.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // These flags tell an explicit JSON null apart from an absent key for the nullable fields:
        // an explicit null overwrites the object's value, while absence keeps it.
        var errorMessagePropertyPresent = false
        var seamlessLoginDataPropertyPresent = false
        var selectedCustomerPermissionsPropertyPresent = false
        var urlTokenPropertyPresent = false

        // Cleared bits mark constructor parameters that were read instead of left at their default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isOn = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isOn", "IsOn", reader)
                1 -> {
                    shouldLightTurnOff = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("shouldLightTurnOff", "ShouldLightTurnOffWithLiveViewEnd", reader)
                    // Clears bit 1, the second constructor parameter: -1 and 0xfffffffd gives
                    // 0xfffffffd, which marks shouldLightTurnOff as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessagePropertyPresent = true
                }
                4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataPropertyPresent = true
                }
                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsPropertyPresent = true
                }
                7 -> tokenStatus = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenPropertyPresent = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the name and its whole value, nested objects or arrays included, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: GetCameraLightStateResponse
        // Example: JSON with both IsOn and ShouldLightTurnOffWithLiveViewEnd leaves mask0 at
        // 0xfffffffd, so the plain constructor runs. JSON with only IsOn leaves it at -1, so the
        // else branch runs and the still-set bit 1 makes the constructor use the default false.
        if (mask0 == 0xfffffffd.toInt()) {
            result = GetCameraLightStateResponse(
                    isOn = isOn ?: throw Util.missingProperty("isOn", "IsOn", reader),
                    shouldLightTurnOff = shouldLightTurnOff
            )
        } else {
            // Defaulted parameters go through the synthetic constructor.
            val localConstructor: Constructor<GetCameraLightStateResponse> = this.constructorRef
                    ?: GetCameraLightStateResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the looked-up signature: the two booleans, the mask whose set bits
            // select defaults, and null for the marker parameter; a missing IsOn still throws on
            // this path.
            result = localConstructor.newInstance(
                    isOn ?: throw Util.missingProperty("isOn", "IsOn", reader),
                    shouldLightTurnOff,
                    mask0,
                    null
            )
        }

        // Base values are applied after construction, and a key that never appeared leaves the
        // object's existing value in place.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin

        // Assigned only when the key was present, so an explicit null clears the value and an
        // absent key does not.
        if (errorMessagePropertyPresent) {
            result.errorMessage = errorMessage
        }

        result.isSuccess = isSuccess ?: result.isSuccess

        if (seamlessLoginDataPropertyPresent) {
            result.seamlessLoginData = seamlessLoginData
        }

        if (selectedCustomerPermissionsPropertyPresent) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }

        // TokenStatus follows the same rule: keep the object's value unless the key was read.
        result.tokenStatus = tokenStatus ?: result.tokenStatus

        // The TokenRedirectUrl key is stored in urlToken.
        if (urlTokenPropertyPresent) {
            result.urlToken = urlToken
        }
        return result
    }

    /**
     * Refuses a null value instead of writing JSON null; callers who need that must wrap the
     * adapter with nullSafe(), as the message says.
     */
    public override fun toJson(writer: JsonWriter, value_: GetCameraLightStateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all nine keys on every call, nullable ones included; a null is handed to its
        // adapter, and the writer's null-serialization setting decides whether that key appears.
        writer.beginObject()
        writer.name("IsOn")
        booleanAdapter.toJson(writer, value_.isOn)
        writer.name("ShouldLightTurnOffWithLiveViewEnd")
        booleanAdapter.toJson(writer, value_.shouldLightTurnOff)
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
