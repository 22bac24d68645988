/*
 * Converts NamiGetAccountStatusResponse to and from a JSON object with Moshi. fromJson matches
 * each key against the options table and reads its value with the delegate adapter for that type.
 * It then builds the object from status alone and copies the other values onto its mutable
 * properties. Keys absent from the JSON leave the values the response class sets itself, and
 * toJson writes all eight keys back under the same JSON names. Delegate adapters come from the
 * Moshi instance passed in, and the reflected default-argument constructor is cached across calls.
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
import java.lang.reflect.Constructor

class NamiGetAccountStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NamiGetAccountStatusResponse>() {
  /**
   * The index of each name here is the branch number selectName returns in fromJson, so reordering
   * this list means renumbering those branches; a name not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl; a JSON null yields null instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Requested with the ForceStringToBoolean qualifier, so Success is read and written by whatever
   * adapter Moshi has for that qualifier rather than the plain Boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  /**
   * Default-argument constructor, looked up by reflection on first use when status is missing. It
   * is volatile so a reference stored by one thread is seen by others, and two threads racing each
   * just look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<NamiGetAccountStatusResponse>? = null

  override fun toString(): String = StringBuilder(50)
      .append("GeneratedJsonAdapter").append('(').append("NamiGetAccountStatusResponse")
      .append(')').toString()

  override fun fromJson(reader: JsonReader): NamiGetAccountStatusResponse {
    reader.beginObject()
    // Bit i set means constructor parameter i was not read and its default applies; the mask
    // starts with every bit set, and only bit 0 (status) is ever cleared.
    var __constructorMask: Int = -1
    var status: String? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // The *Set flags tell an explicit JSON null apart from an absent key for nullable properties,
    // so null overwrites the default only when the key was present.
    var __errorMessageSet: Boolean = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var __seamlessLoginDataSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var __selectedCustomerPermissionsSet: Boolean = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var __urlTokenSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
          __constructorMask = __constructorMask and (0b1.inv().toInt())
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          __errorMessageSet = true
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          __seamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          __selectedCustomerPermissionsSet = true
        }
        6 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          __urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: NamiGetAccountStatusResponse
    // -1 with bit 0 cleared is 0xfffffffe, meaning status was read, so the one-argument
    // constructor is used; any other mask means status was absent.
    if (__constructorMask == 0xfffffffe.toInt()) {
      // All parameters are present
      result = NamiGetAccountStatusResponse(status!!)
    } else {
      val localConstructorRef: Constructor<NamiGetAccountStatusResponse> = this.constructorRef
          ?: NamiGetAccountStatusResponse::class.java.getDeclaredConstructor(String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passes the mask so the default-argument constructor substitutes the default for status;
      // the trailing null fills the marker parameter.
      result = localConstructorRef.newInstance(status, __constructorMask, null)
    }
    // Non-null properties take the parsed value when the key was present and otherwise keep the
    // value the constructed object already holds.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    if (__errorMessageSet) {
      result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (__seamlessLoginDataSet) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (__selectedCustomerPermissionsSet) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (__urlTokenSet) {
      result.urlToken = urlToken
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: NamiGetAccountStatusResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Names match those fromJson reads, so TokenRedirectUrl carries urlToken and Success goes
    // through the qualified adapter.
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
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
