/*
 * Reads and writes the JSON body of a create-multiple-default-notifications response with Moshi.
 * fromJson walks the object once, matching each key against options and collecting values in
 * locals. It then builds the response from its two required constructor flags and copies across
 * only the inherited fields that appeared in the JSON. toJson writes all nine keys in a fixed
 * order. The nested adapters are looked up once from the supplied Moshi when this adapter is
 * built, and are reused on every call.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [CreateMultipleDefaultNotificationsResponse].
 */
class CreateMultipleDefaultNotificationsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateMultipleDefaultNotificationsResponse>() {

    /**
     * A name's position in this list is its branch number in fromJson's when, so reordering or
     * inserting a name means renumbering those branches. TokenRedirectUrl fills the urlToken
     * property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("PushSubscriptionExists",
            "PushSubscriptionPaused",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    /**
     * Shared by both push-subscription flags and DidSeamlesslyLogin; the last argument only labels
     * Moshi's error messages.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(),
            "pushSubscriptionExists")

    /**
     * Used for both ErrorMessage and TokenRedirectUrl, passing a JSON null through as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "errorMessage")

    /**
     * Only Success goes through the adapter registered for the ForceStringToBoolean qualifier
     * rather than the plain boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    /**
     * A JSON null under SeamlessLoginData is stored as null rather than rejected.
     */
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java,
            emptySet(),
            "seamlessLoginData")

    /**
     * Expects a single object, or null, under SelectedCustomerPermissions, not a list.
     */
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java,
            emptySet(),
            "selectedCustomerPermissions")

    /**
     * TokenStatus must be a JSON number that fits an Int, and an explicit null is rejected in
     * fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java,
            emptySet(),
            "tokenStatus")

    /**
     * Yields GeneratedJsonAdapter(CreateMultipleDefaultNotificationsResponse); 64 is only the
     * builder's starting capacity.
     */
    override fun toString(): String {
        return StringBuilder(64).append("GeneratedJsonAdapter(").apply {
            append("CreateMultipleDefaultNotificationsResponse")
        }.append(')').toString()
    }

    /**
     * Throws JsonDataException when either push-subscription key is missing, or when any
     * non-nullable key holds an explicit null. Unknown keys are skipped, and a repeated key keeps
     * its last value. Example:
     * {"PushSubscriptionExists":true,"PushSubscriptionPaused":false,"ErrorMessage":null} gives
     * flags true and false, errorMessage set to null, and every other inherited field at its
     * default.
     */
    override fun fromJson(reader: JsonReader): CreateMultipleDefaultNotificationsResponse {
        var pushSubscriptionExists = false
        // These nullable locals record whether a key was seen. Null means absent, and after the
        // loop a null here is either an error or a cue to keep the default.
        var pushSubscriptionExists_: Boolean? = null
        var pushSubscriptionPaused = false
        var pushSubscriptionPaused_: Boolean? = null
        var didSeamlesslyLogin_: Boolean? = null
        var errorMessage: String? = null
        // Nullable fields get a separate presence flag, since null is itself a valid parsed value
        // and cannot signal absence.
        var errorMessage_ = false
        var isSuccess_: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginData_ = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissions_ = false
        var tokenStatus_: Int? = null
        var urlToken: String? = null
        var urlToken_ = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a name in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a required flag fails here, naming both the property
                    // and the JSON key; absence is checked after the loop.
                    pushSubscriptionExists_ = booleanAdapter.fromJson(reader)
                    if (pushSubscriptionExists_ == null) {
                        throw Util.unexpectedNull("pushSubscriptionExists",
                            "PushSubscriptionExists",
                            reader)
                    }
                }

                1 -> {
                    pushSubscriptionPaused_ = booleanAdapter.fromJson(reader)
                    if (pushSubscriptionPaused_ == null) {
                        throw Util.unexpectedNull("pushSubscriptionPaused", "PushSubscriptionPaused",
                            reader)
                    }
                }

                2 -> {
                    // Must be non-null when present, although the key itself is optional.
                    didSeamlesslyLogin_ = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin_ == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    }
                }

                3 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // Marks the key as seen, so a JSON null still overwrites the default below.
                    errorMessage_ = true
                }

                4 -> {
                    isSuccess_ = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess_ == null) {
                        throw Util.unexpectedNull("isSuccess", "Success", reader)
                    }
                }

                5 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginData_ = true
                }

                6 -> {
                    selectedCustomerPermissions =
                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissions_ = true
                }

                7 -> {
                    tokenStatus_ = intAdapter.fromJson(reader)
                    if (tokenStatus_ == null) {
                        throw Util.unexpectedNull("tokenStatus",
                            "TokenStatus",
                            reader)
                    }
                }

                8 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlToken_ = true
                }

                -1 -> {
                    // Calling skipName before skipValue discards an unrecognised key and its whole
                    // value, nested objects included, so extra server fields never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only now because the JSON keys may arrive in any order.
        if (pushSubscriptionExists_ == null) {
            throw Util.missingProperty("pushSubscriptionExists",
                "PushSubscriptionExists",
                reader)
        }
        // Smart cast from the checked nullable local to the non-null value the constructor needs.
        pushSubscriptionExists = pushSubscriptionExists_
        if (pushSubscriptionPaused_ == null) {
            throw Util.missingProperty("pushSubscriptionPaused",
                "PushSubscriptionPaused",
                reader)
        }
        pushSubscriptionPaused = pushSubscriptionPaused_
        // Only the two push flags go through the constructor. Inherited fields are assigned
        // afterwards, so a missing one keeps whatever value the base class gave it.
        val result =
            CreateMultipleDefaultNotificationsResponse(pushSubscriptionExists, pushSubscriptionPaused)
        result.apply {
            // When the key was absent, the field is reassigned to itself, leaving the base default
            // unchanged.
            this.didSeamlesslyLogin = if (didSeamlesslyLogin_ != null) {
                didSeamlesslyLogin_
            } else {
                this.didSeamlesslyLogin
            }
            if (errorMessage_) {
                this.errorMessage = errorMessage
            }
            this.isSuccess = if (isSuccess_ != null) isSuccess_ else this.isSuccess
            if (seamlessLoginData_) {
                this.seamlessLoginData = seamlessLoginData
            }
            if (selectedCustomerPermissions_) {
                this.selectedCustomerPermissions = selectedCustomerPermissions
            }
            this.tokenStatus = if (tokenStatus_ != null) tokenStatus_ else this.tokenStatus
            if (urlToken_) {
                this.urlToken = urlToken
            }
        }

        return result
    }

    /**
     * Writes every key, including those fromJson treats as optional. Whether null values appear in
     * the output follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: CreateMultipleDefaultNotificationsResponse?) {
        // This adapter is not null-safe itself; a null value must be handled by a nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PushSubscriptionExists")
        booleanAdapter.toJson(writer, value.pushSubscriptionExists)
        writer.name("PushSubscriptionPaused")
        booleanAdapter.toJson(writer, value.pushSubscriptionPaused)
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
        // Key names here must match options so the output reads back through fromJson.
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.endObject()
    }
}
