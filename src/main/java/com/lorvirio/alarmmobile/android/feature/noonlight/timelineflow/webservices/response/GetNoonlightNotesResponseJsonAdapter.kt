/*
 * Converts between JSON objects and GetNoonlightNotesResponse with Moshi. fromJson collects each
 * known key into a local through a per-type delegate. It then passes the required notes object to
 * the constructor and copies the inherited status fields onto the result. toJson writes all eight
 * keys back in options order, and the nested notes object is handled whole by the
 * NoonlightNotesResponse delegate.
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
 * A `JsonAdapter` for [GetNoonlightNotesResponse]; the `Success` field is read through the
 * [ForceStringToBoolean] qualifier.
 */
class GetNoonlightNotesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetNoonlightNotesResponse>() {
  /**
   * Index 0 is the notes key, so each status key sits one position later than in the delete
   * adapter's table. The when branches in fromJson are numbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "noonlightContextFetchMessagesResponse",
      "DidSeamlesslyLogin",
      "ErrorMessage",
      "Success",
      "SeamlessLoginData",
      "SelectedCustomerPermissions",
      "TokenStatus",
      "TokenRedirectUrl")

  /**
   * Non-nullable delegate for the required notes object. Its property name appears in the error
   * thrown when that key is null or absent.
   */
  private val noonlightNotesResponseAdapter: JsonAdapter<NoonlightNotesResponse> =
      moshi.adapter<NoonlightNotesResponse>(NoonlightNotesResponse::class.java, emptySet(), "noonlightNotesResponse")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, and allowed to yield null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "errorMessage")

  /**
   * Success is decoded through the adapter registered for the ForceStringToBoolean qualifier
   * rather than the plain boolean one.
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
   * Capacity 47 is the exact length: 21 for the prefix, 25 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetNoonlightNotesResponse").append(')')
  }

  /**
   * Reads the object in one pass: repeated keys overwrite earlier ones and unknown keys are
   * skipped. JSON null for the notes object, DidSeamlesslyLogin, Success or TokenStatus throws.
   */
  override fun fromJson(reader: JsonReader): GetNoonlightNotesResponse {
    var noonlightNotesResponse: NoonlightNotesResponse? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    // Set flags tell an explicit JSON null apart from a key that never appeared, for the nullable
    // fields only.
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
      // Returns the index into options, or -1 for a name not in it.
      when (reader.selectName(options)) {
        0 -> {
          noonlightNotesResponse = noonlightNotesResponseAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("noonlightNotesResponse",
                  "noonlightContextFetchMessagesResponse", reader)
        }
        1 -> {
          didSeamlesslyLogin = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("didSeamlesslyLogin",
                  "DidSeamlesslyLogin", reader)
        }
        2 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        3 -> {
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isSuccess", "Success",
                  reader)
        }
        4 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        5 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        6 -> {
          tokenStatus = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("tokenStatus",
                  "TokenStatus", reader)
        }
        7 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the loop aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The notes object is the only required field. If its key never appeared, missingProperty
    // throws once the whole object has been read, so {"Success":true} alone fails.
    val result = GetNoonlightNotesResponse(
        noonlightNotesResponse = noonlightNotesResponse ?: throw Util.missingProperty("noonlightNotesResponse",
            "noonlightContextFetchMessagesResponse", reader)
    ).apply {
        // Null here means the key was absent, so the elvis keeps the value the object already had.
        this.didSeamlesslyLogin = didSeamlesslyLogin ?: this.didSeamlesslyLogin
        // Assigned only when the key was present, so {"ErrorMessage":null} clears it but omission
        // does not.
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
   * Null is rejected; wrap with nullSafe() to write nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: GetNoonlightNotesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The notes object is written first, then the seven status keys, always in the same order.
    writer.beginObject()
    writer.name("noonlightContextFetchMessagesResponse")
    noonlightNotesResponseAdapter.toJson(writer, value_.noonlightNotesResponse)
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
