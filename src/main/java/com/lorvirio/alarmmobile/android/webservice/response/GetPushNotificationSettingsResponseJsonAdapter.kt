/*
 * Converts GetPushNotificationSettingsResponse to and from JSON with Moshi, covering its own three
 * fields plus those it inherits. fromJson matches each key against a fixed name table and keeps
 * each value in a local variable. It then copies those values onto a new default instance, so an
 * absent key keeps the class default. Non-nullable fields reject an explicit JSON null, while
 * nullable fields track a flag so that an explicit null still replaces the default. toJson writes
 * all twelve keys in table order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetPushNotificationSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetPushNotificationSettingsResponse>() {
  /**
   * The position of each name here is the case number selectName returns in fromJson, so
   * reordering or inserting entries must be matched in the when branches. Names not in the table
   * yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "SubscribedToPushNotifications",
    "PushNotificationsPaused",
    "NotificationsPausedBits",
    "NotificationsUpdated",
    "UpdatedNotificationSubscriptions",
    "DidSeamlesslyLogin",
    "ErrorMessage",
    "Success",
    "SeamlessLoginData",
    "SelectedCustomerPermissions",
    "TokenStatus",
    "TokenRedirectUrl"
  )

  /**
   * Shared by every plain Boolean field, and the string argument only names the field for Moshi's
   * diagnostics.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "subscribedToPushNotifications")

  /**
   * Also reused for TokenStatus.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "notificationsPausedBits")

  /**
   * The list type is built with Types.newParameterizedType so that Moshi can resolve the element
   * type, which erasure would otherwise lose.
   */
  private val listOfNotificationSubscriptionAdapter: JsonAdapter<List<NotificationSubscription>> = moshi.adapter(Types.newParameterizedType(List::class.java, NotificationSubscription::class.java), emptySet(), "updatedNotifications")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

  /**
   * Looked up with the ForceStringToBoolean qualifier, so whichever adapter is registered for that
   * annotation handles Success instead of the plain Boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(SeamlessLoginData::class.java,
      emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  override fun fromJson(reader: JsonReader): GetPushNotificationSettingsResponse {
    // A null local means the key was not seen, and after the loop that leaves the default in
    // place.
    var subscribedToPushNotifications: Boolean? = null
    var pushNotificationsPaused: Boolean? = null
    var notificationsPausedBits: Int? = null
    var isNotificationsUpdated: Boolean? = null
    var updatedNotifications: List<NotificationSubscription>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // Flags for the nullable fields, where null alone cannot tell an absent key from an explicit
    // JSON null.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionSet = false
    var tokenRedirectUrlSet = false

    reader.beginObject()

    // If a key repeats, each occurrence overwrites the local, so the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // SubscribedToPushNotifications
          subscribedToPushNotifications = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribedToPushNotifications", "SubscribedToPushNotifications", reader)
        }

        1 -> {
          // PushNotificationsPaused
          pushNotificationsPaused = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushNotificationsPaused", "PushNotificationsPaused", reader)
        }

        2 -> {
          // NotificationsPausedBits
          notificationsPausedBits =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationsPausedBits", "NotificationsPausedBits", reader)
        }

        3 -> {
          // NotificationsUpdated
          isNotificationsUpdated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNotificationsUpdated", "NotificationsUpdated", reader)
        }

        4 -> {
          // UpdatedNotificationSubscriptions
          updatedNotifications = listOfNotificationSubscriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedNotifications", "UpdatedNotificationSubscriptions", reader)
        }

        5 -> {
          // DidSeamlesslyLogin
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }

        6 -> {
          // ErrorMessage
          errorMessage = nullableStringAdapter.fromJson(reader)
          // Set even when the value is null, so that "ErrorMessage": null clears any default when
          // the instance is built.
          errorMessageSet = true
        }

        // For example, {"Success": null} throws through unexpectedNull, while a missing Success
        // key leaves the default isSuccess untouched.
        7 -> {
          // Success
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        }

        8 -> {
          // SeamlessLoginData
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }

        9 -> {
          // SelectedCustomerPermissions
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionSet = true
        }

        // A null TokenStatus throws, just like the other non-nullable fields.
        10 -> {
          // TokenStatus
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }

        11 -> {
          // TokenRedirectUrl
          urlToken = nullableStringAdapter.fromJson(reader)
          tokenRedirectUrlSet = true
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Drops the unknown key and its whole value, including any nested object or array, so
          // reading resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For example, {"PushNotificationsPaused": true} leaves only that local non-null, so the
    // instance keeps subscribedToPushNotifications false and notificationsPausedBits 0 but gets
    // pushNotificationsPaused true.
    val result = GetPushNotificationSettingsResponse().apply {
        // The elvis operator falls back to the property's current value, which is its default on a
        // new instance.
        this.subscribedToPushNotifications = subscribedToPushNotifications ?: this.subscribedToPushNotifications
        this.pushNotificationsPaused = pushNotificationsPaused ?: this.pushNotificationsPaused
        this.notificationsPausedBits = notificationsPausedBits ?: this.notificationsPausedBits
        this.isNotificationsUpdated = isNotificationsUpdated ?: this.isNotificationsUpdated
        this.updatedNotifications = updatedNotifications ?: this.updatedNotifications
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        // Assigned only when the key was present, even if its value was null.
        if (errorMessageSet) {
          this.errorMessage = errorMessage
        }
        this.isSuccess = isSuccess ?: this.isSuccess
        if (seamlessLoginDataSet) {
          this.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionSet) {
          this.selectedCustomerPermissions = selectedCustomerPermissions
        }
        this.tokenStatus = tokenStatus ?: this.tokenStatus
        if (tokenRedirectUrlSet) {
            this.urlToken = urlToken
        }
    }
      return result
  }

  override fun toJson(writer: JsonWriter, response: GetPushNotificationSettingsResponse?) {
    // A null response is rejected here, and writing null needs this adapter wrapped with nullSafe.
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, including the inherited fields.
    writer.beginObject()
    writer.name("SubscribedToPushNotifications")
    booleanAdapter.toJson(writer, response.subscribedToPushNotifications)
    writer.name("PushNotificationsPaused")
    booleanAdapter.toJson(writer, response.pushNotificationsPaused)
    writer.name("NotificationsPausedBits")
    intAdapter.toJson(writer, response.notificationsPausedBits)
    writer.name("NotificationsUpdated")
    booleanAdapter.toJson(writer, response.isNotificationsUpdated)
    writer.name("UpdatedNotificationSubscriptions")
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

  /**
   * Identifies this adapter in Moshi diagnostics.
   */
  override fun toString(): String = "GeneratedJsonAdapter(GetPushNotificationSettingsResponse)"
}
