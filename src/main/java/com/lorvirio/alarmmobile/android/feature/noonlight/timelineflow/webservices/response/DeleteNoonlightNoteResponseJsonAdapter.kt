/*
 * Converts between JSON objects and DeleteNoonlightNoteResponse instances with Moshi. The
 * constructor asks the supplied Moshi for one delegate adapter per value type. fromJson matches
 * each name against the options table, decodes known values with those delegates, then copies them
 * onto a newly constructed response. toJson writes the same seven names back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `JsonAdapter` for [DeleteNoonlightNoteResponse]; the `Success` field is read through the
 * [ForceStringToBoolean] qualifier.
 */
class DeleteNoonlightNoteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteNoonlightNoteResponse>() {
  /**
   * Each name's position is the index selectName returns in fromJson, so reordering or inserting a
   * name means renumbering the when branches to match. TokenRedirectUrl at index 6 fills the
   * urlToken property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "DidSeamlesslyLogin",
      "ErrorMessage",
      "Success",
      "SeamlessLoginData",
      "SelectedCustomerPermissions",
      "TokenStatus",
      "TokenRedirectUrl")

  /**
   * The last argument is only the property name Moshi uses in error messages, not a JSON key.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl; unlike the primitive delegates, it may yield
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")

  /**
   * Looked up with the ForceStringToBoolean qualifier, so Success goes through whatever adapter
   * this Moshi has for that qualifier instead of the plain boolean one.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, setOf(ForceStringToBoolean()),
          "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter<SeamlessLoginData>(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter<CustomerPermissionItem>(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "tokenStatus")

  /**
   * Capacity 49 is the exact output length: 21 characters of prefix, 27 of type name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("DeleteNoonlightNoteResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): DeleteNoonlightNoteResponse {
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // Each Set flag records that the key appeared at all. An explicit JSON null can then clear a
    // property, while an absent key leaves the constructor's value alone.
    var errorMessageSet = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginDataSet = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlTokenSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index into options, or -1 for any other name.
      when (reader.selectName(options)) {
        // A JSON null here throws, naming both the property and the JSON key.
        0 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                  "DidSeamlesslyLogin", reader)
        }
        1 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        2 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isSuccess", "Success",
                  reader)
        }
        3 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        4 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        5 -> {
          tokenStatus = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("tokenStatus",
                  "TokenStatus", reader)
        }
        6 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too leaves the reader at the next name, so unknown keys are
          // tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built with the no-argument constructor and then overwritten, so a key missing from the JSON
    // keeps the constructor's value.
    val result = DeleteNoonlightNoteResponse().apply {
        // For non-null fields, null only means the key never appeared. For example,
        // {"Success":true} sets isSuccess and leaves this one at its default.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        // Nullable fields rely on the flag instead, because null is a real decoded value.
        // {"ErrorMessage":null} clears errorMessage, while omitting the key leaves it untouched.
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
    return result
  }

  /**
   * A null value is rejected outright; wrap the adapter with nullSafe() where nulls must be
   * written.
   */
  override fun toJson(writer: JsonWriter, value_: DeleteNoonlightNoteResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are written in options order, whichever keys the input had.
    writer.beginObject()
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
