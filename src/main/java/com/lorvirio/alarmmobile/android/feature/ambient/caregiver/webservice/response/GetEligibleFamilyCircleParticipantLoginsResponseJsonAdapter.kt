/*
 * Converts between JSON and GetEligibleFamilyCircleParticipantLoginsResponse with Moshi, covering
 * the participant list and seven properties set outside the constructor. fromJson reads the object
 * once, maps each known name through options to a local variable and skips unknown names. It then
 * builds the instance, using a bit mask to choose between the plain constructor and the Kotlin
 * defaults constructor, which is cached in constructorRef. Finally it copies the other values it
 * read onto the instance. toJson writes all eight names in a fixed order through the same per-type
 * adapters.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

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

class GetEligibleFamilyCircleParticipantLoginsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetEligibleFamilyCircleParticipantLoginsResponse>() {
  /**
   * selectName returns each name's index here, so this order must match the when branches in
   * fromJson; for example "Success" is 3 and selects the isSuccess branch.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("eligibleFamilyCircleParticipantLogins", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
      "TokenRedirectUrl")

  private val listOfEligibleFamilyCircleParticipantLoginItemAdapter:
      JsonAdapter<List<EligibleFamilyCircleParticipantLoginItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EligibleFamilyCircleParticipantLoginItem::class.java), emptySet(),
      "eligibleFamilyCircleParticipantLoginItems")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Looked up with the ForceStringToBoolean qualifier, so Success is read and written by whichever
   * adapter is registered for that annotation rather than by booleanAdapter.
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
   * Caches the defaults constructor. Volatile makes a value stored by one thread visible to
   * others, and threads that race each perform the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetEligibleFamilyCircleParticipantLoginsResponse>? = null

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("GetEligibleFamilyCircleParticipantLoginsResponse").append(')') }

  override fun fromJson(reader: JsonReader): GetEligibleFamilyCircleParticipantLoginsResponse {
    var eligibleFamilyCircleParticipantLoginItems: List<EligibleFamilyCircleParticipantLoginItem>?
        = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // Bit 0 stands for the list parameter. All bits start set, meaning "use the default", and bit
    // 0 is cleared once the list is read.
    var mask0 = -1
    // These flags tell an explicit JSON null apart from an absent name. Both leave the nullable
    // local at null, but only a name that is present should overwrite the instance's value.
    var errorMessageSet = false
    var seamlessLoginDataSet = false
    var selectedCustomerPermissionsSet = false
    var urlTokenSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             // A JSON null for the list throws instead of falling back to the default empty list.
             eligibleFamilyCircleParticipantLoginItems =
                 listOfEligibleFamilyCircleParticipantLoginItemAdapter.fromJson(reader) ?:
                 throw Util.unexpectedNull("eligibleFamilyCircleParticipantLoginItems",
                 "eligibleFamilyCircleParticipantLogins", reader)
             // The list was present, so its constructor default is not needed
             mask0 = mask0 and 1.inv()
        }
        // Non-null fields throw on an explicit JSON null. When the name is absent, the local stays
        // null and the instance keeps its own value later.
        1 ->
             didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                 ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
             errorMessage = nullableStringAdapter.fromJson(reader)
             errorMessageSet = true
        }
        3 ->
             isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                 ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
             seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
             seamlessLoginDataSet = true
        }
        5 -> {
             selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
             selectedCustomerPermissionsSet = true
        }
        6 ->
             tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
                 "TokenStatus", reader)
        7 -> {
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
    // -2 means only bit 0 was cleared, so the list was present and the plain constructor is
    // called. If the list was absent, mask0 is still -1 and the defaults constructor gets a null
    // list plus that mask, so listOf() applies.
    val result: GetEligibleFamilyCircleParticipantLoginsResponse = if (mask0 == -2) {
      GetEligibleFamilyCircleParticipantLoginsResponse(
          eligibleFamilyCircleParticipantLoginItems as List<EligibleFamilyCircleParticipantLoginItem>
      )
    } else {
      val localConstructor: Constructor<GetEligibleFamilyCircleParticipantLoginsResponse> =
          this.constructorRef ?:
          GetEligibleFamilyCircleParticipantLoginsResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(eligibleFamilyCircleParticipantLoginItems,
          mask0, null)
    }
    // The other values are applied after construction. For example, a body without TokenStatus
    // leaves tokenStatus as initialised, while "ErrorMessage": null sets errorMessage to null
    // because errorMessageSet is true.
    return result.apply {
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
   * A null value throws instead of writing JSON null; wrapping this adapter with nullSafe()
   * handles null before it reaches here.
   */
  override fun toJson(writer: JsonWriter, value_: GetEligibleFamilyCircleParticipantLoginsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eligibleFamilyCircleParticipantLogins")
    listOfEligibleFamilyCircleParticipantLoginItemAdapter.toJson(writer,
        value_.eligibleFamilyCircleParticipantLoginItems)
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
    // urlToken is written under TokenRedirectUrl, the same name fromJson reads at index 7, so the
    // value reads back into the same property.
    nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
