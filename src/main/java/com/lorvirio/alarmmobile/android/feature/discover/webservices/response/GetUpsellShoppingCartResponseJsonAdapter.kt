/*
 * Converts GetUpsellShoppingCartResponse to and from JSON with Moshi. The cart count and id are
 * constructor parameters with defaults, while the other seven keys fill properties set after
 * construction. fromJson records in a two-bit mask which constructor parameters arrived. It uses
 * the plain constructor only when both did, and otherwise a reflective constructor cached on the
 * adapter. toJson always writes all nine keys in the order of the options list.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetUpsellShoppingCartResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<GetUpsellShoppingCartResponse>() {
  /**
   * Each key's index here is its branch number in fromJson, from 0 for numberOfItemsInCart through
   * 8 for TokenRedirectUrl, so the list and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("numberOfItemsInCart", "id",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Shared by numberOfItemsInCart, id and TokenStatus, for both reading and writing.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "numberOfItemsInCart")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "didSeamlesslyLogin")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier selects a different adapter from booleanAdapter; only
   * Success goes through it.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  @Volatile
  private var constructorRef: Constructor<GetUpsellShoppingCartResponse>? = null

  /**
   * 51 = 21 characters of "GeneratedJsonAdapter(" + 29 of the class name + 1 for ')'.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GetUpsellShoppingCartResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GetUpsellShoppingCartResponse {
    // These start at 0 rather than null because the reflective constructor takes primitive ints
    // and Constructor.newInstance rejects null for a primitive argument; when a key is absent its
    // mask bit stays set and the constructor applies the declared default instead.
    var numberOfItemsInCart0: Int? = 0
    var id0: Int? = 0
    var didSeamlesslyLogin0: Boolean? = null
    var errorMessage0: String? = null
    var isSuccess0: Boolean? = null
    var seamlessLoginData0: SeamlessLoginData? = null
    var selectedCustomerPermissions0: CustomerPermissionItem? = null
    var tokenStatus0: Int? = null
    var urlToken0: String? = null
    var errorMessageSet: Boolean = false
    var seamlessLoginDataSet: Boolean = false
    var selectedCustomerPermissionsSet: Boolean = false
    var urlTokenSet: Boolean = false
    // Bit 0 tracks numberOfItemsInCart and bit 1 tracks id; a set bit means that parameter was not
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          numberOfItemsInCart0 = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("numberOfItemsInCart", "numberOfItemsInCart", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clears bit 1; with both keys present, -1 ends at -4 in either order, e.g. -1 to -3 to
          // -4 when id comes first.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> didSeamlesslyLogin0 = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        3 -> {
          errorMessage0 = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        4 -> isSuccess0 = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSuccess", "Success", reader)
        5 -> {
          seamlessLoginData0 = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        6 -> {
          selectedCustomerPermissions0 = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        7 -> tokenStatus0 = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
        8 -> {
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
    val result: GetUpsellShoppingCartResponse
    // Only -4 takes the direct constructor; a body with id but no count leaves mask0 at -3 and
    // goes down the reflective path.
    if (mask0 == -4) {
      result = GetUpsellShoppingCartResponse(numberOfItemsInCart0!!,
          id0!!)
    } else {
      // Missing parameters fall back to their defaults via the synthetic constructor.
      val localConstructorRef: Constructor<GetUpsellShoppingCartResponse> = this.constructorRef
          ?: GetUpsellShoppingCartResponse::class.java.getDeclaredConstructor(
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The three int slots are count, id and mask, and null fills the marker slot.
      result = localConstructorRef.newInstance(numberOfItemsInCart0, id0, mask0, null)
    }
    // Boolean and Int properties keep the object's own value when their key was absent, while
    // nullable ones are overwritten whenever their key appeared, even as JSON null.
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
   * Null input throws rather than writing JSON null, so callers must wrap the adapter with
   * nullSafe() for that; count and id are written even when they equal their default 0.
   */
  public override fun toJson(writer: JsonWriter, value_: GetUpsellShoppingCartResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("numberOfItemsInCart")
    intAdapter.toJson(writer, value_.numberOfItemsInCart)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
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
