/*
 * Maps a GetSavedClipUrlResponse to and from a JSON object with Moshi. fromJson walks the object
 * once and matches each name against the options table. It hands each value to a per-type adapter
 * built in the constructor. It then builds the response from ClipUrl alone and assigns every other
 * field afterwards as a mutable property. toJson writes the same nine names back in table order.
 * The only shared state is the cached reflective constructor, filled on the first parse that lacks
 * ClipUrl.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetSavedClipUrlResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetSavedClipUrlResponse>() {
  /**
   * The when branches in fromJson depend on this order: selectName returns 0 for ClipUrl through 8
   * for TokenRedirectUrl, and -1 for any name not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ClipUrl", "SavedClipFound",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clipUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "savedClipFound")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Same Boolean type as booleanAdapter, but requested with the ForceStringToBoolean qualifier, so
   * Moshi returns whatever adapter is registered for that annotation; it reads and writes only the
   * Success key.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tokenStatus")

  /**
   * Holds the default-argument constructor once it has been looked up. Volatile makes a value
   * stored by one thread visible to the others, and concurrent first calls at most each look it up
   * and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<GetSavedClipUrlResponse>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GetSavedClipUrlResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): GetSavedClipUrlResponse {
    reader.beginObject()
    // Non-null fields start as null to mean "not seen yet"; nullable fields are paired with a Set
    // flag because null is itself a legal value for them.
    var clipUrl: String? = null
    var savedClipFound: Boolean? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginDataSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlTokenSet = false
    // Bit 0 records whether ClipUrl still needs its constructor default; all bits start set, so a
    // mask still at -1 means ClipUrl was absent.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          clipUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clipUrl", "ClipUrl",
              reader)
          // clipUrl was present, so its default-value bit is cleared
          mask = mask and (1 shl 0).inv()
        }
        // A JSON null for any non-null field throws through unexpectedNull instead of being
        // stored.
        1 -> savedClipFound = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("savedClipFound", "SavedClipFound", reader)
        2 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        // A JSON null here is kept and marked as set, so it can overwrite the property later.
        3 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        4 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isSuccess", "Success", reader)
        5 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        6 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        7 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)
        8 -> {
          // The TokenRedirectUrl key feeds the urlToken property.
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

    val result: GetSavedClipUrlResponse =
        if (mask == -2) {
          GetSavedClipUrlResponse(clipUrl as String)
        } else {
          // Kotlin's default-argument constructor takes the values, the bitmask and a marker. Bit
          // 0 being set tells it to ignore the passed null and use clipUrl's own default. The
          // lookup is reflective, so its result is cached in constructorRef.
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<GetSavedClipUrlResponse> = this.constructorRef
              ?: GetSavedClipUrlResponse::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
          localConstructor.newInstance(clipUrl, mask, null)
        }
    // Absent non-null fields fall back to the value the constructed object already holds, so a
    // missing key never resets them.
    result.savedClipFound = savedClipFound ?: result.savedClipFound
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // Nullable fields are assigned only when their key appeared: an explicit null clears the
    // value, while a missing key leaves the object's default.
    if (errorMessageSet) {
      result.errorMessage = errorMessage
    }
    result.isSuccess = isSuccess ?: result.isSuccess
    if (seamlessLoginDataSet) {
      result.seamlessLoginData = seamlessLoginData
    }
    if (selectedCustomerPermissionsSet) {
      result.selectedCustomerPermissions = selectedCustomerPermissions
    }
    result.tokenStatus = tokenStatus ?: result.tokenStatus
    if (urlTokenSet) {
      result.urlToken = urlToken
    }
    return result
  }

  override fun toJson(writer: JsonWriter, response: GetSavedClipUrlResponse?) {
    // A null response is rejected with an exception instead of being written as a JSON null.
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All nine keys are written on every call, the nullable ones included, in the same order as
    // the options table.
    writer.beginObject()
    writer.name("ClipUrl")
    stringAdapter.toJson(writer, response.clipUrl)
    writer.name("SavedClipFound")
    booleanAdapter.toJson(writer, response.savedClipFound)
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
