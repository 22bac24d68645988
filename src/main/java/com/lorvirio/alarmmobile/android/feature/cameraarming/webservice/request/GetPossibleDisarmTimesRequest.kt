/*
 * Issues the token-authenticated "GetPossibleDisarmTimes" call, which adds no post fields of its
 * own, and parses the reply into a GetPossibleDisarmTimesResponse. doExtractResponse reads the
 * body as UTF-8 text, logs it in debug builds, decodes it with the shared Moshi adapter and closes
 * the response.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetPossibleDisarmTimesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

internal class GetPossibleDisarmTimesRequest(requestId: Int) :
    BaseTokenRequest<GetPossibleDisarmTimesResponse>(requestId) {

  override fun getAction(): String = "GetPossibleDisarmTimes"

  @Throws(IOException::class)
  override fun doExtractResponse(response: Response): GetPossibleDisarmTimesResponse? {
    val stream: InputStream? = response.body?.byteStream()
    val debug = getBuildConfigHelper().isDebug()
    // The bytes are decoded as UTF-8 whatever charset the response headers declare.
    val reader = InputStreamReader(stream, Charset.forName("UTF-8"))
    val bufferedReader = BufferedReader(reader)
    val builder = StringBuilder()
    // Reading stops at the end of the stream
    while (true) {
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

    // The adapter maps the JSON onto GetPossibleDisarmTimesResponse. Malformed JSON makes fromJson
    // throw, and the literal null gives a null result.
    return JSONParser.moshi.adapter(GetPossibleDisarmTimesResponse::class.java)
        .fromJson(jsonString)
        .also {
          response.close()
        }
  }

  override fun useJson(): Boolean = true

}
