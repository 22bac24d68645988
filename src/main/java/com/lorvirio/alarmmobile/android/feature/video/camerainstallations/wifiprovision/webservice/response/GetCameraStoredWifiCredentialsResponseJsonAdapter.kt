/*
 * Converts GetCameraStoredWifiCredentialsResponse to and from JSON with Moshi, using one delegate
 * adapter for each property type. fromJson matches each object key against a fixed option table,
 * keeps the decoded values in locals, and records which keys appeared. It then builds the object
 * through the plain constructor if the credentials list was read, or else through a
 * default-argument constructor found by reflection. Inherited properties are assigned on the built
 * instance afterwards, so an absent key leaves the value the instance already holds. toJson writes
 * all eight keys in the same order as the table.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials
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

class GetCameraStoredWifiCredentialsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetCameraStoredWifiCredentialsResponse>() {
    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson rely on it, so reordering these strings means renumbering the branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "StoredWifiCredentials",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl"
        )

    private val listOfStoredWifiCredentialsAdapter: JsonAdapter<List<StoredWifiCredentials>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StoredWifiCredentials::class.java),
            emptySet(), "storedWifiCredentials")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi use whatever adapter is registered for that
     * annotation, so Success is not decoded by the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "tokenStatus")

    @Volatile
    private var constructorRef: Constructor<GetCameraStoredWifiCredentialsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetCameraStoredWifiCredentialsResponse)"

    override fun fromJson(
        reader: JsonReader
    ): GetCameraStoredWifiCredentialsResponse {
        var storedWifiCredentials: List<StoredWifiCredentials>? = null

        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The _seen flags tell an explicit JSON null apart from a missing key for nullable
        // properties, because both cases leave the local null.
        var errorMessage_seen = 0
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginData_seen = 0
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissions_seen = 0
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlToken_seen = 0
        // Bit 0 set means storedWifiCredentials was not read and must take its constructor
        // default. The mask starts with all 32 bits set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    storedWifiCredentials =
                        listOfStoredWifiCredentialsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("storedWifiCredentials", "StoredWifiCredentials", reader)

                    // Clearing bit 0 records that the list came from JSON: -1 and 0xfffffffe gives
                    // 0xfffffffe, the value tested after the loop.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    // The property is non-null, so an explicit JSON null throws here instead of
                    // keeping the inherited value.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin", "DidSeamlesslyLogin", reader
                    )

                }

                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessage_seen = 1
                }

                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess", "Success", reader
                    )
                }

                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_seen = 1
                }

                5 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_seen = 1
                }

                6 -> {
                    // An explicit null throws, as with DidSeamlesslyLogin, while an absent key
                    // keeps the inherited tokenStatus.
                    tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                }

                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_seen = 1
                }

                else -> {}
            }
        }
        reader.endObject()

        // Equality means the only defaultable parameter was supplied. The cast is sound because
        // branch 0 already rejected null.
        return if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            GetCameraStoredWifiCredentialsResponse(
                storedWifiCredentials as List<StoredWifiCredentials>,
            )
        } else {
            // Reached only when StoredWifiCredentials was absent. The synthetic constructor takes
            // the list, the mask and a marker. Bit 0 still set tells Kotlin to substitute
            // emptyList() for the null list.
            val localConstructor: Constructor<GetCameraStoredWifiCredentialsResponse> =
                this.constructorRef
                    ?: GetCameraStoredWifiCredentialsResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The argument order must match the parameter types passed to getDeclaredConstructor:
            // the list (null here), the mask, and null for the marker slot.
            localConstructor.newInstance(
                storedWifiCredentials,

                mask0,
                null
            )
        }.apply {
            // Non-null properties fall back to the instance's current value through the elvis
            // operator, since their locals stay null only when the key was missing.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Nullable properties are assigned only if their key appeared. An explicit null
            // therefore overwrites the value, while absence keeps the default.
            if (errorMessage_seen != 0) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (seamlessLoginData_seen != 0) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissions_seen != 0) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlToken_seen != 0) {
                this.urlToken = urlToken
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GetCameraStoredWifiCredentialsResponse?
    ) {
        // Only non-null values can be written. Nullable use needs the nullSafe() wrapper named in
        // the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StoredWifiCredentials")
        listOfStoredWifiCredentialsAdapter.toJson(writer, value_.storedWifiCredentials)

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

        // urlToken is written under TokenRedirectUrl, the same key that option index 7 maps to
        // urlToken when reading.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)

        writer.endObject()
    }
}
