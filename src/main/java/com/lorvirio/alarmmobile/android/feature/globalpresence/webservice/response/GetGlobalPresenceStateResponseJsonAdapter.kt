/*
 * Moshi adapter that reads and writes GetGlobalPresenceStateResponse: its two constructor fields
 * plus seven fields inherited from BaseResponse. fromJson walks the object once and collects each
 * value into a local. It then builds the object directly when both constructor keys arrived, or
 * otherwise through the synthetic defaults constructor, using a bit mask of the missing keys.
 * Inherited fields are copied on afterwards. toJson writes the same nine names in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.response

import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceStateEnum
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("GeneratedCodeFormatting", "SpellCheckingInspection")
class GetGlobalPresenceStateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetGlobalPresenceStateResponse>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so reordering
   * this list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "presenceStateId",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "presenceStateId")

  private val globalPresenceStateEnumAdapter: JsonAdapter<GlobalPresenceStateEnum> =
      moshi.adapter(GlobalPresenceStateEnum::class.java, emptySet(), "presenceState")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, both of which may hold JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi use whatever adapter is registered for that
   * annotation instead of the plain boolean one.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> = 
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  /**
   * Looked up lazily on first use. Volatile makes a cached constructor visible across threads; a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetGlobalPresenceStateResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"GetGlobalPresenceStateResponse"})"

  override fun fromJson(reader: JsonReader): GetGlobalPresenceStateResponse {
    var id: String? = null
    var didSeamlesslyLogin: Boolean? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var errorMessage : String? = null
    var success : Boolean? = null
    // All 32 bits start set. Bit 0 stands for id and bit 1 for presenceStateId, and each is
    // cleared when its key is read. If only id arrives, the mask is 0xfffffffe, not 0xfffffffc, so
    // the defaults constructor fills presenceState with Unknown.
    var mask0 = -1

    var presenceState: GlobalPresenceStateEnum? = null
    
    // These flags tell an explicit JSON null apart from an absent key, so null can overwrite an
    // inherited value while absence leaves it alone.
    var setSeamlessLoginData = false 
    var setErrorMessage = false
    var setSelectedCustomerPermissions = false
    var setUrlToken = false

    reader.beginObject()
    // Duplicate keys are not rejected; a later occurrence simply overwrites the local set by an
    // earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here rather than falling back to "", because the default covers
          // only a missing key.
          id = stringAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("presenceStateId", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          presenceState = globalPresenceStateEnumAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("presenceState", "presenceStateId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Like Success and TokenStatus, this non-nullable inherited field rejects null outright.
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        3 -> {errorMessage = nullableStringAdapter.fromJson(reader)
          setErrorMessage = true }
        4 -> {success = booleanAtForceStringToBooleanAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("isSuccess", "Success", reader)}
        5 -> { seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          setSeamlessLoginData = true }
        6 -> {selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
            setSelectedCustomerPermissions = true }
        7 -> {tokenStatus = intAdapter.fromJson(reader) 
                ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)}
        8 -> {urlToken = nullableStringAdapter.fromJson(reader)
            setUrlToken = true }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, nested objects or arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffffc has bits 0 and 1 cleared, meaning both keys were read. Since null values already
    // threw, the !! below cannot fail.
    val result = if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are provided, use the constructor directly.
      GetGlobalPresenceStateResponse(
         id!!,
          presenceState!!

      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: GetGlobalPresenceStateResponse::class.java.getDeclaredConstructor(
          String::class.java, GlobalPresenceStateEnum::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // Bits still set in mask0 tell the synthetic constructor which parameters take their
      // declared defaults; the trailing null fills the marker slot.
      localConstructor.newInstance(
          id, 
          presenceState, 
          mask0, 
          null
      )
    }
    
    // These fields are not constructor parameters, so they are set after construction. The elvis
    // keeps the base value when a key was absent.
    result.apply { 
      this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin 
      if (setErrorMessage) { this.errorMessage = errorMessage 
      }
      this.isSuccess = success ?: this.isSuccess
      if (setSeamlessLoginData) {   this.seamlessLoginData = seamlessLoginData}
      if (setSelectedCustomerPermissions) { this.selectedCustomerPermissions = selectedCustomerPermissions }
      this.tokenStatus = tokenStatus ?: this.tokenStatus
      if (setUrlToken) { this.urlToken = urlToken }
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: GetGlobalPresenceStateResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Uses the same JSON names, in the same order as options, that fromJson matches.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.presenceStateId)

    writer.name("presenceStateId")
    globalPresenceStateEnumAdapter.toJson(writer, value.presenceState )
    
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
    
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    
    writer.name("Success")
    booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
    
    writer.name("SeamlessLoginData")
    nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
    
    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
    
    writer.name("TokenStatus")
    intAdapter.toJson(writer, value.tokenStatus)
    
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value.urlToken)
    
    writer.endObject()
  }
}
