/*
 * Converts GetManualNetworkSetupConstraintsV2Response to and from JSON with Moshi, mapping the
 * PascalCase keys to its properties. fromJson reads each known key through a per-type delegate
 * adapter and uses two bit masks to track which keys were seen. If both constructor arguments
 * arrived it calls the primary constructor; otherwise it calls a reflected defaults constructor.
 * It then assigns the mutable properties, touching nullable ones only when their key appeared.
 * toJson writes all nine keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response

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

/**
 * [JsonAdapter] generated for [GetManualNetworkSetupConstraintsV2Response].
 */
internal class GetManualNetworkSetupConstraintsV2ResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetManualNetworkSetupConstraintsV2Response>() {
  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("GetManualNetworkSetupConstraintsV2Response").append(')') }

  /**
   * The key order here must match the when branches in fromJson, because selectName returns the
   * position of the matched key, or -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("DisallowedSsidOrPasswordCharactersList",
      "DefaultManualEncryptionType", "DidSeamlesslyLogin", "ErrorMessage", "Success",
      "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Each delegate is resolved once, when the adapter is built. intAdapter and
   * nullableStringAdapter are each shared by two keys, and the last argument names the property
   * for Moshi's lookup errors.
   */
  private val setOfCharAdapter: JsonAdapter<Set<Char>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, Char::class.javaObjectType),
      emptySet(), "disallowedSsidOrPasswordCharactersSet")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "defaultManualEncryptionType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is decoded through the adapter Moshi has for the ForceStringToBoolean qualifier, not
   * through the plain Boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  /**
   * The defaults constructor is found by reflection the first time it is needed and then reused.
   * Volatile makes a reference stored by one thread visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<GetManualNetworkSetupConstraintsV2Response>? = null

  public override fun fromJson(reader: JsonReader): GetManualNetworkSetupConstraintsV2Response {
    var disallowedSsidOrPasswordCharactersSet: Set<Char>? = null
    // This starts at 0 rather than null so the reflected call can unbox it into its primitive int
    // parameter even when the key is missing. In that case the constructor ignores the 0 and
    // applies its own default.
    var defaultManualEncryptionType: Int? = 0
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // Each set bit marks a constructor parameter whose key has not been seen. Bits 0 and 1 are
    // cleared as the two constructor keys are read.
    var mask0 = -1
    // Records which nullable properties were present, so explicit nulls still get applied.
    var mask1 = 0

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for this non-null property fails here, with both the Kotlin name and the
          // JSON key in the error.
          disallowedSsidOrPasswordCharactersSet = setOfCharAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("disallowedSsidOrPasswordCharactersSet",
              "DisallowedSsidOrPasswordCharactersList", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          defaultManualEncryptionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultManualEncryptionType", "DefaultManualEncryptionType", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          // There is no mask bit for this key. If it is missing, the variable stays null and the
          // elvis after construction keeps the constructor's value.
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        3 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000001
        }
        4 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        }
        5 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000010
        }
        6 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000040
        }
        7 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        }
        8 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 or 0x00000100
        }
      }
    }
    reader.endObject()
    // Reading both constructor keys leaves only bits 0 and 1 clear: -1 and ~1 and ~2 gives
    // 0xFFFFFFFC. The values can then go straight into the primary constructor.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      return GetManualNetworkSetupConstraintsV2Response(
          disallowedSsidOrPasswordCharactersSet as Set<Char>,
          defaultManualEncryptionType as Int
      ).also {
        // Non-null properties fall back to their current value when their key was absent. Nullable
        // properties change only when their mask1 flag shows the key appeared, even if the JSON
        // value was null.
        it.didSeamlesslyLogin = didSeamlesslyLogin ?: it.didSeamlesslyLogin
        if (mask1 and 0x00000001 != 0) {
          it.errorMessage = errorMessage
        }
        it.isSuccess = isSuccess ?: it.isSuccess
        if (mask1 and 0x00000010 != 0) {
          it.seamlessLoginData = seamlessLoginData
        }
        if (mask1 and 0x00000040 != 0) {
          it.selectedCustomerPermissions = selectedCustomerPermissions
        }
        it.tokenStatus = tokenStatus ?: it.tokenStatus
        if (mask1 and 0x00000100 != 0) {
          it.urlToken = urlToken
        }
      }
    } else {
      // Example: if only the character list is present, mask0 is 0xFFFFFFFE. Bit 1 is still set,
      // so the defaults constructor ignores the passed 0 and uses its own encryption type default.
      val localConstructorRef = this.constructorRef
      val constructorRef: Constructor<GetManualNetworkSetupConstraintsV2Response> =
          localConstructorRef ?: GetManualNetworkSetupConstraintsV2Response::class.java.getDeclaredConstructor(
          Set::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that tells the defaults constructor apart
      // from the primary one.
      val result = constructorRef.newInstance(
          disallowedSsidOrPasswordCharactersSet,
          defaultManualEncryptionType,
          mask0,
          null
      )
      // These are the same post-construction assignments as on the primary path, so both branches
      // must be kept in step when properties are added.
      result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
      if (mask1 and 0x00000001 != 0) {
        result.errorMessage = errorMessage
      }
      result.isSuccess = isSuccess ?: result.isSuccess
      if (mask1 and 0x00000010 != 0) {
        result.seamlessLoginData = seamlessLoginData
      }
      if (mask1 and 0x00000040 != 0) {
        result.selectedCustomerPermissions = selectedCustomerPermissions
      }
      result.tokenStatus = tokenStatus ?: result.tokenStatus
      if (mask1 and 0x00000100 != 0) {
        result.urlToken = urlToken
      }
      return result
    }
  }

  /**
   * Every property goes to its delegate under the same keys used by options. Success is written
   * back through the qualified adapter, and the two Int fields share intAdapter.
   */
  public override fun toJson(writer: JsonWriter, value: GetManualNetworkSetupConstraintsV2Response?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DisallowedSsidOrPasswordCharactersList")
    setOfCharAdapter.toJson(writer, value.disallowedSsidOrPasswordCharactersSet)
    writer.name("DefaultManualEncryptionType")
    intAdapter.toJson(writer, value.defaultManualEncryptionType)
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
