/*
 * Issues the token-authenticated "GetRulesArmingState" call, which adds no post fields of its own,
 * and parses the reply into a GetRulesArmingStateResponse. doExtractResponse reads the body as
 * UTF-8 text, logs it in debug builds, decodes it with the shared Moshi adapter and closes the
 * response.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetRulesArmingStateResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

internal class GetRulesArmingStateRequest(requestId: Int) :
    BaseTokenRequest<GetRulesArmingStateResponse>(requestId) {

  override fun getAction(): String = "GetRulesArmingState"

  @Throws(IOException::class)
  override fun doExtractResponse(response: Response): GetRulesArmingStateResponse? {
    val stream: InputStream? = response.body?.byteStream()
    val debug = getBuildConfigHelper().isDebug()
    val reader = InputStreamReader(stream, Charset.forName("UTF-8"))
    val bufferedReader = BufferedReader(reader)
    val builder = StringBuilder()
    // Reading stops at the end of the stream
    while (true) {
      // readLine returns null only at the end of the stream, which ends the loop. An empty body
      // leaves jsonString empty, and fromJson rejects that with an exception.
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

    return JSONParser.moshi.adapter(GetRulesArmingStateResponse::class.java).fromJson(jsonString)
        .also {
          response.close()
        }
  }

  override fun useJson(): Boolean = true
}
