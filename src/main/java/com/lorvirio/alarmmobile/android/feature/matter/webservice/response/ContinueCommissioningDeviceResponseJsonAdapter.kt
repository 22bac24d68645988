/*
 * Converts ContinueCommissioningDeviceResponse to and from JSON with Moshi, covering seven keys
 * for the inherited response fields. fromJson scans the object into locals, then creates the
 * instance with its no-argument constructor and copies in only the values it received, so the
 * object's initial values stay for absent keys. toJson writes the seven keys back in the order of
 * the options list. Apart from the matterReadinessStatus key and the constructor mask, the flow
 * matches the readiness adapter in this package.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContinueCommissioningDeviceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContinueCommissioningDeviceResponse>() {
    /**
     * Branch numbers in fromJson are positions in this list, starting with DidSeamlesslyLogin at
     * 0; reordering it without renumbering the branches would send values into the wrong
     * properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    /**
     * Bound to the boxed Boolean class, yet fromJson still refuses a JSON null for this key.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "didSeamlesslyLogin",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "errorMessage",
        )

    /**
     * Success is read through the adapter registered for ForceStringToBoolean, not the plain
     * boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            setOf(ForceStringToBoolean()),
            "isSuccess",
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(
            SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData",
        )

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(
            CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "tokenStatus",
        )

    /**
     * 57 is the exact length: 21 characters of prefix, 35 of class name and the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(capacity = 57) {
            append("GeneratedJsonAdapter(")
            append("ContinueCommissioningDeviceResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ContinueCommissioningDeviceResponse {
        // Locals stay null until their key appears; a duplicate key overwrites the earlier one, so
        // the last occurrence wins.
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null

        // True once the key has been read, even when its value was null, so an explicit null can
        // clear a property while an absent key leaves it alone.
        var setErrorMessage: Boolean = false
        var setSeamlessLoginData: Boolean = false
        var setSelectedCustomerPermissions: Boolean = false
        var setUrlToken: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are skipped along with their full value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // JSON null is refused for non-nullable properties; Util.unexpectedNull builds
                    // an exception naming the property, the key and the reader's path.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader,
                        )
                    }
                }

                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    setErrorMessage = true
                }

                2 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    setSeamlessLoginData = true
                }

                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    setSelectedCustomerPermissions = true
                }

                5 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    setUrlToken = true
                }
            }
        }
        reader.endObject()

        // The no-argument constructor runs first so the inherited properties have their starting
        // values before any JSON value replaces them.
        val instance = ContinueCommissioningDeviceResponse()
        // When the key was absent, the Elvis fallback assigns the current value back, leaving it
        // unchanged.
        instance.didSeamlesslyLogin = didSeamlesslyLogin ?: instance.didSeamlesslyLogin

        // Assigned even when errorMessage is null, because the flag records that the key was
        // present.
        if (setErrorMessage) {
            instance.errorMessage = errorMessage
        }

        instance.isSuccess = isSuccess ?: instance.isSuccess

        if (setSeamlessLoginData) {
            instance.seamlessLoginData = seamlessLoginData
        }

        if (setSelectedCustomerPermissions) {
            instance.selectedCustomerPermissions = selectedCustomerPermissions
        }

        instance.tokenStatus = tokenStatus ?: instance.tokenStatus

        if (setUrlToken) {
            instance.urlToken = urlToken
        }

        return instance
    }

    /**
     * Every key is named in a fixed order and null values go to the nullable delegates; whether a
     * null pair remains in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, response: ContinueCommissioningDeviceResponse?) {
        // A null response throws instead of writing JSON null; wrapping with nullSafe() is the way
        // to allow it.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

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

        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)

        writer.endObject()
    }
}
