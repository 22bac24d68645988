/*
 * Converts JSON objects to and from GetNamiSdkConfigurationResponse using Moshi. fromJson reads
 * keys in any order and matches each against the options table by index. It records in a bit mask
 * which of the three constructor values (countryCode, clientId, baseUrl) arrived. It then builds
 * the object with the plain constructor or, through reflection, with Kotlin's synthetic defaults
 * constructor, and copies the other values onto mutable properties. toJson writes all ten keys in
 * a fixed order, using child adapters that are resolved once from the Moshi instance and reused
 * for every call.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNamiSdkConfigurationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNamiSdkConfigurationResponse>() {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson depend on it, so inserting or reordering a name shifts every later branch. Matching
     * is exact and case sensitive, so the mixed casing of the keys must be kept.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("countryCode",
            "clientId", "baseUrl", "DidSeamlesslyLogin", "ErrorMessage", "Success",
            "SeamlessLoginData", "SelectedCustomerPermissions", "TokenStatus",
            "TokenRedirectUrl")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
          emptySet(), "countryCode")

      private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
          emptySet(), "didSeamlesslyLogin")

      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "errorMessage")

      /**
       * This adapter is looked up with the ForceStringToBoolean qualifier, so Moshi supplies
       * whatever adapter is registered for that annotation instead of the plain Boolean adapter.
       * Success is read and written only through it.
       */
      private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
          moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

      private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
          moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

      private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
          moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
          "selectedCustomerPermissions")

      private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
          "tokenStatus")

      /**
       * The reflective constructor is cached here after the first lookup that needs it. Volatile
       * makes the stored reference visible to other threads, and concurrent first calls at worst
       * repeat the lookup.
       */
      @Volatile
      private var constructorRef: Constructor<GetNamiSdkConfigurationResponse>? = null

    /**
     * The capacity is 21 characters for the prefix, 31 for the class name and 1 for the closing
     * parenthesis, so 53.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("GetNamiSdkConfigurationResponse")
        append(')')
    }
    
    /**
     * Each value lands in a local variable. The Set flags record nullable keys that appeared, even
     * with a null value, and mask0 tracks the constructor arguments. Duplicate keys are not
     * rejected, because each branch overwrites its local and the last occurrence wins. A null
     * result for countryCode, clientId, baseUrl, DidSeamlesslyLogin, Success or TokenStatus throws
     * through Util.unexpectedNull, which names both the property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): GetNamiSdkConfigurationResponse {
        var countryCode: String? = null
        var clientId: String? = null
        var baseUrl: String? = null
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
        var tokenRedirectUrlSet = false
        // All bits start set, and the countryCode, clientId and baseUrl branches clear bits 0, 1
        // and 2. A bit left set tells the defaults constructor to use that parameter's default.
        // For example, if only countryCode and clientId arrive, the mask becomes -1 and ~1 and ~2,
        // which is 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
                when (reader.selectName(options)) {
                        0 -> {
                                countryCode = stringAdapter.fromJson(reader)
                                if (countryCode == null) {
                                  throw Util.unexpectedNull("countryCode", "countryCode", reader)
                                }
                                mask0 = mask0 and 0xfffffffe.toInt()
                        }
                        1 -> {
                                clientId = stringAdapter.fromJson(reader)
                                if (clientId == null) {
                                  throw Util.unexpectedNull("clientId", "clientId", reader)
                                }
                                mask0 = mask0 and 0xfffffffd.toInt()
                        }
                        2 -> {
                                baseUrl = stringAdapter.fromJson(reader)
                                if (baseUrl == null) {
                                  throw Util.unexpectedNull("baseUrl", "baseUrl", reader)
                                }
                                mask0 = mask0 and 0xfffffffb.toInt()
                        }
                        3 -> {
                                // This key is not a constructor parameter, so it clears no mask
                                // bit, and its value waits until it is copied onto the result.
                                didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                                if (didSeamlesslyLogin == null) {
                                  throw Util.unexpectedNull("didSeamlesslyLogin",
                                      "DidSeamlesslyLogin", reader)
                                }
                        }
                        4 -> {
                                errorMessage = nullableStringAdapter.fromJson(reader)
                                // The flag separates an explicit JSON null, which must overwrite
                                // the property, from a missing key, which must leave the
                                // constructed value alone.
                                errorMessageSet = true
                        }
                        5 -> {
                                isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                                if (isSuccess == null) {
                                  throw Util.unexpectedNull("isSuccess", "Success", reader)
                                }
                        }
                        6 -> {
                                seamlessLoginData =
                                        nullableSeamlessLoginDataAdapter.fromJson(reader)
                                seamlessLoginDataSet = true
                        }
                        7 -> {
                                selectedCustomerPermissions =
                                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                                selectedCustomerPermissionsSet = true
                        }
                        8 -> {
                                tokenStatus = intAdapter.fromJson(reader)
                                if (tokenStatus == null) {
                                  throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                                }
                        }
                        9 -> {
                                // The TokenRedirectUrl key is stored in the urlToken property.
                                urlToken = nullableStringAdapter.fromJson(reader)
                                tokenRedirectUrlSet = true
                        }
                        -1 -> {
                            // Unknown name, skip it.
                            reader.skipName()
                            reader.skipValue()
                        }
                }
          }
        reader.endObject()

        val result: GetNamiSdkConfigurationResponse
        // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared, meaning all three constructor values were
        // read. The casts cannot fail in that case, because each branch already rejected null.
        if (mask0 == 0xfffffff8.toInt()) {
          // All parameters with defaults were present, call the constructor directly
          result = GetNamiSdkConfigurationResponse(
          	countryCode = countryCode as String,
          	clientId = clientId as String,
          	baseUrl = baseUrl as String
            )
        } else {
          // Some defaults are needed, go through the synthetic defaults constructor
          val localConstructor: Constructor<GetNamiSdkConfigurationResponse> =
              this.constructorRef ?: GetNamiSdkConfigurationResponse::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
          // The arguments follow the synthetic constructor's signature: the three strings, the
          // mask, and null for the marker parameter. A missing string is passed as null and
          // replaced by its default, because its mask bit is still set.
          result = localConstructor.newInstance(countryCode, clientId, baseUrl, mask0, null)
        }

        // The Elvis operator keeps the value from construction when the key was absent. These
        // non-null keys need no flag, because a present null has already thrown.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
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
        if (tokenRedirectUrlSet) {
          result.urlToken = urlToken
        }

        return result
    }
    
    /**
     * Every property is written under its JSON key, in the same order as the options table.
     * Whether null values of the nullable properties appear in the output follows the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: GetNamiSdkConfigurationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryCode")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.name("clientId")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("baseUrl")
        stringAdapter.toJson(writer, value_.baseUrl)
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
