/*
 * Converts SceneCommandResponse to and from a seven-key JSON object, using adapters obtained from
 * Moshi when the adapter is built. fromJson gathers values into locals in any key order and builds
 * the object with a possibly null llmParams. It then copies the remaining six fields onto the
 * object, keeping the object's values for keys that did not appear. toJson writes all seven keys
 * in the order of options.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.SceneLlmParams
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SceneCommandResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SceneCommandResponse>() {
    /**
     * Index positions drive fromJson: "llmParams" is 0 and "responseTypeEnum" is 6, while any
     * other key gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("llmParams", "rsp", "lnk",
        "functionName", "actionPrompt", "errorResponse", "responseTypeEnum")

    /**
     * Nullable, matching the constructor's SceneLlmParams? parameter, so a null result is accepted
     * without error.
     */
    private val nullableSceneLlmParamsAdapter: JsonAdapter<SceneLlmParams?> =
        moshi.adapter(SceneLlmParams::class.java, emptySet(), "llmParams")

    /**
     * Used for all four string keys, not only rsp.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "rsp")

    private val errorResponseAdapter: JsonAdapter<ErrorResponse> =
        moshi.adapter(ErrorResponse::class.java, emptySet(), "errorResponse")

    private val responseTypeEnumAdapter: JsonAdapter<ResponseTypeEnum> =
        moshi.adapter(ResponseTypeEnum::class.java, emptySet(), "responseTypeEnum")

    /**
     * 42 matches the result's length: 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SceneCommandResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SceneCommandResponse {
        var llmParams: SceneLlmParams? = null
        var rsp: String? = null
        var lnk: String? = null
        var functionName: String? = null
        var actionPrompt: String? = null
        var errorResponse: ErrorResponse? = null
        var responseTypeEnum: ResponseTypeEnum? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and replaces the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed together with the name to keep the reader on the
                    // next key.
                    reader.skipValue()
                }
                // Missing and null llmParams both leave null here, and neither is an error.
                0 -> llmParams = nullableSceneLlmParamsAdapter.fromJson(reader)
                // A null result throws an exception naming the key, so a JSON null cannot blank
                // out a string field.
                1 -> rsp = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rsp", "rsp", reader)
                2 -> lnk = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lnk", "lnk", reader)
                3 -> functionName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("functionName", "functionName", reader)
                4 -> actionPrompt = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("actionPrompt", "actionPrompt", reader)
                5 -> errorResponse = errorResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("errorResponse", "errorResponse", reader)
                6 -> responseTypeEnum = responseTypeEnumAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("responseTypeEnum", "responseTypeEnum", reader)
            }
        }
        reader.endObject()
        // The constructor takes only llmParams; the other fields are set afterwards in apply.
        return SceneCommandResponse(
            llmParams = llmParams
        ).apply {
            // Fields set here are outside the data-class equals, so two responses with equal
            // llmParams compare equal even if rsp differs.
            this.rsp = rsp ?: this.rsp
            this.lnk = lnk ?: this.lnk
            this.functionName = functionName ?: this.functionName
            this.actionPrompt = actionPrompt ?: this.actionPrompt
            this.errorResponse = errorResponse ?: this.errorResponse
            this.responseTypeEnum = responseTypeEnum ?: this.responseTypeEnum
        }
    }

    /**
     * A null argument throws; nullSafe() is needed to write JSON null.
     */
    override fun toJson(writer: JsonWriter, response: SceneCommandResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("llmParams")
        // A null llmParams is still written under its key, through the nullable adapter.
        nullableSceneLlmParamsAdapter.toJson(writer, response.llmParams)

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

        // All seven keys are always present in the output, including those that were absent from
        // the input.
        writer.endObject()
    }
}
