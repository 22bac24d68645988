/*
 * Converts between JSON and GetEscalatedEventsResponse with Moshi. fromJson matches each key
 * against options and reads its value through the adapter for that field's type. It records in a
 * bit mask which of the four constructor fields arrived, then builds the object through the plain
 * constructor or, when some were absent, through a cached defaults constructor. Finally it copies
 * the other seven fields onto the object as properties. toJson writes the same eleven keys in the
 * same order from an existing instance.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetEscalatedEventsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetEscalatedEventsResponse>() {
  /**
   * Key order here fixes the indexes selectName returns, so the branch numbers in fromJson's when
   * must follow it; keys are matched exactly, so "Success" and "TokenRedirectUrl" land on
   * isSuccess and urlToken.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "events", "incidentStartDateUtc", "incidentEndDateUtc", "DidSeamlesslyLogin", "ErrorMessage",
      "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "id")

  private val listOfEscalatedEventAdapter: JsonAdapter<List<EscalatedEvent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EscalatedEvent::class.java), setOf(),
      "events")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "errorMessage")

  /**
   * Carries the ForceStringToBoolean qualifier, so Moshi picks the adapter registered for that
   * annotation on Boolean instead of the plain Boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, setOf(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, setOf(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "tokenStatus")

  /**
   * Looked up reflectively by the first parse that needs it and then reused; volatile so the
   * stored reference is visible to other threads sharing this adapter.
   */
  @Volatile
  private var constructorRef: Constructor<GetEscalatedEventsResponse>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetEscalatedEventsResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetEscalatedEventsResponse {
    var id: String? = null
    var events: List<EscalatedEvent>? = null
    var incidentStartDateUtc: String? = null
    var incidentEndDateUtc: String? = null
    // For the non-null properties, null here can only mean the key was absent, since a JSON null
    // for them throws instead of being stored.
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // The Set flags tell an absent key apart from an explicit JSON null, so a null in the payload
    // overwrites the property while a missing key keeps its initial value.
    var errorMessageSet: Boolean = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginDataSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet: Boolean = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlTokenSet: Boolean = false
    // All bits start set, and reading a constructor field clears its own bit, from id at bit 0 to
    // incidentEndDateUtc at bit 3; any bit still set tells the defaults constructor to use that
    // parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a required field throws with both the property name and the JSON name
          // instead of storing null.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          events = listOfEscalatedEventAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("events", "events", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          incidentStartDateUtc = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("incidentStartDateUtc", "incidentStartDateUtc", reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          incidentEndDateUtc = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("incidentEndDateUtc", "incidentEndDateUtc", reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        5 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        6 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        7 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        8 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        9 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }
        10 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: GetEscalatedEventsResponse
    // For example, if all four fields arrive, the mask is -1 with its low four bits cleared, which
    // is 0xfffffff0. If only id and events arrive, it is 0xfffffffc, and the set bits 2 and 3 send
    // the parse to the other branch.
    if (mask0 == 0xfffffff0.toInt()) {
      // All constructor parameters were read, so the primary constructor can be used directly.
      result = GetEscalatedEventsResponse(id as String, events as List<EscalatedEvent>,
          incidentStartDateUtc as String, incidentEndDateUtc as String)
    } else {
      // The defaults constructor takes the four values, the mask and a marker passed as null;
      // absent values go in as null and are replaced by the declared defaults wherever their bit
      // is still set.
      val localConstructor: Constructor<GetEscalatedEventsResponse> = this.constructorRef
          ?: GetEscalatedEventsResponse::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      result = localConstructor.newInstance(id, events, incidentStartDateUtc, incidentEndDateUtc,
          mask0, null)!!
    }
    // Absent keys leave the new object's own initial values in place, so defaults declared on the
    // class survive a partial payload.
    return result.apply { this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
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

  override fun toJson(writer: JsonWriter, value_: GetEscalatedEventsResponse?) {
    // A null value has no object to write, so it is refused; wrapping the adapter with nullSafe()
    // writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("events")
    listOfEscalatedEventAdapter.toJson(writer, value_.events)
    writer.name("incidentStartDateUtc")
    stringAdapter.toJson(writer, value_.incidentStartDateUtc)
    writer.name("incidentEndDateUtc")
    stringAdapter.toJson(writer, value_.incidentEndDateUtc)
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
