/*
 * Reads and writes CreateSafetyButtonAlarmResponse JSON with Moshi, pairing each JSON key with a
 * type-specific adapter. fromJson matches each key by its index in options and stores the decoded
 * value in a local. It then builds the object through a constructor and afterwards assigns the
 * inherited response properties. Non-null fields reject an explicit JSON null. Nullable fields
 * keep a presence flag, so an explicit null overwrites the default while a missing key keeps it.
 * toJson writes all eight keys in a fixed order.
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

class CreateSafetyButtonAlarmResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<CreateSafetyButtonAlarmResponse>() {

  /**
   * The position of each name is the index that selectName returns, so the when branches in
   * fromJson depend on this order; the property urlToken is read and written under
   * "TokenRedirectUrl".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("noonlightAlarm",
      "DidSeamlesslyLogin",
      "ErrorMessage",
      "Success",
      "SeamlessLoginData",
      "SelectedCustomerPermissions",
      "TokenStatus",
      "TokenRedirectUrl")

  private val safetyButtonAlarmResponseAdapter: JsonAdapter<SafetyButtonAlarmResponse> =
      moshi.adapter(SafetyButtonAlarmResponse::class.java, emptySet(), "noonlightAlarm")


  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, which are both nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorMessage")

  /**
   * Success is decoded by the adapter Moshi resolves for the ForceStringToBoolean qualifier, not
   * by the plain booleanAdapter, so the two must not be swapped.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
    moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "tokenStatus")


  /**
   * Caches the reflective defaults constructor after its first lookup. It is volatile so a stored
   * value is visible to other threads; concurrent first calls may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CreateSafetyButtonAlarmResponse>? = null

  override fun toString(): String = buildString(53) {
    append("GeneratedJsonAdapter(").append("CreateSafetyButtonAlarmResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CreateSafetyButtonAlarmResponse {
    var noonlightAlarm: SafetyButtonAlarmResponse? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isErrorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var isSeamlessLoginDataSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var isSelectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var isUrlTokenSet = false
    // Bit 0 is cleared once the defaulted constructor parameter has been read
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          noonlightAlarm = safetyButtonAlarmResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("noonlightAlarm", "noonlightAlarm", reader)
          // -2 is -1 with bit 0 cleared, which tells the construction step that noonlightAlarm was
          // supplied.
          mask0 = -2
        }
        // An explicit null for a non-null field throws, and the error names both the property and
        // its JSON key.
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          // The flag records that the key was present, so an explicit null still replaces the
          // default later.
          isErrorMessageSet = true
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          isSeamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          isSelectedCustomerPermissionsSet = true
        }
        6 -> tokenStatus = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          isUrlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: CreateSafetyButtonAlarmResponse
    // For example, {"noonlightAlarm":{...}} sets mask0 to -2 and calls the normal constructor.
    // Without that key, mask0 stays -1 and the defaults constructor receives null with bit 0 set,
    // so SafetyButtonAlarmResponse() is used. The cast holds because -2 is set only after a
    // non-null value is assigned.
    if (mask0 == -2) {
      result = CreateSafetyButtonAlarmResponse(noonlightAlarm as SafetyButtonAlarmResponse)
    } else {
      // Use the synthetic defaults constructor so the default alarm is applied
      val localConstructor: Constructor<CreateSafetyButtonAlarmResponse> = this.constructorRef
          ?: CreateSafetyButtonAlarmResponse::class.java.getDeclaredConstructor(
              SafetyButtonAlarmResponse::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      result = localConstructor.newInstance(noonlightAlarm, mask0, null)
    }

    // Inherited properties are assigned after construction; for non-null ones, a missing key
    // leaves the value the object already had.
    return result.apply {
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      if (isErrorMessageSet) {
        this.errorMessage = errorMessage
      }
      this.isSuccess = isSuccess ?: this.isSuccess
      if (isSeamlessLoginDataSet) {
        this.seamlessLoginData = seamlessLoginData
      }
      if (isSelectedCustomerPermissionsSet) {
        this.selectedCustomerPermissions = selectedCustomerPermissions
      }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      if (isUrlTokenSet) {
        this.urlToken = urlToken
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateSafetyButtonAlarmResponse?) {
    if (value_ == null) {
      // A null value can be written only through the nullSafe wrapper; a direct call with null
      // fails here.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; the nullable adapters pass the null on to
    // the writer.
    writer.beginObject()
    writer.name("noonlightAlarm")
    safetyButtonAlarmResponseAdapter.toJson(writer, value_.noonlightAlarm)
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
