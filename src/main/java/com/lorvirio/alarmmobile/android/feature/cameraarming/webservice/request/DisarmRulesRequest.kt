/*
 * Sends the token-authenticated "DisarmRules" call for a pause duration and a set of rule ids, and
 * parses the JSON reply into a DisarmRulesResponse. Both values are stored as post data at
 * construction. doExtractResponse then reads the body as UTF-8 text, logs it in debug builds and
 * decodes it with the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.DisarmRulesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

internal class DisarmRulesRequest(requestId: Int, pauseDuration: Int, ruleIds: List<String>) :
    BaseTokenRequest<DisarmRulesResponse>(requestId) {

  init {
    // Both fields are set at construction: the duration as decimal text and the ids comma-joined,
    // e.g. 15 and ["a","b"] give "15" and "a,b".
    setPostData("PauseDuration", pauseDuration.toString())
    setPostData("RuleIds", ruleIds.joinToString(","))
  }

  override fun getAction(): String = "DisarmRules"

  @Throws(IOException::class)
  override fun doExtractResponse(response: Response): DisarmRulesResponse? {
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

    // The response is closed in the also block, after fromJson has returned.
    return JSONParser.moshi.adapter(DisarmRulesResponse::class.java).fromJson(jsonString).also {
      response.close()
    }
  }

  override fun useJson(): Boolean = true
}
