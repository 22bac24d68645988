/*
 * Converts GetAllSafetyButtonCheckInResponse to and from a JSON object with Moshi. fromJson reads
 * the object's keys once in any order, matches each against the options table and decodes it with
 * the field adapter built in the constructor. It then builds the response from the required
 * checkins list and copies the other decoded values onto that object. toJson writes all eight keys
 * in a fixed order using the same adapters. The options order, the when branch numbers and the key
 * names written in toJson must stay in step with each other.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetAllSafetyButtonCheckInResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetAllSafetyButtonCheckInResponse>() {
  /**
   * The position of each name here is the number selectName returns, so the when branches in
   * fromJson depend on this order; "TokenRedirectUrl" is the key behind the urlToken property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checkins", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  /**
   * Moshi resolves this adapter for the List type, and it decodes the checkins array one element
   * at a time through the SafetyButtonCheckInResponse adapter.
   */
  private val listOfSafetyButtonCheckInResponseAdapter:
      JsonAdapter<List<SafetyButtonCheckInResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SafetyButtonCheckInResponse::class.java), emptySet(), "checkins")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  /**
   * Both ErrorMessage and TokenRedirectUrl use this adapter, so changing it affects both fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * This adapter is requested with the ForceStringToBoolean qualifier, so Moshi supplies the
   * adapter registered for that annotation and not the plain boolean adapter used for
   * DidSeamlesslyLogin.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GetAllSafetyButtonCheckInResponse").append(')') }

  /**
   * If a key appears more than once, the value read last wins.
   */
  override fun fromJson(reader: JsonReader): GetAllSafetyButtonCheckInResponse {
    reader.beginObject()
    var checkins: List<SafetyButtonCheckInResponse>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // These flags separate an explicit JSON null from a missing key for the nullable fields. With
    // {"ErrorMessage": null} the flag becomes true and errorMessage is set to null. With no
    // ErrorMessage key at all, the object keeps the value it was built with.
    var errorMessageSet: Boolean = false
    var seamlessLoginDataSet: Boolean = false
    var selectedCustomerPermissionsSet: Boolean = false
    var urlTokenSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for checkins fails at once, and the error names both the property and the
        // JSON key; an empty array is accepted.
        0 -> checkins = listOfSafetyButtonCheckInResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("checkins", "checkins", reader)
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be consumed as well, or the next selectName would try to read it as a
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only checkins goes through the constructor. If that key never appeared, missingProperty
    // throws here, after the whole object has already been read.
    return GetAllSafetyButtonCheckInResponse(
        checkins = checkins ?: throw Util.missingProperty("checkins", "checkins", reader)
    ).apply {
      // A JSON null for a non-nullable field has already thrown above, so null here means the key
      // was absent, and the object's own value is kept.
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
      if (errorMessageSet) {
        this.errorMessage = errorMessage
      }
      this.isSuccess = isSuccess ?: this.isSuccess
      if (seamlessLoginDataSet) {
        this.seamlessLoginData = seamlessLoginData
      }
      if (selectedCustomerPermissionsSet) {
        this.selectedCustomerPermissions = selectedCustomerPermissions
      }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      if (urlTokenSet) {
        this.urlToken = urlToken
      }
    }
  }

  /**
   * Every key is written on each call; for the nullable fields a null value is passed to its
   * adapter and the key is still written.
   */
  override fun toJson(writer: JsonWriter, value_: GetAllSafetyButtonCheckInResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkins")
    listOfSafetyButtonCheckInResponseAdapter.toJson(writer, value_.checkins)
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
    // This is written under TokenRedirectUrl because fromJson reads urlToken from that key, so a
    // write followed by a read keeps the value.
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
