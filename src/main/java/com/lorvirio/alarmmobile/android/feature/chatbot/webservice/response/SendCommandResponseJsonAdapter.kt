/*
 * Reads and writes SendCommandResponse as a JSON object through Moshi, using one child adapter per
 * field type. fromJson matches each key to an index in the options table and collects the values
 * in locals. It then builds the object in two steps: the first five keys feed the constructor, and
 * the other seven are assigned as properties afterwards. A bitmask records which constructor keys
 * were present, so absent ones fall back to the class's own defaults through a cached reflective
 * constructor. toJson writes the same twelve keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendCommandResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendCommandResponse>() {
    /**
     * Index order here is the contract for the when branches in fromJson: selectName returns 0 for
     * rq through 11 for TokenRedirectUrl, and -1 for any other key. Reordering or inserting a name
     * requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rq",
            "status", "rsp", "tokenStatusEnum", "errorResponse", "DidSeamlesslyLogin",
            "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
            "TokenStatus", "TokenRedirectUrl")

    /**
     * Shared by rq and TokenStatus; the last argument names the field only in lookup error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "requestNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "responseMessages")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "tokenStatusEnum")

    private val listOfErrorResponseAdapter: JsonAdapter<List<ErrorResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ErrorResponse::class.java),
            emptySet(), "errorResponses")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "didSeamlesslyLogin")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl, both of which may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so the Success key is read and written by
     * whatever adapter is registered for that qualifier rather than the plain Boolean one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()),
            "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
            "selectedCustomerPermissions")

    /**
     * Cached defaults constructor, found on first use of the fallback path. It is volatile so a
     * lookup by one thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SendCommandResponse>? = null

    override fun fromJson(reader: JsonReader): SendCommandResponse? {
        // Starts at 0 rather than null so the primitive int slot of the defaults constructor
        // receives a value even when rq is absent; the constructor then ignores it because its
        // mask bit is still set.
        var requestNumber: Int? = 0
        var status: String? = null
        var responseMessages: List<String>? = null
        var tokenStatusEnum: Int? = null
        var errorResponses: List<ErrorResponse>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // The *Set flags tell an explicit JSON null apart from an absent key for the nullable
        // properties, so only a present key overwrites the constructor's value.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        // All bits start set, and each constructor key read clears its bit (rq 0x1, status 0x2,
        // rsp 0x4, tokenStatusEnum 0x8, errorResponse 0x10). A bit still set later means the
        // parameter default is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown properties are ignored.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included,
                    // keeping the reader aligned on the next name.
                    reader.skipValue()
                }
                0 -> {
                    requestNumber = intAdapter.fromJson(reader)
                    // Non-null fields reject an explicit JSON null with a JsonDataException naming
                    // both property and key, instead of falling back to a default.
                    if (requestNumber == null) {
                        throw Util.unexpectedNull("requestNumber", "rq",
                                reader)
                    }
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status",
                                reader)
                    }
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    responseMessages = listOfStringAdapter.fromJson(reader)
                    if (responseMessages == null) {
                        throw Util.unexpectedNull("responseMessages",
                                "rsp", reader)
                    }
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // tokenStatusEnum may be null yet still clears its bit, so an explicit null
                    // overrides the default while absence keeps it.
                    tokenStatusEnum = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    errorResponses = listOfErrorResponseAdapter.fromJson(reader)
                    if (errorResponses == null) {
                        throw Util.unexpectedNull("errorResponses",
                                "errorResponse", reader)
                    }
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // Properties outside the constructor set no mask bit. A null here throws,
                    // while an absent key leaves this local null so the default survives below.
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                    if (didSeamlesslyLogin == null) {
                        throw Util.unexpectedNull("didSeamlesslyLogin",
                                "DidSeamlesslyLogin", reader)
                    }
                }
                6 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                7 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                    if (isSuccess == null) {
                        throw Util.unexpectedNull("isSuccess", "Success",
                                reader)
                    }
                }
                8 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                9 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter
                            .fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                10 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                    if (tokenStatus == null) {
                        throw Util.unexpectedNull("tokenStatus",
                                "TokenStatus", reader)
                    }
                }
                11 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is the mask with exactly the five low bits cleared, meaning every constructor
        // key was present, so the plain constructor is called. Example: JSON holding only rq and
        // status gives 0xfffffffc. Bits 0x4, 0x8 and 0x10 remain set, so the else branch runs and
        // rsp, tokenStatusEnum and errorResponse take their defaults.
        val result = if (mask == 0xffffffe0.toInt()) {
            SendCommandResponse(requestNumber!!, status!!, responseMessages!!,
                    tokenStatusEnum, errorResponses!!)
        } else {
            // The parameter list is the five constructor parameters plus the int mask and the
            // marker Kotlin adds to its defaults constructor. It must match SendCommandResponse's
            // primary constructor, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<SendCommandResponse> = this.constructorRef ?:
                    SendCommandResponse::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType, String::class.java,
                            List::class.java,
                            Int::class.javaObjectType, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructor
            // null fills the marker slot; nulls passed for absent parameters are replaced by the
            // defaults selected by mask.
            localConstructor.newInstance(requestNumber, status, responseMessages, tokenStatusEnum,
                    errorResponses, mask, null)
        }
        // The Elvis operator keeps the value the constructor set when the key was absent, since a
        // present key never leaves these locals null.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Here the flag, not the value, decides, so an explicit ErrorMessage null clears the
        // property.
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

    override fun toJson(writer: JsonWriter, value_: SendCommandResponse?) {
        // A null top-level value is refused; callers wanting null support wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        // Key names match the options table, so a written object reads back through fromJson.
        // TokenStatus reuses the int adapter and TokenRedirectUrl the nullable string one, as on
        // the read side.
        writer.beginObject()
        writer.name("rq")
        intAdapter.toJson(writer, value_.requestNumber)

        writer.name("status")
        stringAdapter.toJson(writer, value_.status)

        writer.name("rsp")
        listOfStringAdapter.toJson(writer, value_.responseMessages)

        writer.name("tokenStatusEnum")
        nullableIntAdapter.toJson(writer, value_.tokenStatusEnum)

        writer.name("errorResponse")
        listOfErrorResponseAdapter.toJson(writer, value_.errorResponses)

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

    override fun toString(): String {
        // Capacity 41 is the exact length of the resulting text.
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(").append("SendCommandResponse").append(')')
        }.toString()
    }
}
