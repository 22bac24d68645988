/*
 * Moshi adapter that reads and writes GetSmartArmingRulesResponse, covering its three page fields
 * and the BaseResponse fields. fromJson walks the object once, matching each key against a
 * prebuilt Options table whose positions drive the when branches. It collects values into locals,
 * then builds a fresh response and copies over only what was read, so absent keys keep the model's
 * defaults. toJson writes all ten keys in a fixed order. Every sub-adapter is resolved once from
 * the Moshi instance at construction.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.android.feature.security.smartarming.businessobjects.SmartArmingRuleItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetSmartArmingRulesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetSmartArmingRulesResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so the order must match
   * branches 0 to 9; "TokenRedirectUrl" feeds the urlToken property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("PageTitle", "Description",
      "SmartArmingRules", "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
      "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

  /**
   * Shared by pageTitle and description; the trailing name only labels the lookup in Moshi's error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pageTitle")

  /**
   * Parameterized list type, so Moshi resolves the element adapter for SmartArmingRuleItem.
   */
  private val listOfSmartArmingRuleItemAdapter: JsonAdapter<MutableList<SmartArmingRuleItem>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, SmartArmingRuleItem::class.java),
      emptySet(), "smartArmingRules")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl, both of which accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * The ForceStringToBoolean qualifier makes Moshi use the adapter registered for that annotation
   * on Success, not the plain boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tokenStatus")

  override fun toString(): String = "GeneratedJsonAdapter(" + "GetSmartArmingRulesResponse" + ")"

  override fun fromJson(reader: JsonReader): GetSmartArmingRulesResponse {
    // A null local means the key was not seen; for nullable properties a separate Set flag tells
    // an explicit JSON null apart from an absent key.
    var pageTitle: String? = null
    var description: String? = null
    var smartArmingRules: MutableList<SmartArmingRuleItem>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var errorMessageSet: Boolean = false
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var seamlessLoginDataSet: Boolean = false
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var selectedCustomerPermissionsSet: Boolean = false
    var tokenStatus: Int? = null
    var urlToken: String? = null
    var urlTokenSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index or -1; a key that appears twice is simply
      // reassigned, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for a non-null property throws a JsonDataException naming the
            // property, the JSON key and the reader path.
            pageTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageTitle",
                "PageTitle", reader)
        }
        1 -> {
            description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                "Description", reader)
        }
        2 -> {
            smartArmingRules = listOfSmartArmingRuleItemAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("smartArmingRules", "SmartArmingRules", reader)
        }
        3 -> {
            didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        }
        4 -> {
            errorMessage = nullableStringAdapter.fromJson(reader)
            // Example: {"ErrorMessage":null} sets errorMessage to null and the flag to true, so
            // the result's message is overwritten with null; without the key, the default stays.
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
            selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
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
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built through the no-arg constructor, so any field not read keeps its initializer value.
    val result = GetSmartArmingRulesResponse()
    // Elvis keeps the default when the key was missing, e.g. no PageTitle leaves "".
    result.pageTitle = pageTitle ?: result.pageTitle
    result.description = description ?: result.description
    result.smartArmingRules = smartArmingRules ?: result.smartArmingRules
    result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
    // Copied only when the key was present, even if its value was null.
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

  override fun toJson(writer: JsonWriter, value: GetSmartArmingRulesResponse?) {
    if (value == null) {
      // A null value is rejected; callers wanting null output must use the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as the Options table, including nullable fields.
    writer.name("PageTitle")
    stringAdapter.toJson(writer, value.pageTitle)
    writer.name("Description")
    stringAdapter.toJson(writer, value.description)
    writer.name("SmartArmingRules")
    listOfSmartArmingRuleItemAdapter.toJson(writer, value.smartArmingRules)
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
    // urlToken goes out under TokenRedirectUrl, mirroring how fromJson reads it.
    nullableStringAdapter.toJson(writer, value.urlToken)
    writer.endObject()
  }
}
