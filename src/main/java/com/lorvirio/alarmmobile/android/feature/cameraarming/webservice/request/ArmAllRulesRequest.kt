/*
 * Sends the token-authenticated "ArmAllRules" call, which adds no post fields of its own, and
 * turns the reply into an ArmAllRulesResponse. doExtractResponse, the base request's override
 * point, reads the whole body as UTF-8 text, logs it in debug builds, parses it with the shared
 * Moshi instance and then closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.ArmAllRulesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

internal class ArmAllRulesRequest(requestId: Int) : BaseTokenRequest<ArmAllRulesResponse>(requestId) {

  override fun getAction(): String = "ArmAllRules"

  @Throws(IOException::class)
  override fun doExtractResponse(response: Response): ArmAllRulesResponse? {
    // An OkHttp body can be consumed only once, and the response is closed at the end of this
    // method.
    val stream: InputStream? = response.body?.byteStream()
    val debug = getBuildConfigHelper().isDebug()
    val reader = InputStreamReader(stream, Charset.forName("UTF-8"))
    val bufferedReader = BufferedReader(reader)
    val builder = StringBuilder()
    // Reading stops at the end of the stream
    while (true) {
      // readLine strips line terminators, so lines are joined with no separator; JSON parsing does
      // not rely on those newlines.
      val line = bufferedReader.readLine()
      if (line == null) {
        break
      }
      builder.append(line)
    }
    stream?.close()
    reader.close()
    bufferedReader.close()
    val jsonString = builder.toString()
    if (debug) {
      BaseLogger.pi(jsonString)
    }

    return JSONParser.moshi.adapter(ArmAllRulesResponse::class.java).fromJson(jsonString).also {
      response.close()
    }
  }

  override fun useJson(): Boolean = true
}
