/*
 * Converts PauseNotificationResponse to and from JSON with Moshi. The constructor asks the given
 * Moshi for one delegate adapter per value type, and both directions reuse these read-only fields.
 * fromJson streams the object, matches each key against the options table by index and holds the
 * values in locals. It then copies them onto a newly constructed response, so absent keys keep the
 * constructor's defaults. toJson writes the same eight keys in the same order, handing each value
 * to its matching adapter.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.unexpectedNull

class PauseNotificationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PauseNotificationResponse>() {
    /**
     * selectName matches a key by its position in this table, and fromJson branches on that
     * position. Reordering or inserting a key therefore means renumbering the when branches; for
     * example, Success is at index 3. Matching is exact, so a key that differs only in case counts
     * as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("pausedNotificationId", "DidSeamlesslyLogin", "ErrorMessage", "Success",
                "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
                "TokenRedirectUrl")

    /**
     * The last argument names the Kotlin property for Moshi's diagnostic messages. It does not
     * choose which JSON key is read.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "pausedNotificationId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl. Its result may be null, so callers must not
     * treat it as non-null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Same Boolean type as booleanAdapter, but requested with the ForceStringToBoolean qualifier,
     * so Moshi resolves whatever adapter is registered for that annotation. Only the Success key
     * uses it.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java,
            setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Capacity 47 is the exact final length: 21 characters for the prefix, 25 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PauseNotificationResponse").append(')') }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. For a
     * non-nullable property, a JSON null raises the JsonDataException built by unexpectedNull,
     * which names both the property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): PauseNotificationResponse {
        var pausedNotificationId: Long? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Null is a legal parsed value for these properties, so a separate flag is needed. It
        // tells an explicit JSON null, which must overwrite the default, apart from a missing key,
        // which must leave the default alone.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected here rather than treated as absent. For example,
                // {"pausedNotificationId": null} throws, while omitting the key keeps the default.
                0 -> pausedNotificationId = longAdapter.fromJson(reader) ?:
                        throw unexpectedNull("pausedNotificationId", "pausedNotificationId",
                        reader)
                1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("isSuccess", "Success", reader)
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull("tokenStatus",
                        "TokenStatus", reader)
                // The TokenRedirectUrl key is stored into urlToken.
                7 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader moves past the whole unknown
                    // value, including any nested object or array, before the next hasNext.
                    reader.skipValue()
                }
            }
        }
        // The loop has ended only because hasNext returned false, so the closing brace is the next
        // token.
        reader.endObject()
        // Inside apply, this refers to the new object. A missing key therefore makes each elvis
        // fallback write the constructor's default back onto itself.
        return PauseNotificationResponse().apply {
            this@apply.pausedNotificationId = pausedNotificationId ?: this.pausedNotificationId
            this@apply.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin

            // Assigned only when ErrorMessage appeared in the input, even with a null value. For
            // example, {"ErrorMessage": null} clears a default, while {} leaves it.
            if (errorMessageSet) {
                this@apply.errorMessage = errorMessage
            }

            this@apply.isSuccess = isSuccess ?: this.isSuccess

            if (seamlessLoginDataSet) {
                this@apply.seamlessLoginData = seamlessLoginData
            }

            if (selectedCustomerPermissionsSet) {
                this@apply.selectedCustomerPermissions = selectedCustomerPermissions
            }

            this@apply.tokenStatus = tokenStatus ?: this.tokenStatus

            if (urlTokenSet) {
                this@apply.urlToken = urlToken
            }
        }
    }

    /**
     * Writes every key in table order, whether or not it was present when parsed. Whether keys
     * with null values appear depends on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, response: PauseNotificationResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pausedNotificationId")
        longAdapter.toJson(writer, response.pausedNotificationId)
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
