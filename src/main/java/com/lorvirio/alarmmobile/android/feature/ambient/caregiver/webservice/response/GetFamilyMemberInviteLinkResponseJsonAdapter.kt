/*
 * Converts GetFamilyMemberInviteLinkResponse to and from a JSON object with nine known names. When
 * the adapter is built, it asks the Moshi instance for one adapter per value type. fromJson
 * matches each name against the options table and collects the values in locals. Only after the
 * object closes does it copy them onto a default-constructed response, so properties absent from
 * the JSON keep their constructor defaults. toJson writes the same nine names back in table order
 * through those adapters. The options order, the when-branch indices and the names in toJson must
 * stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JsonAdapter for [GetFamilyMemberInviteLinkResponse]
 */
@Suppress("ClassName")
class GetFamilyMemberInviteLinkResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<GetFamilyMemberInviteLinkResponse>() {

    /**
     * selectName returns a position in this list, so index 0 is welcomeLink and 8 is
     * TokenRedirectUrl. Names match exactly, so a lowercase "success" key would get -1 and be
     * skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "welcomeLink",
            "careReceiverId",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "welcomeLink")

    /**
     * This adapter is shared by careReceiverId and TokenStatus. The last argument only labels the
     * property in Moshi's diagnostics.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType, emptySet(), "careReceiverId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi pick the adapter registered for that
     * annotation, so the Moshi instance must provide one when this adapter is constructed.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
            Boolean::class.javaPrimitiveType,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter:
            JsonAdapter<SeamlessLoginData?> = moshi.adapter(
            SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter:
            JsonAdapter<CustomerPermissionItem?> = moshi.adapter(
            CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    /**
     * The 55 is only the initial StringBuilder capacity; the label still builds correctly if the
     * text is longer.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GetFamilyMemberInviteLinkResponse").append(')')
    }

    /**
     * For example, {"welcomeLink":"x","Success":true} yields welcomeLink "x", isSuccess true and
     * constructor defaults everywhere else. If a name repeats, its later value wins, because each
     * branch just reassigns the local.
     */
    override fun fromJson(reader: JsonReader): GetFamilyMemberInviteLinkResponse {
        var welcomeLink: String? = null
        var careReceiverId: Int? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var hasErrorMessage = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var hasSeamlessLoginData = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var hasSelectedCustomerPermissions = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var hasUrlToken = false

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // For a non-null property, an explicit JSON null throws a JsonDataException naming
                // both the Kotlin property and the JSON key, here both welcomeLink.
                0 -> welcomeLink = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("welcomeLink", "welcomeLink", reader)
                1 -> careReceiverId = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("careReceiverId", "careReceiverId", reader)
                2 -> didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                3 -> {
                    errorMessage = this.nullableStringAdapter.fromJson(reader)
                    // The flag separates an explicit null, which must overwrite the default, from
                    // an absent key, which must not. The local alone would be null in both cases.
                    hasErrorMessage = true
                }
                4 -> isSuccess = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                5 -> {
                    seamlessLoginData =
                            this.nullableSeamlessLoginDataAdapter.fromJson(reader)
                    hasSeamlessLoginData = true
                }
                6 -> {
                    selectedCustomerPermissions =
                            this.nullableCustomerPermissionItemAdapter.fromJson(reader)
                    hasSelectedCustomerPermissions = true
                }
                7 -> tokenStatus = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                8 -> {
                    // The JSON name TokenRedirectUrl is stored in the property urlToken, and
                    // toJson writes it back under that name.
                    urlToken = this.nullableStringAdapter.fromJson(reader)
                    hasUrlToken = true
                }
                -1 -> {
                    // An unknown name is dropped together with its whole value, nested objects
                    // included, so extra fields in the reply do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // This consumes the closing brace; the loop has already read every member, so the reader
        // is positioned there.
        reader.endObject()

        var result = GetFamilyMemberInviteLinkResponse()

        // A missing non-null value falls back to what the no-argument constructor set, so a reply
        // without careReceiverId keeps that class's default.
        result.welcomeLink = welcomeLink ?: result.welcomeLink
        result.careReceiverId = careReceiverId ?: result.careReceiverId
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin

        if (hasErrorMessage) {
            result.errorMessage = errorMessage
        }

        result.isSuccess = isSuccess ?: result.isSuccess

        if (hasSeamlessLoginData) {
            result.seamlessLoginData = seamlessLoginData
        }

        if (hasSelectedCustomerPermissions) {
            result.selectedCustomerPermissions = selectedCustomerPermissions
        }

        result.tokenStatus = tokenStatus ?: result.tokenStatus

        if (hasUrlToken) {
            result.urlToken = urlToken
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetFamilyMemberInviteLinkResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written on every call, in options order. For null properties, the
        // writer's serializeNulls setting decides whether the name and null appear in the output.
        writer.beginObject()
        writer.name("welcomeLink")
        this.stringAdapter.toJson(writer, value.welcomeLink)
        writer.name("careReceiverId")
        this.intAdapter.toJson(writer, value.careReceiverId)
        writer.name("DidSeamlesslyLogin")
        this.booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        this.nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        this.booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        this.nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        this.nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        this.intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        this.nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
