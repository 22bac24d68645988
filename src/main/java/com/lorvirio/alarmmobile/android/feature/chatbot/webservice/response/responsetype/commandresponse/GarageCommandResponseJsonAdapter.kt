/*
 * Converts GarageCommandResponse to and from a JSON object with seven keys. fromJson accepts the
 * keys in any order, rejects an explicit null for any of them, and requires llmParams to be
 * present. The six inherited fields keep their base-class defaults when their keys are absent.
 * toJson writes all seven keys in a fixed order and refuses a null response. Nested values go
 * through adapters taken from the Moshi instance when the adapter is built.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.GarageLlmParams
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GarageCommandResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GarageCommandResponse>() {
  /**
   * The position of each name is the index selectName returns, so 0 is llmParams and 6 is
   * responseTypeEnum; reordering this list means renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of( "llmParams",
      "rsp",
      "lnk",
      "functionName",
      "actionPrompt",
      "errorResponse",
      "responseTypeEnum")

  private val garageLlmParamsAdapter: JsonAdapter<GarageLlmParams> = moshi.adapter(GarageLlmParams::class.java, emptySet(),
      "llmParams")

  /**
   * This one String adapter is shared by rsp, lnk, functionName and actionPrompt.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rsp")

  private val errorResponseAdapter: JsonAdapter<ErrorResponse> = moshi.adapter(ErrorResponse::class.java,
      emptySet(), "errorResponse")

  private val responseTypeEnumAdapter: JsonAdapter<ResponseTypeEnum> =
      moshi.adapter(ResponseTypeEnum::class.java, emptySet(), "responseTypeEnum")

  /**
   * Capacity 43 is the exact result length: 21 for "GeneratedJsonAdapter(", 21 for
   * "GarageCommandResponse", 1 for ")".
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GarageCommandResponse").append(')') }

  public override fun fromJson(reader: JsonReader): GarageCommandResponse {
    // A null local means the key has not been seen yet, which is what later lets absent keys fall
    // back to defaults.
    var llmParams: GarageLlmParams? = null
    var rsp: String? = null
    var lnk: String? = null
    var functionName: String? = null
    var actionPrompt: String? = null
    var errorResponse: ErrorResponse? = null
    var responseTypeEnum: ResponseTypeEnum? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the matching option, or -1 for a key not in the list.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws a JsonDataException naming the field instead of storing null;
          // the other six branches behave the same way.
          llmParams = garageLlmParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("llmParams", "llmParams",
              reader)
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
          // skipValue consumes the whole value, including a nested object or array, so the loop
          // resumes at the next key and extra keys never fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
     // If llmParams never appeared, missingProperty throws, so {"rsp":"ok"} fails even though rsp
     // was read.
     return GarageCommandResponse(
        llmParams = llmParams ?: throw Util.missingProperty("llmParams", "llmParams", reader)
    ).apply {
         // Explicit nulls have already thrown, so this fallback only covers missing keys; with no
         // "lnk" key, lnk stays "".
         this.rsp = rsp ?: this.rsp
         this.lnk = lnk ?: this.lnk
         this.functionName = functionName ?: this.functionName
         this.actionPrompt = actionPrompt ?: this.actionPrompt
         this.errorResponse = errorResponse ?: this.errorResponse
         this.responseTypeEnum = responseTypeEnum ?: this.responseTypeEnum
    }
  }

  /**
   * Every key is written, empty-string defaults included, so the output always holds seven
   * entries; a null response throws unless the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, response: GarageCommandResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("llmParams")
    garageLlmParamsAdapter.toJson(writer, response.llmParams)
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
