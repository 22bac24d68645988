/*
 * Converts between JSON and AiFeedbackResponse with Moshi, pairing each JSON key with a property
 * through per-type delegate adapters built once from the supplied Moshi. Reading matches keys
 * against a fixed options table and collects values into locals. It then builds the object with
 * rq, rate and status as constructor arguments and assigns the other seven properties afterwards.
 * A bitmask records which of the three constructor values arrived, which decides between the plain
 * constructor and a cached reflective defaults constructor. Writing emits all ten keys in the
 * options order.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AiFeedbackResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AiFeedbackResponse>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, so reordering
   * this list means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rq", "rate", "status",
      "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Shared by rq and TokenStatus; the final argument names the property only for Moshi's error
   * reporting.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rq")

  /**
   * Shared by rate and DidSeamlesslyLogin.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "rate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Success is read through the adapter Moshi resolves for Boolean qualified with
   * ForceStringToBoolean, kept apart from the plain Boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  /**
   * Holds the reflective defaults constructor after its first lookup; Volatile makes a value
   * stored by one thread visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AiFeedbackResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AiFeedbackResponse").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): AiFeedbackResponse {
    // rq and rate start at placeholder values so the reflective constructor still receives valid
    // primitives when their keys are missing; their set mask bits make it use its own defaults
    // instead.
    var rq: Int? = 0
    var rate: Boolean? = false
    var status: String? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // Each Set flag separates a key sent as null, which overwrites the property with null, from a
    // missing key, which keeps the value the constructor gave it.
    var errorMessageSet: Boolean = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginDataSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet: Boolean = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlTokenSet: Boolean = false
    // Bits 0, 1 and 2 stand for rq, rate and status. All bits start set, and each one is cleared
    // when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null property throws instead of being stored.
          rq = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rq", "rq",
              reader)
          // Clear this parameter's bit in the mask to mark it as provided.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          rate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rate",
              "rate", reader)
          // Clear this parameter's bit in the mask to mark it as provided.
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
              "status", reader)
          // Clear this parameter's bit in the mask to mark it as provided.
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // These three values have no Set flag, because a null local can only mean the key was
          // absent; the elvis assignments below then keep the constructor's value.
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        4 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        5 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isSuccess", "Success", reader)
        }
        6 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        7 -> {
          selectedCustomerPermissions =
              nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        8 -> {
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        9 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
      }
    }
    reader.endObject()
    // With all three keys read, mask0 is -1 with its low three bits cleared, which equals
    // 0xfffffff8. For example, if rate is missing, mask0 is 0xfffffffd and the reflective path
    // runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AiFeedbackResponse(rq!!, rate!!, status!!).apply {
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
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<AiFeedbackResponse> = this.constructorRef ?:
          AiFeedbackResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the constructor so later calls skip the reflective lookup.
          this.constructorRef = it }
      // Passes the placeholders and mask0, so the constructor applies its own default wherever a
      // mask bit is still set. The trailing null fills the marker parameter named in the lookup
      // above.
      val instance = localConstructor.newInstance(rq, rate, status, mask0, null)
      return instance.apply {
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
  }

  override fun toJson(writer: JsonWriter, value_: AiFeedbackResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property under its JSON key, such as TokenRedirectUrl for urlToken, in the same
    // order as options.
    writer.beginObject()
    writer.name("rq")
    intAdapter.toJson(writer, value_.rq)
    writer.name("rate")
    booleanAdapter.toJson(writer, value_.rate)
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
