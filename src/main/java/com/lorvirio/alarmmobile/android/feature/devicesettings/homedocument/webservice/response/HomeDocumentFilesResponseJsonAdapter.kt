/*
 * Reads and writes HomeDocumentFilesResponse as JSON with Moshi, handling the class's own status,
 * error and documentPhotoFiles keys together with seven keys for properties inherited from
 * BaseResponse. Delegate adapters are fetched once in the constructor and shared across keys of
 * the same type. fromJson collects each recognized key into a local through the options table,
 * then builds a new response and copies in only what was present. Missing keys therefore keep the
 * class defaults, such as status true and an empty file list. toJson emits all ten keys in
 * declaration order.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeDocumentFilesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeDocumentFilesResponse>() {
  /**
   * Index in this list is what selectName returns and must line up with the when branches:
   * "status" is 0, "documentPhotoFiles" 2 and the inherited "Success" 5, so inserting a name
   * shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "error",
      "documentPhotoFiles", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Shared by the status and DidSeamlesslyLogin keys; likewise the nullable String adapter serves
   * error, ErrorMessage and TokenRedirectUrl.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  /**
   * Built from a parameterized List<DocumentPhotoFile> type so Moshi resolves the element adapter
   * for DocumentPhotoFile rather than treating elements as untyped values.
   */
  private val listOfDocumentPhotoFileAdapter: JsonAdapter<List<DocumentPhotoFile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DocumentPhotoFile::class.java),
      emptySet(), "documentPhotoFiles")

  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<@JvmSuppressWildcards
      Boolean> = moshi.adapter(Boolean::class.java,
      setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  /**
   * The capacity 47 equals the length of the finished string.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("HomeDocumentFilesResponse").append(')') }

  override fun fromJson(reader: JsonReader): HomeDocumentFilesResponse {
    var status: Boolean? = null
    var errorSet: Boolean = false
    var error: String? = null
    // A null local here means the key never appeared; it is never a parsed value, since a JSON
    // null for this key throws.
    var documentPhotoFiles: List<DocumentPhotoFile>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessageSet: Boolean = false
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginDataSet: Boolean = false
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissionsSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlTokenSet: Boolean = false
    var urlToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // status
          status = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("status", "status", reader)
        }
        1 -> {
          // error
          error = nullableStringAdapter.fromJson(reader)
          errorSet = true
        }
        2 -> {
          // documentPhotoFiles
          documentPhotoFiles = listOfDocumentPhotoFileAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("documentPhotoFiles", "documentPhotoFiles", reader)
        }
        3 -> {
          // DidSeamlesslyLogin
          didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        4 -> {
          // ErrorMessage
          errorMessage = nullableStringAdapter.fromJson(reader)
          errorMessageSet = true
        }
        5 -> {
          // Success
          isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSuccess", "Success", reader)
        }
        6 -> {
          // SeamlessLoginData
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          seamlessLoginDataSet = true
        }
        7 -> {
          // SelectedCustomerPermissions
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          selectedCustomerPermissionsSet = true
        }
        8 -> {
          // TokenStatus
          tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
              "TokenStatus", reader)
        }
        // The TokenRedirectUrl key is stored in the urlToken property.
        9 -> {
          // TokenRedirectUrl
          urlToken = nullableStringAdapter.fromJson(reader)
          urlTokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value keeps the reader aligned on the next key, so
          // unrecognized fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeDocumentFilesResponse().apply {
      // Example: for {"error":null}, status stays true and documentPhotoFiles stays empty because
      // their locals are null, while errorSet is true so error is explicitly assigned null.
      this.status = status ?: this.status
      if (errorSet) {
        this.error = error
      }
      this.documentPhotoFiles = documentPhotoFiles ?: this.documentPhotoFiles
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
   * Writes the keys in a fixed order regardless of the input; a null response is refused and needs
   * nullSafe() to be written.
   */
  override fun toJson(writer: JsonWriter, value_: HomeDocumentFilesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, value_.status)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("documentPhotoFiles")
    listOfDocumentPhotoFileAdapter.toJson(writer, value_.documentPhotoFiles)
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
