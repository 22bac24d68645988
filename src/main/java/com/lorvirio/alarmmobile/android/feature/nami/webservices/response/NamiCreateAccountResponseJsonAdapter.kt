/*
 * Converts JSON objects to and from NamiCreateAccountResponse using Moshi. fromJson matches keys
 * by index against the options table. It passes isAlreadyCreated through the constructor and
 * tracks its presence in bit 0 of a mask. It then copies the remaining values onto the properties
 * inherited from BaseResponse. When isAlreadyCreated is missing, the object is built through
 * Kotlin's synthetic defaults constructor, which is found by reflection and cached. toJson writes
 * all eight keys in a fixed order.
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

class NamiCreateAccountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NamiCreateAccountResponse>() {
    /**
     * The when branches in fromJson use these positions as indexes, so this list and the branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isAlreadyCreated",
            "DidSeamlesslyLogin", "ErrorMessage", "Success", "SeamlessLoginData",
            "SelectedCustomerPermissions", "TokenStatus", "TokenRedirectUrl")

      /**
       * This adapter is shared by isAlreadyCreated and DidSeamlesslyLogin, while Success goes
       * through the qualified adapter below.
       */
      private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
          emptySet(), "isAlreadyCreated")

      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "errorMessage")

      /**
       * The ForceStringToBoolean qualifier makes Moshi pick the adapter registered for that
       * annotation rather than the plain Boolean adapter.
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
       * This field caches the defaults constructor after its first reflective lookup. Volatile
       * publishes the reference to other threads, and a race at most repeats the lookup.
       */
      @Volatile
      private var constructorRef: Constructor<NamiCreateAccountResponse>? = null

    /**
     * The capacity is 21 characters for the prefix, 25 for the class name and 1 for the closing
     * parenthesis, so 47.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("NamiCreateAccountResponse")
        append(')')
    }
    
    /**
     * Duplicate keys are not rejected, and the last occurrence wins. A null result for
     * isAlreadyCreated, DidSeamlesslyLogin, Success or TokenStatus throws through
     * Util.unexpectedNull. Unknown keys are skipped along with their values.
     */
    override fun fromJson(reader: JsonReader): NamiCreateAccountResponse {
        // This starts as false, not null, because when the key is missing the value still goes to
        // the defaults constructor's primitive boolean parameter, and reflection rejects null
        // there with IllegalArgumentException. The constructor then ignores this placeholder and
        // applies the declared default.
        var isAlreadyCreated: Boolean? = false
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
        // Only bit 0 is used, and it is cleared once isAlreadyCreated is read. Every other key
        // maps to a property set after construction and leaves the mask alone.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
                when (reader.selectName(options)) {
                        0 -> {
                                isAlreadyCreated = booleanAdapter.fromJson(reader)
                                if (isAlreadyCreated == null) {
                                  throw Util.unexpectedNull("isAlreadyCreated", "isAlreadyCreated",
                                      reader)
                                }
                                mask0 = mask0 and 0xfffffffe.toInt()
                        }
                        1 -> {
                                didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                                if (didSeamlesslyLogin == null) {
                                  throw Util.unexpectedNull("didSeamlesslyLogin",
                                      "DidSeamlesslyLogin", reader)
                                }
                        }
                        2 -> {
                                errorMessage = nullableStringAdapter.fromJson(reader)
                                // The flag lets an explicit JSON null overwrite the property while
                                // a missing key leaves the inherited value in place.
                                errorMessageSet = true
                        }
                        3 -> {
                                isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                                if (isSuccess == null) {
                                  throw Util.unexpectedNull("isSuccess", "Success", reader)
                                }
                        }
                        4 -> {
                                seamlessLoginData =
                                        nullableSeamlessLoginDataAdapter.fromJson(reader)
                                seamlessLoginDataSet = true
                        }
                        5 -> {
                                selectedCustomerPermissions =
                                        nullableCustomerPermissionItemAdapter.fromJson(reader)
                                selectedCustomerPermissionsSet = true
                        }
                        6 -> {
                                tokenStatus = intAdapter.fromJson(reader)
                                if (tokenStatus == null) {
                                  throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                                }
                        }
                        7 -> {
                                // The value of the TokenRedirectUrl key goes into the urlToken
                                // property.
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

        val result: NamiCreateAccountResponse
        // 0xfffffffe means bit 0 was cleared, so isAlreadyCreated came from JSON and passed the
        // null check, which is why the !! holds.
        if (mask0 == 0xfffffffe.toInt()) {
          // All parameters with defaults were present, call the constructor directly
          result = NamiCreateAccountResponse(
          	isAlreadyCreated = isAlreadyCreated!!
            )
        } else {
          // Some defaults are needed, go through the synthetic defaults constructor
          val localConstructor: Constructor<NamiCreateAccountResponse> =
              this.constructorRef ?: NamiCreateAccountResponse::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // With mask0 still -1, bit 0 is set and the synthetic constructor substitutes the
          // default for the placeholder false. The trailing null fills the marker parameter.
          result = localConstructor.newInstance(isAlreadyCreated, mask0, null)
        }

        // An absent non-null key keeps the value from construction. The nullable properties below
        // change only when their key appeared, so an explicit null clears them.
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
     * Keys are written in the options order. How null values for nullable properties are written
     * follows the writer's serializeNulls setting, and a null top-level value throws unless the
     * adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NamiCreateAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAlreadyCreated")
        booleanAdapter.toJson(writer, value_.isAlreadyCreated)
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
