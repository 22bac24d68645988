/*
 * Converts GetCameraBatteryLevelResponse to and from JSON with Moshi, mapping nine JSON keys onto
 * the response's properties. fromJson accepts keys in any order, skips unknown ones, and records
 * in two bit masks which values were present. mask0 decides whether the object is built with its
 * primary constructor or through the defaults constructor. mask1 marks the nullable properties
 * that were given, even as null. After construction, every other value read is assigned onto the
 * object, so a property whose key is absent keeps the value the class gives it, and toJson writes
 * the same keys back in a fixed order.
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

class GetCameraBatteryLevelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetCameraBatteryLevelResponse>() {
    /**
     * Key order fixes the index selectName returns, so each position here must match its branch in
     * fromJson; for example index 8, TokenRedirectUrl, feeds urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("BatteryLevel", "cameraRequestStatus",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")
    /**
     * Shared by BatteryLevel, cameraRequestStatus and TokenStatus, for both reading and writing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "batteryLevel")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")
    /**
     * Shared by ErrorMessage and TokenRedirectUrl; unlike the Int and Boolean adapters, a JSON
     * null read through it is accepted and not thrown.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "errorMessage")
    /**
     * Picked by the ForceStringToBoolean qualifier, so Success is read and written through
     * whatever adapter Moshi has for that annotation rather than the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    @Volatile
    private var constructorRef: Constructor<GetCameraBatteryLevelResponse>? = null
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")


    /**
     * 51 is only the initial capacity of the builder.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GetCameraBatteryLevelResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCameraBatteryLevelResponse {
        // Starts at 0 rather than null because it is passed to the defaults constructor even when
        // the key is absent; bit 0 of mask0 then tells that constructor to use its own default.
        var batteryLevel: Int? = 0
        var cameraRequestStatus: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // -1 has all 32 bits set; bit 0 stands for batteryLevel, and a set bit means the
        // constructor default is used.
        var mask0 = -1
        // Bits 0 to 3 mark that ErrorMessage, SeamlessLoginData, SelectedCustomerPermissions or
        // TokenRedirectUrl appeared, so an explicit null can still overwrite the object's value.
        var mask1 = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown key's whole value is skipped, including nested objects or
                    // arrays.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws instead of falling back to the default.
                    batteryLevel = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("batteryLevel", "BatteryLevel", reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe, the value tested after the loop.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    cameraRequestStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraRequestStatus", "cameraRequestStatus", reader)
                }

                2 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                }

                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or (1 shl 0)
                }

                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                }

                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    mask1 = mask1 or (1 shl 1)
                }

                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    mask1 = mask1 or (1 shl 2)
                }

                7 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }

                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or (1 shl 3)
                }
            }
        }
        reader.endObject()
        // Only when BatteryLevel was read can the primary constructor be used; otherwise the synthetic
        // defaults constructor fills in the missing value.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            GetCameraBatteryLevelResponse(
                    batteryLevel = batteryLevel!!
            )
        } else {
            // The parameter types name the synthetic constructor taking the battery level, the
            // defaults mask and the marker.
            val localConstructor = this.constructorRef ?: GetCameraBatteryLevelResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // With mask0 still -1, bit 0 is set and the class's own default battery level is used
            // instead of the 0 passed.
            localConstructor.newInstance(batteryLevel, mask0, null)
        }
        // The elvis keeps the value set at construction when the key was absent; a JSON null for
        // these non-null properties already threw during reading.
        result.cameraRequestStatus = cameraRequestStatus ?: result.cameraRequestStatus
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Unlike the elvis lines, the mask test lets a JSON null replace the constructed value,
        // while an absent key leaves it untouched.
        if (mask1 and (1 shl 0) != 0) {
            result.errorMessage = errorMessage
        }
        result.isSuccess = isSuccess ?: result.isSuccess
        if (mask1 and (1 shl 1) != 0) {
            result.seamlessLoginData = seamlessLoginData
        }
        if (mask1 and (1 shl 2) != 0) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        if (mask1 and (1 shl 3) != 0) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: GetCameraBatteryLevelResponse?) {
        // Null is rejected; callers that need null output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written for every value, the nullable ones included, in the same order as
        // options.
        writer.beginObject()
        writer.name("BatteryLevel")
        intAdapter.toJson(writer, value_.batteryLevel)
        writer.name("cameraRequestStatus")
        intAdapter.toJson(writer, value_.cameraRequestStatus)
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
