/*
 * Converts LightCommandResponse to and from a seven-key JSON object. It follows the same read loop
 * as the garage adapter, but llmParams is optional: an explicit null or a missing key both leave
 * it null. The string, error and type fields still throw on explicit null and fall back to
 * base-class defaults when absent. toJson writes all seven keys in a fixed order, including
 * llmParams as null, and rejects a null response.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.LightLlmParams
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LightCommandResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LightCommandResponse>() {
  /**
   * Index order here must match the when branches in fromJson, with 0 for llmParams through 6 for
   * responseTypeEnum.
   */
  private val options: JsonReader.Options = JsonReader.Options.of( "llmParams",
      "rsp",
      "lnk",
      "functionName",
      "actionPrompt",
      "errorResponse",
      "responseTypeEnum")

  /**
   * The adapter is typed nullable, so a JSON null for llmParams is returned as null rather than
   * rejected.
   */
  private val nullableLightLlmParamsAdapter: JsonAdapter<LightLlmParams?> =
      moshi.adapter(LightLlmParams::class.java, emptySet(), "llmParams")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rsp")

  private val errorResponseAdapter: JsonAdapter<ErrorResponse> = moshi.adapter(ErrorResponse::class.java,
      emptySet(), "errorResponse")

  private val responseTypeEnumAdapter: JsonAdapter<ResponseTypeEnum> =
      moshi.adapter(ResponseTypeEnum::class.java, emptySet(), "responseTypeEnum")

  /**
   * Capacity 42 is the exact result length: 21 for "GeneratedJsonAdapter(", 20 for
   * "LightCommandResponse", 1 for ")".
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LightCommandResponse").append(')') }

  public override fun fromJson(reader: JsonReader): LightCommandResponse {
    var llmParams: LightLlmParams? = null
    var rsp: String? = null
    var lnk: String? = null
    var functionName: String? = null
    var actionPrompt: String? = null
    var errorResponse: ErrorResponse? = null
    var responseTypeEnum: ResponseTypeEnum? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check, so {"llmParams":null} and a body without the key give the same
          // result.
          llmParams = nullableLightLlmParamsAdapter.fromJson(reader)
        }
        1 -> {
          rsp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rsp", "rsp", reader)
        }
        2 -> {
          lnk = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lnk", "lnk", reader)
        }
        3 -> {
          functionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("functionName", "functionName",
              reader)
        }
        4 -> {
          actionPrompt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionPrompt", "actionPrompt",
              reader)
        }
        5 -> {
          errorResponse = errorResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorResponse",
              "errorResponse", reader)
        }
        6 -> {
          responseTypeEnum = responseTypeEnumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseTypeEnum",
              "responseTypeEnum", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
     // Unlike the garage adapter, no missingProperty check exists, so {} parses into a response
     // with null llmParams and all defaults.
     return LightCommandResponse(
        llmParams = llmParams
    ).apply {
         // Explicit nulls have already thrown, so each fallback applies only to an absent key;
         // without "rsp", rsp stays "".
         this.rsp = rsp ?: this.rsp
         this.lnk = lnk ?: this.lnk
         this.functionName = functionName ?: this.functionName
         this.actionPrompt = actionPrompt ?: this.actionPrompt
         this.errorResponse = errorResponse ?: this.errorResponse
         this.responseTypeEnum = responseTypeEnum ?: this.responseTypeEnum
    }
  }

  /**
   * A null response throws unless the adapter is wrapped with nullSafe(); otherwise all seven keys
   * are always written.
   */
  public override fun toJson(writer: JsonWriter, response: LightCommandResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("llmParams")
    // When llmParams is null this writes a JSON null, so the key still appears in the output.
    nullableLightLlmParamsAdapter.toJson(writer, response.llmParams)
    writer.name("rsp")
    stringAdapter.toJson(writer, response.rsp)
    writer.name("lnk")
    stringAdapter.toJson(writer, response.lnk)
    writer.name("functionName")
    stringAdapter.toJson(writer, response.functionName)
    writer.name("actionPrompt")
    stringAdapter.toJson(writer, response.actionPrompt)
    writer.name("errorResponse")
    errorResponseAdapter.toJson(writer, response.errorResponse)
    writer.name("responseTypeEnum")
    responseTypeEnumAdapter.toJson(writer, response.responseTypeEnum)
    writer.endObject()
  }
}
