/*
 * Reads and writes AiCoordinatorResponse as a JSON object through Moshi, passing each property to
 * a sub-adapter that the constructor gets once from the Moshi instance. fromJson matches each key
 * against the fixed name table and collects values into locals. It records in a bitmask which of
 * the seven constructor parameters were seen. It then builds the instance by a direct constructor
 * call or through Kotlin's synthetic defaults constructor, and afterwards assigns the body
 * properties, keeping their constructor-set values when a key was absent. toJson writes all
 * fourteen keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.KbResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ReportResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.CommandResponse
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

public class AiCoordinatorResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AiCoordinatorResponse>() {
  /**
   * selectName returns the position of the matched key in this list, so this order fixes the case
   * numbers in fromJson; for example "Success" is index 9 and "TokenStatus" is index 12.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rq", "msg", "status",
      "kbResponse", "commandResponse", "reportResponse", "errorResponse", "DidSeamlesslyLogin",
      "ErrorMessage", "Success", "SeamlessLoginData", "SelectedCustomerPermissions",
      "TokenStatus", "TokenRedirectUrl")

  /**
   * The same Int adapter serves both rq and TokenStatus; the last argument is only the property
   * name Moshi uses when it reports that no adapter was found.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "requestNumber")

  /**
   * Shared by msg and status, both of which are rejected when the JSON value is null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "originalMessage")

  private val listOfKbResponseAdapter: JsonAdapter<List<KbResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, KbResponse::class.java),
      emptySet(), "kbResponses")

  /**
   * The element type is CommandResponse with a wildcard argument, matching the star-projected
   * CommandResponse<*> elements of commandResponses.
   */
  private val listOfCommandResponseOfNullableAnyAdapter:
      JsonAdapter<List<CommandResponse<*>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(
      CommandResponse::class.java, Types.subtypeOf(Any::class.java))), emptySet(),
      "commandResponses")

  private val reportResponseAdapter: JsonAdapter<ReportResponse> =
      moshi.adapter(ReportResponse::class.java, emptySet(), "reportResponse")

  private val listOfErrorResponseAdapter: JsonAdapter<List<ErrorResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ErrorResponse::class.java),
      emptySet(), "errorResponses")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "didSeamlesslyLogin")

  /**
   * Shared by ErrorMessage and TokenRedirectUrl; unlike stringAdapter, a null result is accepted
   * and stored as is.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  /**
   * Moshi picks this adapter by the ForceStringToBoolean qualifier, so Success is not read with
   * the plain Boolean adapter.
   */
  private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

  private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
      moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

  private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
      moshi.adapter(CustomerPermissionItem::class.java, emptySet(),
      "selectedCustomerPermissions")

  /**
   * Caches the reflective defaults constructor; it is volatile so a lookup made on one thread is
   * seen by others, and first lookups running at the same time just repeat the search.
   */
  @Volatile
  private var constructorRef: Constructor<AiCoordinatorResponse>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AiCoordinatorResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): AiCoordinatorResponse {
    // Starts at 0 rather than null because it goes to a primitive int parameter of the reflective
    // constructor, where null would fail; when rq is absent the mask makes the constructor use its
    // default instead.
    var requestNumber: Int? = 0
    var originalMessage: String? = null
    var status: String? = null
    var kbResponses: List<KbResponse>? = null
    var commandResponses: List<CommandResponse<*>>? = null
    var reportResponse: ReportResponse? = null
    var errorResponses: List<ErrorResponse>? = null
    var didSeamlesslyLogin: Boolean? = null
    var errorMessage: String? = null
    var isSuccess: Boolean? = null
    var seamlessLoginData: SeamlessLoginData? = null
    var selectedCustomerPermissions: CustomerPermissionItem? = null
    var tokenStatus: Int? = null
    var urlToken: String? = null
    // Bits 0 to 6 stand for the seven constructor parameters; reading a key clears its bit, and a
    // bit still set tells the synthetic constructor to use that parameter's default.
    var mask0 = -1
    // These flags tell a key sent as JSON null, which overwrites the property, apart from a
    // missing key, which keeps the default.
    var __errorMessageSet: Boolean = false
    var __seamlessLoginDataSet: Boolean = false
    var __selectedCustomerPermissionsSet: Boolean = false
    var __urlTokenSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value are consumed so the reader stays positioned at the next
          // key.
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws a JsonDataException naming the property, the JSON key and the
          // reader path, rather than falling back to the default.
          requestNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestNumber",
              "rq", reader)
          // Clears bit 0; cases 1 to 6 clear bits 1 to 6 the same way.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          originalMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalMessage",
              "msg", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          kbResponses = listOfKbResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kbResponses", "kbResponse", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          commandResponses = listOfCommandResponseOfNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commandResponses", "commandResponse", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          reportResponse = reportResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportResponse", "reportResponse", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          errorResponses = listOfErrorResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorResponses", "errorResponse", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        // Body properties clear no mask bit; a null value is still rejected, while a missing key
        // leaves the value the constructor set.
        7 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
        8 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          __errorMessageSet = true
        }
        9 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
        10 -> {
          seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
          __seamlessLoginDataSet = true
        }
        11 -> {
          selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
          __selectedCustomerPermissionsSet = true
        }
        12 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus",
            "TokenStatus", reader)
        13 -> {
          urlToken = nullableStringAdapter.fromJson(reader)
          __urlTokenSet = true
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has only bits 0 to 6 clear, so this holds only when all seven constructor keys
    // appeared. Example: a payload with only rq and msg leaves mask0 at 0xfffffffc, so it takes
    // the reflective path with defaults for status through errorResponses.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      val result = AiCoordinatorResponse(
        requestNumber = requestNumber as Int,
        originalMessage = originalMessage as String,
        status = status as String,
        kbResponses = kbResponses as List<KbResponse>,
        commandResponses = commandResponses as List<CommandResponse<*>>,
        reportResponse = reportResponse as ReportResponse,
        errorResponses = errorResponses as List<ErrorResponse>
      )
      // A null local here means the key was absent, so the constructor-initialised value is kept.
      result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
      if (__errorMessageSet) result.errorMessage = errorMessage
      result.isSuccess = isSuccess ?: result.isSuccess
      if (__seamlessLoginDataSet) result.seamlessLoginData = seamlessLoginData
      if (__selectedCustomerPermissionsSet) result.selectedCustomerPermissions = selectedCustomerPermissions
      result.tokenStatus = tokenStatus ?: result.tokenStatus
      if (__urlTokenSet) result.urlToken = urlToken
      return result
    }
    else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AiCoordinatorResponse> = this.constructorRef ?:
          AiCoordinatorResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, List::class.java, List::class.java,
          ReportResponse::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the synthetic constructor's layout: the seven values, then the mask as an
      // int, then null for the DefaultConstructorMarker slot; absent values are null or 0 and are
      // ignored because their mask bits are set.
      val result = localConstructor.newInstance(
        requestNumber,
        originalMessage,
        status,
        kbResponses,
        commandResponses,
        reportResponse,
        errorResponses,
        mask0,
        null
      )
      // These assignments match the direct branch, so both paths treat missing and null body keys
      // the same way.
      result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
      if (__errorMessageSet) result.errorMessage = errorMessage
      result.isSuccess = isSuccess ?: result.isSuccess
      if (__seamlessLoginDataSet) result.seamlessLoginData = seamlessLoginData
      if (__selectedCustomerPermissionsSet) result.selectedCustomerPermissions = selectedCustomerPermissions
      result.tokenStatus = tokenStatus ?: result.tokenStatus
      if (__urlTokenSet) result.urlToken = urlToken
      return result
    }
  }

  /**
   * A null root value throws instead of being written as JSON null; nullSafe() is the wrapper that
   * handles that case.
   */
  override fun toJson(writer: JsonWriter, value: AiCoordinatorResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written under their JSON names in the same order as the options table, nullable
    // ones included, with null values handed to their adapters.
    writer.name("rq")
    intAdapter.toJson(writer, value.requestNumber)
    writer.name("msg")
    stringAdapter.toJson(writer, value.originalMessage)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("kbResponse")
    listOfKbResponseAdapter.toJson(writer, value.kbResponses)
    writer.name("commandResponse")
    listOfCommandResponseOfNullableAnyAdapter.toJson(writer, value.commandResponses)
    writer.name("reportResponse")
    reportResponseAdapter.toJson(writer, value.reportResponse)
    writer.name("errorResponse")
    listOfErrorResponseAdapter.toJson(writer, value.errorResponses)
    writer.name("DidSeamlesslyLogin")
    booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
    writer.name("ErrorMessage")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("Success")
    // Written through the qualified adapter, so Success is converted by the same adapter on
    // writing as on reading.
    booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
    writer.name("SeamlessLoginData")
    nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
    writer.name("SelectedCustomerPermissions")
    nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
    writer.name("TokenStatus")
    intAdapter.toJson(writer, value.tokenStatus)
    writer.name("TokenRedirectUrl")
    nullableStringAdapter.toJson(writer, value.urlToken)
    writer.endObject()
  }
}
