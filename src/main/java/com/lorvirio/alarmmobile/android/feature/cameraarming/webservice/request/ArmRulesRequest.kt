/*
 * Sends the token-authenticated "ArmRules" call for a chosen set of rule ids and parses the JSON
 * reply into an ArmRulesResponse. The ids are stored as post data when the object is built.
 * doExtractResponse later reads the body as UTF-8, logs it in debug builds and decodes it with the
 * shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.request

import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.ArmRulesResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

import okhttp3.Response

internal class ArmRulesRequest(requestId: Int, ruleIds: List<String>) :
    BaseTokenRequest<ArmRulesResponse>(requestId) {

  init {
    // The ids go into one comma-joined field, e.g. ["12","7"] becomes "12,7", and an empty list
    // gives an empty string.
    setPostData("RuleIds", ruleIds.joinToString(","))
  }

  override fun getAction(): String = "ArmRules"

  @Throws(IOException::class)
  override fun doExtractResponse(response: Response): ArmRulesResponse? {
    val stream: InputStream? = response.body?.byteStream()
    val debug = getBuildConfigHelper().isDebug()
    val reader = InputStreamReader(stream, Charset.forName("UTF-8"))
    val bufferedReader = BufferedReader(reader)
    val builder = StringBuilder()
    // Reading stops at the end of the stream
    try {
      while (true) {
        val line = bufferedReader.readLine()
        if (line == null) {
          break
        }
        builder.append(line)
      }
    } catch (e: IOException) {
      // On a read failure the response is closed before the exception is rethrown, and the finally
      // block still closes all three stream wrappers.
      response.close()
      throw e
    } finally {
      stream?.close()
      reader.close()
      bufferedReader.close()
    }
    val jsonString = builder.toString()
    if (debug) {
      BaseLogger.pi(jsonString)
    }

    return JSONParser.moshi.adapter(ArmRulesResponse::class.java).fromJson(jsonString).also {
      response.close()
    }
  }

  override fun useJson(): Boolean = true

}
