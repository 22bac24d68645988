/*
 * Sends the token-authenticated "DisarmAllRules" call with a pause duration and parses the JSON
 * reply into a DisarmAllRulesResponse. The duration is stored as post data at construction.
 * doExtractResponse then reads the body as UTF-8 text, logs it in debug builds and decodes it with
 * the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.DisarmAllRulesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

internal class DisarmAllRulesRequest(requestId: Int, pauseDuration: Int) :
    BaseTokenRequest<DisarmAllRulesResponse>(requestId) {

  init {
    // The duration is sent as decimal text exactly as given, e.g. 30 becomes "30" and -1 becomes
    // "-1"; no unit is attached here.
    setPostData("PauseDuration", pauseDuration.toString())
  }

  override fun getAction(): String = "DisarmAllRules"

  @Throws(IOException::class)
  override fun doExtractResponse(response: Response): DisarmAllRulesResponse? {
    val stream: InputStream? = response.body?.byteStream()
    val debug = getBuildConfigHelper().isDebug()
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

    // fromJson yields null when the body is the JSON literal null, so callers can get null as well
    // as a parsed response.
    return JSONParser.moshi.adapter(DisarmAllRulesResponse::class.java).fromJson(jsonString)
        .also {
          response.close()
        }
  }

  override fun useJson(): Boolean = true

}
