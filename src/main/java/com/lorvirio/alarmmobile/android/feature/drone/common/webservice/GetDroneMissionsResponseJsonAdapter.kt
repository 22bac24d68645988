/*
 * Converts GetDroneMissionsResponse to and from JSON. Missions is the only constructor parameter;
 * the other seven names map to BaseResponse properties that are assigned after the object is
 * built. fromJson tracks Missions through bit 0 of mask0. It uses an isXSet flag for each nullable
 * base field, so an explicit null and an absent name stay distinguishable. For the non-null base
 * fields, a null local means absent. toJson writes all eight names in the order of options.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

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

@Suppress("DEPRECATION", "DEPRECATION", "DEPRECATION")
class GetDroneMissionsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetDroneMissionsResponse>() {
  /**
   * Order matters: selectName returns a name's index here, and the when branches in fromJson use
   * the same indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Missions", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  private val listOfDroneMissionDataModelAdapter:
      JsonAdapter<List<DroneMissionDataModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DroneMissionDataModel::class.java),
      emptySet(), "missions")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  /**
   * Used for both ErrorMessage and TokenRedirectUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is read and written through whichever adapter Moshi holds for the ForceStringToBoolean
   * qualifier, not through the plain booleanAdapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
     Boolean::class.java,
     setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> = moshi.adapter(
      SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter:
      JsonAdapter<CustomerPermissionItem?> = moshi.adapter(CustomerPermissionItem::class.java,
      emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  /**
   * Reflective constructor looked up on the first read without Missions, then reused for later
   * reads.
   */
  @Volatile
  private var constructorRef: Constructor<GetDroneMissionsResponse>? = null

  /**
   * Capacity 46 is the exact length of the text built: 21 for the prefix, 24 for the class name, 1
   * for the parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetDroneMissionsResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetDroneMissionsResponse {
    var missions: List<DroneMissionDataModel>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // An explicit JSON null sets this flag and overwrites the field; an absent name leaves the
    // flag false and keeps the value set at construction.
    var isErrorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var isSeamlessLoginDataSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var isSelectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    var redirectUrl: String? = null
    var isRedirectUrlSet = false
    // A cleared bit marks a constructor property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null Missions value fails; an absent one leaves bit 0 set, so the empty-list default
        // is used.
        0 -> {
          missions = listOfDroneMissionDataModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("missions", "Missions", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        // Non-null base fields use a null local to mean absent, so they need no flag.
        1 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          isErrorMessageSet = true
        }
        3 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          isSeamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          isSelectedCustomerPermissionsSet = true
        }
        6 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)
        7 -> {
          redirectUrl = nullableStringAdapter.fromJson(reader)
          isRedirectUrlSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: GetDroneMissionsResponse
    // -2 is -1 with only bit 0 cleared, so Missions was read and the plain constructor takes it.
    // If Missions is absent, mask0 stays -1, and the reflective constructor receives missions =
    // null with bit 0 set, giving the empty-list default.
    if (mask0 == -2) {
      result = GetDroneMissionsResponse(
          missions = missions as List<DroneMissionDataModel>
      )
    } else {
      // Use the synthetic constructor so that missing properties get their default values.
      val localConstructor: Constructor<GetDroneMissionsResponse> = this.constructorRef ?:
          GetDroneMissionsResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      result = localConstructor.newInstance(missions, mask0, null)
    }
    // The constructor takes only missions, so base fields are applied here; an absent value keeps
    // what the new object already holds.
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    if (isErrorMessageSet) {
      result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (isSeamlessLoginDataSet) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (isSelectedCustomerPermissionsSet) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (isRedirectUrlSet) {
      // TokenRedirectUrl in JSON is stored in urlToken, and toJson writes urlToken back under that
      // same name.
      result.urlToken = redirectUrl
    }
    return result
  }

  /**
   * Writes all eight names on every call, in options order, with nullable fields passed to their
   * nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: GetDroneMissionsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Missions")
    listOfDroneMissionDataModelAdapter.toJson(writer, value_.missions)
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
