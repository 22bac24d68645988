/*
 * Converts GetMoreDiscoverContentResponse to and from JSON with Moshi, handing each value to a
 * child adapter fetched from the Moshi instance when this adapter is built. fromJson reads the
 * object in one pass into locals. A bit mask records whether the only constructor parameter
 * arrived, and the object is then built through either the plain constructor or a cached
 * reflective one. The other seven values are then copied onto its properties. toJson writes all
 * eight keys back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetMoreDiscoverContentResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<GetMoreDiscoverContentResponse>() {
  /**
   * selectName returns a key's index in this list, and the when branches in fromJson rely on that
   * index; reordering one without the other sends values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("articleGroupItem",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  private val discoverArticleGroupItemAdapter: JsonAdapter<DiscoverArticleGroupItem> =
      moshi.adapter(DiscoverArticleGroupItem::class.java, emptySet(), "articleGroupItem")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorMessage")

  /**
   * Looked up with the ForceStringToBoolean qualifier, so Moshi supplies the adapter registered
   * for that annotation instead of booleanAdapter; only Success goes through it.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "tokenStatus")

  @Volatile
  private var constructorRef: Constructor<GetMoreDiscoverContentResponse>? = null

  /**
   * 52 = 21 characters of "GeneratedJsonAdapter(" + 30 of the class name + 1 for ')'.
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetMoreDiscoverContentResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetMoreDiscoverContentResponse {
    var articleGroupItem0: DiscoverArticleGroupItem? = null
    var didSeamlesslyLogin0: Boolean? = null
    var errorMessage0: String? = null
    var isSuccess0: Boolean? = null
    var seamlessLoginData0: SeamlessLoginData? = null
    var selectedCustomerPermissions0: CustomerPermissionItem? = null
    var tokenStatus0: Int? = null
    var urlToken0: String? = null
    // These flags tell an absent key from one given as JSON null, which the nullable value locals
    // alone cannot do.
    var errorMessageSet: Boolean = false
    var seamlessLoginDataSet: Boolean = false
    var selectedCustomerPermissionsSet: Boolean = false
    var urlTokenSet: Boolean = false
    // Bit 0 set means articleGroupItem is still missing; reading it clears the bit, e.g. -1 and
    // 0xfffffffe gives -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null field throws a JsonDataException naming both the
          // property and the JSON key.
          articleGroupItem0 = discoverArticleGroupItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("articleGroupItem", "articleGroupItem", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> didSeamlesslyLogin0 = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        2 -> {
          errorMessage0 = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> isSuccess0 = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSuccess", "Success", reader)
        4 -> {
          seamlessLoginData0 = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions0 = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        6 -> tokenStatus0 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        7 -> {
          urlToken0 = nullableStringAdapter.fromJson(reader)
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
    val result: GetMoreDiscoverContentResponse
    // -2 means the key arrived, so the !! cannot fail, because case 0 never stores null.
    if (mask0 == -2) {
      result = GetMoreDiscoverContentResponse(articleGroupItem0!!)
    } else {
      // Missing parameters fall back to their defaults via the synthetic constructor.
      val localConstructorRef: Constructor<GetMoreDiscoverContentResponse> = this.constructorRef
          ?: GetMoreDiscoverContentResponse::class.java.getDeclaredConstructor(
              DiscoverArticleGroupItem::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With articleGroupItem absent, the null passed here is ignored because bit 0 is still set,
      // so the parameter's default is used; the trailing null fills the marker slot.
      result = localConstructorRef.newInstance(articleGroupItem0,
          mask0, null)
    }
    // Non-null Boolean and Int fields keep the object's own value when their key was absent, while
    // nullable fields are overwritten whenever their key appeared, even as JSON null.
    result.apply {
      this.didSeamlesslyLogin = didSeamlesslyLogin0 ?: this.didSeamlesslyLogin
      if (errorMessageSet) {
        this.errorMessage = errorMessage0
      }
      this.isSuccess = isSuccess0 ?: this.isSuccess
      if (seamlessLoginDataSet) {
        this.seamlessLoginData = seamlessLoginData0
      }
      if (selectedCustomerPermissionsSet) {
        this.selectedCustomerPermissions = selectedCustomerPermissions0
      }
      this.tokenStatus = tokenStatus0 ?: this.tokenStatus
      if (urlTokenSet) {
        this.urlToken = urlToken0
      }
    }
    return result
  }

  /**
   * Null input throws rather than writing JSON null, so callers needing that must wrap the adapter
   * with nullSafe(); whether null-valued keys appear in the output depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: GetMoreDiscoverContentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleGroupItem")
    discoverArticleGroupItemAdapter.toJson(writer, value_.articleGroupItem)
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
