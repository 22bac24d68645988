/*
 * Converts GenerateNamiSessionCodeResponse to and from JSON with Moshi. It covers the three
 * constructor properties and the seven it inherits from BaseResponse. fromJson matches each name
 * against one Options table and reads the value into a local variable, setting tracking flags for
 * some fields. It then builds the object from the constructor fields and copies in the inherited
 * fields inside apply, so a key that was absent leaves that field's existing value. toJson writes
 * the same ten keys in the same order. Child adapters are resolved once from the Moshi passed in
 * and reused on every call.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenerateNamiSessionCodeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateNamiSessionCodeResponse>() {
    /**
     * selectName returns a name's position in this list, so the when branches 0 to 9 must follow
     * this exact order, or values land in the wrong fields; TokenRedirectUrl is read into
     * urlToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
            "expiresIn",
            "url",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * Shared by code, url, ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    /**
     * Shared by expiresIn and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "expiresIn")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is parsed by whatever adapter
     * this Moshi has registered for that annotation, not by the plain boolean adapter used for
     * DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType,
            kotlin.collections.setOf<Annotation>(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("GenerateNamiSessionCodeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateNamiSessionCodeResponse {
        var code: String? = null
        var expiresIn: Int? = null
        var url: String? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // These flags tell an absent key apart from an explicit JSON null for the four nullable
        // inherited fields, and only a key that was actually read overwrites the object's value,
        // even with null.
        var readErrorMessage = false
        var readSeamlessLoginData = false
        var readSelectedCustomerPermissions = false
        var readUrlToken = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    expiresIn = intAdapter.fromJson(reader)
                    // expiresIn is required: an explicit null fails here, and a missing key fails
                    // at construction through missingProperty.
                    if (expiresIn == null) {
                        throw Util.unexpectedNull("expiresIn", "expiresIn", reader)
                    }
                }

                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    // A JSON null is rejected for DidSeamlesslyLogin, Success and TokenStatus,
                    // because after the loop a null local means the key was absent and the
                    // existing value should be kept.
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin",
                                reader)
                    }
                }

                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    readErrorMessage = true
                }

                5 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    readSeamlessLoginData = true
                }

                7 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    readSelectedCustomerPermissions = true
                }

                8 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    }
                }

                9 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    readUrlToken = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next key, so
                    // unknown keys never fail the parse.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before construction, so a missing expiresIn is reported only after the
        // whole object has been consumed.
        reader.endObject()
        // For {"expiresIn":300,"ErrorMessage":null}, code and url are null and errorMessage is set
        // to null because its flag was set. didSeamlesslyLogin, isSuccess and tokenStatus keep the
        // values the new object already holds.
        return GenerateNamiSessionCodeResponse(
                code = code,
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn",
                        reader),
                url = url,
        ).apply {
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (readErrorMessage) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = isSuccess ?: this.isSuccess
            if (readSeamlessLoginData) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (readSelectedCustomerPermissions) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (readUrlToken) {
                this.urlToken = urlToken
            }
        }
    }

    /**
     * Writes all ten keys in the options order, with TokenRedirectUrl taken from urlToken; a null
     * response object is refused rather than written.
     */
    override fun toJson(writer: JsonWriter, value_: GenerateNamiSessionCodeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("expiresIn")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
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
