/*
 * Converts SubscribeToNotificationsResponse to and from JSON through Moshi. It handles ten keys:
 * the subscription flags and updated subscription list, alongside the error, login, permission and
 * token fields. The constructor resolves delegate adapters from the supplied Moshi, one per value
 * type, and both directions reuse them. fromJson collects values into locals while scanning the
 * object, then applies them to a default-constructed instance. toJson emits every key in table
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull

class SubscribeToNotificationsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscribeToNotificationsResponse>() {
    /**
     * Indices 0 to 9 must line up with the when branches in fromJson; for example, TokenStatus is
     * index 8. isSubscriptionSucceeded is the only key in lower camel case, and it must match
     * exactly like the rest.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("isSubscriptionSucceeded", "NotificationsUpdated", "UpdatedNotificationSubscriptions",
                "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
                "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

    /**
     * This one Boolean adapter serves three keys: isSubscriptionSucceeded, NotificationsUpdated
     * and DidSeamlesslyLogin.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isSubscriptionSucceeded")

    /**
     * Types.newParameterizedType builds the List<NotificationSubscription> type. Moshi can then
     * resolve a list adapter that parses each element as NotificationSubscription, rather than a
     * raw list.
     */
    private val listOfNotificationSubscriptionAdapter:
            JsonAdapter<List<NotificationSubscription>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, NotificationSubscription::class.java), emptySet(), "updatedNotifications")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Used only for Success. The ForceStringToBoolean qualifier makes Moshi pick a different
     * Boolean adapter from booleanAdapter.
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
     * 54 = 21 for the prefix + 32 for the class name + 1 for the parenthesis, so the builder never
     * has to grow.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("SubscribeToNotificationsResponse") .append(')') }

    /**
     * The three Booleans, the list and tokenStatus have no presence flag. For them a null local
     * can only mean the key was absent, because a JSON null is rejected while reading.
     */
    override fun fromJson(reader: JsonReader): SubscribeToNotificationsResponse {
        var isSubscriptionSucceeded: Boolean? = null
        var updatedNotifications: List<NotificationSubscription>? = null
        var isNotificationsUpdated: Boolean? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var tokenStatus: Int? = null
        var urlToken: String? = null
        // Presence flags for the four nullable properties. Without them, a JSON null and a missing
        // key would both leave the local null and could not be told apart.
        var errorMessageSet = false
        var seamlessLoginDataSet = false
        var selectedCustomerPermissionsSet = false
        var urlTokenSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isSubscriptionSucceeded = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("isSubscriptionSucceeded",
                        "isSubscriptionSucceeded", reader)
                1 -> isNotificationsUpdated = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("isNotificationsUpdated", "NotificationsUpdated",
                        reader)
                // A null list is rejected, but an empty array is accepted and replaces the default
                // with an empty list.
                2 -> updatedNotifications = listOfNotificationSubscriptionAdapter.fromJson(reader) ?:
                        throw unexpectedNull("updatedNotifications",
                        "UpdatedNotificationSubscriptions", reader)
                3 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                4 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                5 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("isSuccess", "Success", reader)
                6 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                7 -> {
                    selectedCustomerPermissions =
                            nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                // The value is read through the Int delegate, so a number it cannot convert fails
                // there rather than in this branch.
                8 -> tokenStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull("tokenStatus",
                        "TokenStatus", reader)
                // TokenRedirectUrl lands in urlToken and reuses the same string adapter as
                // ErrorMessage.
                9 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned. Keys
                    // outside the table are tolerated instead of failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The instance is default-constructed first, then overridden. A key that never appeared
        // leaves the constructor's value, because each null local falls back to the property's own
        // current value.
        return SubscribeToNotificationsResponse().apply {
            this@apply.isSubscriptionSucceeded =
                    isSubscriptionSucceeded ?: this.isSubscriptionSucceeded
            this@apply.isNotificationsUpdated = isNotificationsUpdated ?:
                    this.isNotificationsUpdated
            // For example, a payload without UpdatedNotificationSubscriptions leaves
            // updatedNotifications as the constructor set it.
            this@apply.updatedNotifications = updatedNotifications ?: this.updatedNotifications
            this@apply.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin

            // Only a key that was present, even with a null value, changes this property.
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
     * Emits all ten keys in options order regardless of which were present when parsing, so a
     * round trip can add keys the input lacked. Passing null throws; callers that may pass null
     * need nullSafe().
     */
    override fun toJson(writer: JsonWriter, response: SubscribeToNotificationsResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isSubscriptionSucceeded")
        booleanAdapter.toJson(writer, response.isSubscriptionSucceeded)
        writer.name("NotificationsUpdated")
        booleanAdapter.toJson(writer, response.isNotificationsUpdated)
        writer.name("UpdatedNotificationSubscriptions")
        // The parameterized adapter writes a JSON array, encoding each NotificationSubscription in
        // turn.
        listOfNotificationSubscriptionAdapter.toJson(writer, response.updatedNotifications)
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
