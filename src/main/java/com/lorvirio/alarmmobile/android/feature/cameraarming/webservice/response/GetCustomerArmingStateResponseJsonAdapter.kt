/*
 * Converts between a JSON object and GetCustomerArmingStateResponse in both directions using
 * Moshi. fromJson matches each key against a fixed list of names and hands its value to a per-type
 * adapter. A bitmask records which of the four constructor parameters were read, and this decides
 * whether the constructor is called directly or a reflective defaults constructor is used instead.
 * Once the object exists, the remaining mutable properties are overwritten only for keys that were
 * actually present. toJson writes all eleven keys back in a fixed order, and a reflected
 * constructor is cached in constructorRef across calls.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmArmingEvent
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
 * Every delegate adapter is resolved once from the Moshi instance at construction, so building
 * this adapter fails early if any needed type has no adapter.
 */
class GetCustomerArmingStateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCustomerArmingStateResponse>() {
    /**
     * selectName returns a key's position in this list, or -1 if it is not listed, so the order
     * here must match the branch numbers in fromJson; adding a key means adding both a name and a
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("NumberOfArmedCameras",
            "TotalArmingCameras", "ArmingStatus", "NextEvent", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")

    /**
     * One Int adapter serves the three count fields and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "numberOfArmedCameras")

    private val rvmArmingEventAdapter: JsonAdapter<RvmArmingEvent> =
            moshi.adapter(RvmArmingEvent::class.java, emptySet(), "nextEvent")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi choose whatever adapter is registered for
     * that annotation, so Success may be read differently from the plain DidSeamlesslyLogin
     * boolean.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter:
            JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    @Volatile
    private var constructorRef: Constructor<GetCustomerArmingStateResponse>? = null

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("GetCustomerArmingStateResponse").append(')')
        }
    }

    /**
     * A JSON null for a non-nullable key throws at once, while an absent key leaves that property
     * at the default the response class gives it.
     */
    override fun fromJson(reader: JsonReader): GetCustomerArmingStateResponse {
        // These zeros are placeholders; if the key never appears, its mask bit stays set and the
        // constructor's own default replaces the placeholder.
        var numberOfArmedCameras: Int? = 0
        var totalArmingCameras: Int? = 0
        var armingStatus: Int? = 0
        var nextEvent: RvmArmingEvent? = null
        // Null here means the key was not seen, so after construction the object's existing value
        // is kept.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The *Set flags tell an explicit JSON null, which must be stored, apart from an absent
        // key, which must leave the default untouched.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        // Starts with every bit set; bits 0 to 3 stand for numberOfArmedCameras,
        // totalArmingCameras, armingStatus and nextEvent, and each bit is cleared once its key is
        // read.
        var mask0: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before the value so that the reader moves past the
                    // whole unknown entry, including nested objects or arrays.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is rejected here and never reaches the constructor.
                    numberOfArmedCameras = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("numberOfArmedCameras",
                                    "NumberOfArmedCameras", reader)
                    // A cleared bit means the constructor parameter was read and its default is not used.
                    @Suppress("USELESS_CAST")
                    mask0 = mask0 and (1 shl 0).inv() as Int
                }
                1 -> {
                    totalArmingCameras = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("totalArmingCameras",
                                    "TotalArmingCameras", reader)
                    @Suppress("USELESS_CAST")
                    mask0 = mask0 and (1 shl 1).inv() as Int
                }
                2 -> {
                    armingStatus = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("armingStatus", "ArmingStatus", reader)
                    @Suppress("USELESS_CAST")
                    mask0 = mask0 and (1 shl 2).inv() as Int
                }
                3 -> {
                    nextEvent = rvmArmingEventAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("nextEvent", "NextEvent", reader)
                    @Suppress("USELESS_CAST")
                    mask0 = mask0 and (1 shl 3).inv() as Int
                }
                // No mask bit is used because didSeamlesslyLogin is not a constructor parameter;
                // it is assigned on the finished object instead.
                4 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                5 -> {
                    // A JSON null is accepted here and still marks the key as seen, so it
                    // overwrites any default.
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                6 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                7 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                8 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(
                            reader)
                    selectedCustomerPermissionsSet = true
                }
                // Like the other post-construction properties, tokenStatus has no mask bit.
                9 -> tokenStatus = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                10 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // With all four keys read, 0xffffffff loses its low four bits and becomes 0xfffffff0, so
        // the constructor is called directly; if NextEvent is missing, the mask is 0xfffffff8 and
        // the reflective path runs.
        val result = if (mask0 == 0xfffffff0.toInt()) {
            GetCustomerArmingStateResponse(
                numberOfArmedCameras = numberOfArmedCameras!!,
                totalArmingCameras = totalArmingCameras!!,
                armingStatus = armingStatus!!,
                nextEvent = nextEvent!!
            )
        } else {
            // Looks up the constructor that takes the four parameters, then the int mask and a
            // marker argument, which is the JVM form Kotlin emits for default parameter values.
            val localConstructor: Constructor<GetCustomerArmingStateResponse>? =
                    constructorRef
                            ?: GetCustomerArmingStateResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    RvmArmingEvent::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Parameters still flagged in the mask receive placeholders, here 0 or a null
            // nextEvent, which the constructor replaces with its declared defaults; null fills the
            // marker slot.
            localConstructor!!.newInstance(
                numberOfArmedCameras,
                totalArmingCameras,
                armingStatus,
                nextEvent,
                mask0,
                null
            )
        }
        // A missing key keeps the value the object was created with.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Assigns only when the key appeared, so "ErrorMessage": null clears the field but an
        // absent key leaves it alone.
        if (errorMessageSet) {
            result.errorMessage = errorMessage
        }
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
     * A null response throws instead of writing JSON null; wrapping the adapter with nullSafe() is
     * the way to allow it.
     */
    override fun toJson(writer: JsonWriter, response: GetCustomerArmingStateResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Key names match the options list, so output from toJson can be read back by fromJson.
        writer.name("NumberOfArmedCameras")
        intAdapter.toJson(writer, response.numberOfArmedCameras)
        writer.name("TotalArmingCameras")
        intAdapter.toJson(writer, response.totalArmingCameras)
        writer.name("ArmingStatus")
        intAdapter.toJson(writer, response.armingStatus)
        writer.name("NextEvent")
        rvmArmingEventAdapter.toJson(writer, response.nextEvent)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, response.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, response.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, response.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, response.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, response.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, response.tokenStatus)
        // urlToken is written under TokenRedirectUrl, the same key fromJson reads it from.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)
        writer.endObject()
    }
}
