/*
 * Reads and writes FamilyCircleNotificationSubscriberItem as a JSON object with Moshi, covering
 * the two constructor fields plus seven inherited BaseResponse properties. fromJson walks the
 * object once. It matches each key against options by index and hands the value to a per-type
 * adapter built from the Moshi instance when the adapter is constructed. It then builds the item
 * with the primary constructor, or, when a constructor key was absent, with the defaults-aware
 * constructor, which is looked up once by reflection and cached. Finally it copies the inherited
 * properties onto the item, and toJson writes all nine keys in the same order as options.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FamilyCircleNotificationSubscriberItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FamilyCircleNotificationSubscriberItem>() {
  /**
   * Key order fixes the indices that selectName returns and that the when branches in fromJson
   * switch on, so inserting or reordering a name here shifts every branch below it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ContactAddress",
      "ContactType", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Shared by the ContactAddress, ErrorMessage and TokenRedirectUrl keys, both when reading and
   * when writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "contactAddress")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "contactType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "didSeamlesslyLogin")

  /**
   * Looked up with the ForceStringToBoolean qualifier, so Moshi returns whichever adapter is
   * registered for that annotation; it is used only for the Success key, in both directions.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, setOf(
      ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter<SeamlessLoginData?>(SeamlessLoginData::class.java, emptySet(),
      "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter<CustomerPermissionItem?>(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  /**
   * Primitive Int type, so TokenStatus must hold a number; fromJson also throws if this adapter
   * ever returns null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "tokenStatus")

  @Volatile
  private var constructorRef: Constructor<FamilyCircleNotificationSubscriberItem>? = null

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("FamilyCircleNotificationSubscriberItem")
          .append(')')
    }

  override fun fromJson(reader: JsonReader): FamilyCircleNotificationSubscriberItem {
    var contactAddress: String? = null
    var contactType: Int? = null
    // Bit 0 tracks ContactAddress and bit 1 ContactType; all bits start set and a bit is cleared
    // when its key is read, so a bit still set means that parameter takes its declared default.
    var mask0 = -1
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // The Set flags separate an explicit JSON null, which must overwrite the inherited value, from
    // an absent key, which must leave it untouched.
    var errorMessageSet = false
    var success: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginDataSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    var redirectUrl: String? = null
    var redirectUrlSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          contactAddress = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          contactType = this.nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          didSeamlesslyLogin = this.booleanAdapter.fromJson(reader)
          // A JSON null for a non-nullable Boolean fails the whole parse, reporting the JSON path,
          // instead of falling back to the default.
          if (didSeamlesslyLogin == null) {
            throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
          }
        }
        3 -> {
          errorMessage = this.nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        4 -> {
          success = this.booleanAtForceStringToBooleanAdapter.fromJson(reader)
          if (success == null) {
            throw Util.unexpectedNull("isSuccess", "Success", reader)
          }
        }
        5 -> {
          seamlessLoginData = this.nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        6 -> {
          selectedCustomerPermissions =
              this.nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        7 -> {
          tokenStatus = this.intAdapter.fromJson(reader)
          if (tokenStatus == null) {
            throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
          }
        }
        8 -> {
          redirectUrl = this.nullableStringAdapter.fromJson(reader)
          redirectUrlSet = true
        }
        -1 -> {
          // Unknown keys, for which selectName returns -1, are skipped together with their values,
          // so extra fields from the server are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both constructor parameters were read: the primary constructor can be used directly
    if (mask0 == 0xfffffffc.toInt()) {
      return FamilyCircleNotificationSubscriberItem(
        contactAddress = contactAddress,
        contactType = contactType
      ).apply {
        // Here null can only mean the key was absent, so the elvis keeps whatever value the new
        // instance already holds.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        if (errorMessageSet) {
          this.errorMessage = errorMessage
        }
        this.isSuccess = success ?: this.isSuccess
        if (seamlessLoginDataSet) {
          this.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
          this.selectedCustomerPermissions = selectedCustomerPermissions
        }
        this.tokenStatus = tokenStatus ?: this.tokenStatus
        if (redirectUrlSet) {
          // The TokenRedirectUrl key is stored in urlToken, the same property that toJson writes
          // back under that key.
          this.urlToken = redirectUrl
        }
      }
    } else {
      // This constructor takes the two parameters, an Int bitmask and a marker; each set bit makes
      // it substitute the declared default, null, for the matching parameter.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FamilyCircleNotificationSubscriberItem> =
          this.constructorRef ?:
              FamilyCircleNotificationSubscriberItem::class.java.getDeclaredConstructor(
                  String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; for example, mask0 0xfffffffd (only
      // ContactType read) gives contactAddress its default.
      return localConstructor.newInstance(contactAddress, contactType, mask0, null).apply {
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        if (errorMessageSet) {
          this.errorMessage = errorMessage
        }
        this.isSuccess = success ?: this.isSuccess
        if (seamlessLoginDataSet) {
          this.seamlessLoginData = seamlessLoginData
        }
        if (selectedCustomerPermissionsSet) {
          this.selectedCustomerPermissions = selectedCustomerPermissions
        }
        this.tokenStatus = tokenStatus ?: this.tokenStatus
        if (redirectUrlSet) {
          this.urlToken = redirectUrl
        }
      }
    }
  }

  /**
   * Writes every key unconditionally in options order, nullable values through their nullable
   * adapters; a null item is refused, so callers needing null output wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FamilyCircleNotificationSubscriberItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ContactAddress")
    this.nullableStringAdapter.toJson(writer, value_.contactAddress)
    writer.name("ContactType")
    this.nullableIntAdapter.toJson(writer, value_.contactType)
    writer.name("DidSeamlesslyLogin")
    this.booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    this.nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("Success")
    this.booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
    writer.name("SeamlessLoginData")
    this.nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
    writer.name("SelectedCustomerPermissions")
    this.nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
    writer.name("TokenStatus")
    this.intAdapter.toJson(writer, value_.tokenStatus)
    writer.name("TokenRedirectUrl")
    this.nullableStringAdapter.toJson(writer, value_.urlToken)
    writer.endObject()
  }
}
