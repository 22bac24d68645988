/*
 * Reads and writes DeleteSavedClipsResponse as JSON with Moshi, covering SavedClipsFound plus
 * seven names handled by the same code as the gallery response. fromJson matches each name against
 * options and parses its value with an adapter created once in the constructor. It then builds the
 * response in two steps: savedClipsFound goes through the constructor, and the inherited fields
 * are assigned afterwards inside apply. toJson emits all eight names in the same order as options.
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

class DeleteSavedClipsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeleteSavedClipsResponse>() {
    /**
     * selectName returns a position in this list, and the numbered branches in fromJson depend on
     * it. Each name's branch number equals its index here, so SavedClipsFound at 0 puts
     * DidSeamlesslyLogin at 1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "SavedClipsFound",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl",
        )

    /**
     * Serves both SavedClipsFound and DidSeamlesslyLogin; the trailing property name only labels
     * lookup errors.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "savedClipsFound")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")
    /**
     * Uses the ForceStringToBoolean qualifier, so whichever adapter is registered for that
     * annotation handles Success in both directions.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")
    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")
    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(DeleteSavedClipsResponse)"

    override fun fromJson(reader: JsonReader): DeleteSavedClipsResponse {
        reader.beginObject()
        var savedClipsFound: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var success: Boolean? = null
        var errorMessage: String? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Each flag records that its nullable name appeared, even with a null value. This lets an
        // explicit null replace the default, while a missing name leaves the default alone.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null here throws unexpectedNull; an absent SavedClipsFound is caught
                // later by missingProperty, so both cases end in a JsonDataException.
                0 -> savedClipsFound =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savedClipsFound", "SavedClipsFound", reader)
                1 -> didSeamlesslyLogin =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> success =
                    booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // savedClipsFound has no constructor default, so a missing value fails the whole parse.
        // For example, {"TokenStatus":2} throws, while {"SavedClipsFound":false} succeeds with
        // every inherited field at its default.
        return DeleteSavedClipsResponse(
            savedClipsFound = savedClipsFound ?: throw Util.missingProperty("savedClipsFound", "SavedClipsFound", reader),
        ).apply {
            // Non-null inherited fields keep the value the new object already holds when absent
            // from the JSON; nullable ones change only when their flag was set.
            this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
            if (errorMessageSet) this.errorMessage = errorMessage
            this.isSuccess = success ?: this.isSuccess
            if (seamlessLoginDataSet) this.seamlessLoginData = seamlessLoginData
            if (selectedCustomerPermissionsSet) this.selectedCustomerPermissions = selectedCustomerPermissions
            this.tokenStatus = tokenStatus ?: this.tokenStatus
            if (urlTokenSet) this.urlToken = urlToken
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeleteSavedClipsResponse?) {
        // Writing a null response requires wrapping this adapter with nullSafe(), which emits JSON
        // null instead.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Names go out in the same order as options, and nullable values are passed as null, so
        // the writer's serializeNulls setting decides whether those names appear.
        writer.name("SavedClipsFound")
        booleanAdapter.toJson(writer, value_.savedClipsFound)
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
