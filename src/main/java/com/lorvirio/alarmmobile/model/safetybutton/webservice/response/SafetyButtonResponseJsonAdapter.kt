/*
 * Reads and writes SafetyButtonResponse JSON with Moshi. Only "statusMessage" and "id" are
 * constructor parameters, tracked in a mask, so missing ones take their defaults through the
 * reflective default-arguments constructor. The other seven keys fill mutable properties assigned
 * after the object is built. Non-null ones keep their existing values when the key is absent, and
 * nullable ones change only when the key was present, even with an explicit null. toJson writes
 * all nine keys in a fixed order.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SafetyButtonResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SafetyButtonResponse>() {

    /**
     * Indexes 0 and 1 map to the constructor parameters; indexes 2 to 8 use capitalized JSON keys
     * for properties assigned after construction.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "statusMessage",
            "id",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "statusMessage",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "didSeamlesslyLogin",
        )

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, the two keys that accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "errorMessage",
        )

    /**
     * Requested with the ForceStringToBoolean qualifier, so Moshi returns the adapter registered
     * for that annotation rather than the plain boolean adapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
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
            Int::class.javaPrimitiveType,
            emptySet(),
            "tokenStatus",
        )

    @Volatile
    private var constructorRef: Constructor<SafetyButtonResponse>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SafetyButtonResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SafetyButtonResponse {
        var statusMessage: String? = null
        var id: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The has-flags tell an absent key apart from an explicit null, since a null local alone
        // can't show which it was.
        var hasErrorMessage: Boolean = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var hasSeamlessLoginData: Boolean = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var hasSelectedCustomerPermissions: Boolean = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var hasUrlToken: Boolean = false
        // Each constructor property read clears its bit; bits still set use the constructor defaults
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    statusMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "statusMessage",
                        "statusMessage",
                        reader,
                    )
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    // No mask bit is cleared here, because this property is not a constructor
                    // parameter; a null local later means the key was absent.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader,
                    )
                }

                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    hasErrorMessage = true
                }

                4 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull(
                        "isSuccess",
                        "Success",
                        reader,
                    )
                }

                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    hasSeamlessLoginData = true
                }

                6 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    hasSelectedCustomerPermissions = true
                }

                7 -> {
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus",
                        "TokenStatus",
                        reader,
                    )
                }

                8 -> {
                    // The JSON key is TokenRedirectUrl, but the value is stored as urlToken.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    hasUrlToken = true
                }
            }
        }
        reader.endObject()
        // -4 is 0xfffffffc, with bits 0 and 1 clear, so both statusMessage and id were read. If
        // only "id" arrived, mask is -2 and statusMessage takes its empty-string default through
        // the reflective constructor.
        return if (mask == -4) {
            SafetyButtonResponse(
                statusMessage = statusMessage!!,
                id = id!!,
            )
        } else {
            // The reflective parameters are the two Strings, then the int mask, then the marker
            // passed as null.
            constructorRef.let {
                it
                    ?: SafetyButtonResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        constructorRef = it
                    }
            }.newInstance(
                statusMessage,
                id,
                mask,
                null,
            )
        }.apply {
            // A null local means the key was absent, so the value already on the new object is
            // kept.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            // Assigned whenever the key was present, so an explicit JSON null clears the field.
            if (hasErrorMessage) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (hasSeamlessLoginData) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (hasSelectedCustomerPermissions) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (hasUrlToken) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * Nullable properties are written through the nullable adapters, so a null errorMessage or
     * urlToken goes out as a JSON null value.
     */
    override fun toJson(writer: JsonWriter, response: SafetyButtonResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusMessage")
        stringAdapter.toJson(writer, response.statusMessage)
        writer.name("id")
        stringAdapter.toJson(writer, response.id)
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
        // Writes urlToken back under TokenRedirectUrl, the same key fromJson reads it from.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, response.urlToken)
        writer.endObject()
    }
}
