/*
 * Moshi adapter that converts SetCarArmingOverrideResponse to and from a JSON object with nine
 * capitalised keys. fromJson reads each known key into a local variable. It then builds the object
 * from the two constructor properties and afterwards assigns the remaining mutable properties on
 * the instance, but only those the JSON actually supplied. The option table, the per-type adapters
 * and the cached reflective constructor are created once per adapter and shared by every call.
 * toJson writes all nine keys back with the same adapters.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetCarArmingOverrideResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SetCarArmingOverrideResponse>() {
    /**
     * selectName returns the index of a key in this list, and index i must match branch i in
     * fromJson. Reordering the list without the branches would read values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "ArmingState",
            "DeviceId",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    /**
     * Shared by ArmingState and DeviceId. It uses the boxed Int type, so a JSON null is accepted
     * and kept as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            kotlin.collections.emptySet(),
            "carArmingStateEnum",
        )

    /**
     * fromJson treats a null result from this primitive adapter as a parse error rather than as a
     * value.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            kotlin.collections.emptySet(),
            "didSeamlesslyLogin",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "errorMessage",
        )

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Moshi supplies whatever adapter is
     * registered for that annotation instead of the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            kotlin.collections.setOf(ForceStringToBoolean()),
            "isSuccess",
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java,
            kotlin.collections.emptySet(),
            "seamlessLoginData",
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            kotlin.collections.emptySet(),
            "selectedCustomerPermissions",
        )

    /**
     * Primitive int adapter for TokenStatus. Unlike the two constructor ints, a null here fails
     * the parse.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            kotlin.collections.emptySet(),
            "tokenStatus",
        )

    @Volatile
    private var constructorRef: Constructor<SetCarArmingOverrideResponse>? = null

    override fun toString(): String =
        StringBuilder(50)
            .append("GeneratedJsonAdapter(")
            .append("SetCarArmingOverrideResponse")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): SetCarArmingOverrideResponse {
        // Each local stays null until its key is read. The nullable non-constructor properties
        // also get a Set flag, because null alone can't tell an explicit JSON null, which must
        // overwrite the default, from an absent key, which must not.
        var carArmingStateEnum: Int? = null
        var deviceId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        // All bits start set. Bit 0 is cleared when ArmingState is read and bit 1 when DeviceId is
        // read, even if the value read is null. A bit still set later means the constructor
        // default is used for that parameter.
        var mask = -1
        var errorMessageSet = false
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginDataSet = false
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissionsSet = false
        var tokenRedirectUrlSet = false
        var urlToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the response don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    carArmingStateEnum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    deviceId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // Non-null property: a value that decodes to null aborts the parse with an
                    // exception naming both the property and the JSON key.
                    didSeamlesslyLogin =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "didSeamlesslyLogin",
                                "DidSeamlesslyLogin",
                                reader,
                            )
                }
                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                4 -> {
                    isSuccess =
                        booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isSuccess",
                                "Success",
                                reader,
                            )
                }
                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                6 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                7 -> {
                    tokenStatus =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "tokenStatus",
                                "TokenStatus",
                                reader,
                            )
                }
                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    tokenRedirectUrlSet = true
                }
            }
        }
        reader.endObject()
        // Both constructor keys were present: -1 with bits 0 and 1 cleared equals ~3. No defaults
        // are needed, so the primary constructor is called directly.
        if (mask == 0x3.inv()) {
            @Suppress("UNCHECKED_CAST")
            val result =
                SetCarArmingOverrideResponse(
                    carArmingStateEnum = carArmingStateEnum,
                    deviceId = deviceId,
                )

            // For the non-null properties, an absent key leaves whatever value the freshly built
            // instance already holds.
            result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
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
            if (tokenRedirectUrlSet) {
                result.urlToken = urlToken
            }
            return result
        } else {
            // At least one constructor key was missing. The Kotlin defaults constructor takes both
            // Ints, the bitmask and a marker, and substitutes the declared default for each
            // parameter whose bit is set.
            @Suppress("UNCHECKED_CAST")
            val constructor =
                constructorRef
                    ?: SetCarArmingOverrideResponse::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { constructorRef = it }

            // Example: JSON with only DeviceId clears bit 1 and leaves bit 0 set, so
            // carArmingStateEnum becomes CarArmingStateEnum.DISARMED.value. An explicit
            // "ArmingState": null clears bit 0 instead and keeps null.
            val instance =
                constructor.newInstance(
                    carArmingStateEnum,
                    deviceId,
                    mask,
                    null,
                )

            // These assignments repeat those of the direct-constructor branch. A change to one
            // block has to be made in the other as well.
            instance.didSeamlesslyLogin = didSeamlesslyLogin ?: instance.didSeamlesslyLogin
            if (errorMessageSet) {
                instance.errorMessage = errorMessage
            }
            instance.isSuccess = isSuccess ?: instance.isSuccess
            if (seamlessLoginDataSet) {
                instance.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissionsSet) {
                instance.selectedCustomerPermissions = selectedCustomerPermissions
            }
            instance.tokenStatus = tokenStatus ?: instance.tokenStatus
            if (tokenRedirectUrlSet) {
                instance.urlToken = urlToken
            }

            return instance
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: SetCarArmingOverrideResponse?,
    ) {
        // The adapter itself rejects a null response. Writing one requires wrapping the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the order of the options table, whether or not it was present
        // when the object was read.
        writer.beginObject()
        writer.name("ArmingState")
        nullableIntAdapter.toJson(writer, value.carArmingStateEnum)
        writer.name("DeviceId")
        nullableIntAdapter.toJson(writer, value.deviceId)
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
