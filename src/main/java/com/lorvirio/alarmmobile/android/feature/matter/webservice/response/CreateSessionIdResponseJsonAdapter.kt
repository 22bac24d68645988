/*
 * Converts CreateSessionIdResponse to and from JSON with Moshi. Reading matches each key against a
 * fixed option table and hands its value to an adapter for that type. Flags record which nullable
 * keys appeared. The three required values then go to the constructor, and the other seven are
 * assigned as properties afterwards. Writing emits all ten keys in one fixed order, so the option
 * table, the when branches and toJson must all be kept in step.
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

class CreateSessionIdResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateSessionIdResponse>() {
    /**
     * selectName returns the position of a key in this list, and that position picks the when
     * branch in fromJson, so reordering entries here breaks the mapping; the key
     * "TokenRedirectUrl" at position 9 fills urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sessionId",
        "asyncMessageTimeoutSeconds",
        "isInternal",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl",
    )

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(
        kotlin.String::class.java,
        emptySet(),
        "sessionId",
    )

    /**
     * Shared by asyncMessageTimeoutSeconds and TokenStatus; it is looked up for the primitive int
     * type, so a JSON null comes back as null and is rejected by the callers.
     */
    private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(
        kotlin.Int::class.javaPrimitiveType!!,
        emptySet(),
        "asyncMessageTimeoutSeconds",
    )

    private val booleanAdapter: JsonAdapter<kotlin.Boolean> = moshi.adapter(
        kotlin.Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isInternal",
    )

    /**
     * Shared by ErrorMessage and TokenRedirectUrl; a JSON null is returned as null and stored
     * rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter(
        kotlin.String::class.java,
        emptySet(),
        "errorMessage",
    )

    /**
     * Only the Success key goes through this adapter; Moshi picks whichever adapter is registered
     * for the ForceStringToBoolean qualifier, so its parsing differs from booleanAdapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<kotlin.Boolean> =
        moshi.adapter(
            kotlin.Boolean::class.javaPrimitiveType!!,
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

    /**
     * 45 is only the starting buffer capacity for the builder.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CreateSessionIdResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateSessionIdResponse {
        reader.beginObject()
        var sessionId: kotlin.String? = null
        var asyncMessageTimeoutSeconds: kotlin.Int? = null
        var isInternal: kotlin.Boolean? = null
        var didSeamlesslyLogin: kotlin.Boolean? = null
        var errorMessage: kotlin.String? = null
        var isSuccess: kotlin.Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: kotlin.Int? = null
        var urlToken: kotlin.String? = null
        // These flags tell "key absent" apart from "key present with null" for the nullable
        // fields, so an explicit null can overwrite a property default while an absent key leaves
        // it alone.
        var errorMessageSet = 0
        var seamlessLoginDataSet = 0
        var selectedCustomerPermissionsSet = 0
        var urlTokenSet = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped, name and value together, so extra server fields do
                    // not fail parsing.
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a non-null field throws here instead of counting as absent;
                    // if a key repeats, the last value read wins.
                    sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sessionId",
                        "sessionId",
                        reader,
                    )
                }

                1 -> {
                    asyncMessageTimeoutSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "asyncMessageTimeoutSeconds",
                        "asyncMessageTimeoutSeconds",
                        reader,
                    )
                }

                2 -> {
                    isInternal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isInternal",
                        "isInternal",
                        reader,
                    )
                }

                3 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "didSeamlesslyLogin",
                        "DidSeamlesslyLogin",
                        reader,
                    )
                }

                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = 1
                }

                5 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSuccess",
                        "Success",
                        reader,
                    )
                }

                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = 1
                }

                7 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = 1
                }

                8 -> {
                    // The TokenStatus key is optional, but if it is present it must not be null.
                    tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tokenStatus",
                        "TokenStatus",
                        reader,
                    )
                }

                9 -> {
                    // Read from the "TokenRedirectUrl" key although the property is named
                    // urlToken.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = 1
                }
            }
        }
        reader.endObject()
        // Only these three keys are required; a missing one throws after the whole object has been
        // consumed.
        val localSessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader)
        val localAsyncMessageTimeoutSeconds = asyncMessageTimeoutSeconds
            ?: throw Util.missingProperty(
                "asyncMessageTimeoutSeconds",
                "asyncMessageTimeoutSeconds",
                reader,
            )
        val localIsInternal = isInternal
            ?: throw Util.missingProperty(
                "isInternal",
                "isInternal",
                reader,
            )
        // Example:
        // {"sessionId":"a","asyncMessageTimeoutSeconds":30,"isInternal":false,"ErrorMessage":null}
        // builds the object, sets errorMessage to null because errorMessageSet is 1, and leaves
        // isSuccess, tokenStatus and the other absent fields at their defaults.
        val result = CreateSessionIdResponse(
            sessionId = localSessionId,
            asyncMessageTimeoutSeconds = localAsyncMessageTimeoutSeconds,
            isInternal = localIsInternal,
        ).apply {
            // For non-null optional fields, null here can only mean the key was absent, so the
            // property keeps whatever value the constructor gave it.
            this.didSeamlesslyLogin =
                didSeamlesslyLogin ?: this.didSeamlesslyLogin
        }.apply {
            if (errorMessageSet == 1) this.errorMessage = errorMessage
        }.apply {
            this.isSuccess = isSuccess ?: this.isSuccess
        }.apply {
            if (seamlessLoginDataSet == 1) this.seamlessLoginData = seamlessLoginData
        }.apply {
            if (selectedCustomerPermissionsSet == 1) this.selectedCustomerPermissions =
                selectedCustomerPermissions
        }.apply {
            this.tokenStatus = tokenStatus ?: this.tokenStatus
        }.apply {
            if (urlTokenSet == 1) this.urlToken = urlToken
        }
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CreateSessionIdResponse?,
    ) {
        // This adapter never writes a bare null; callers that need one must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are written on every call, nullable ones included, in the same order as the
        // option table.
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("asyncMessageTimeoutSeconds")
        intAdapter.toJson(writer, value_.asyncMessageTimeoutSeconds)
        writer.name("isInternal")
        booleanAdapter.toJson(writer, value_.isInternal)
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
        // Writes urlToken back under "TokenRedirectUrl", mirroring how fromJson reads it.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
