/*
 * Fetches the solar dashboard card data as JSON. doExtractResponse reads the whole body into one
 * string and prints it in debug builds. It then maps that string with Moshi into a
 * GetDashboardSolarResponse. The three constructor flags go unchanged to BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.model.solar.webservices.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetDashboardSolarResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset
import okhttp3.Response

class GetSolarDashboardDataRequest(sessionId: Int, includeShellTags: Boolean, logResponse: Boolean) : BaseTokenRequest<GetDashboardSolarResponse>(sessionId, includeShellTags, logResponse) {

  override fun useJson(): Boolean = true

  override fun getAction(): String = "GetSolarDashboardData"

  override fun doExtractResponse(response: Response): GetDashboardSolarResponse? {
    val responseStream = response.body?.byteStream()

    // Print out the response for debugging purposes
    val debugResponse = getBuildConfigHelper().isDebug()

    // The body is always decoded as UTF-8, whatever charset the reply declares.
    val streamReader = InputStreamReader(responseStream, Charset.forName("UTF-8"))

    val reader = BufferedReader(streamReader)

    val builder = StringBuilder()

    var line: String? = reader.readLine()

    // Reading stops at end of stream. Lines are joined without breaks, which JSON allows outside
    // string values.
    while (line != null) {
      builder.append(line)
      line = reader.readLine()
    }

    // The whole text is already in memory, so the streams can be closed before parsing.
    responseStream?.close()
    streamReader.close()
    reader.close()

    val returnedJson = builder.toString()

    if (debugResponse) {
      BaseLogger.pi(returnedJson)
    }

    // Moshi returns null when the body is the JSON literal null, and throws on JSON it cannot
    // read.
    val responseModel: GetDashboardSolarResponse? = JSONParser.moshi.adapter(GetDashboardSolarResponse::class.java).fromJson(returnedJson)

    // The response is closed only after the JSON has been parsed.
    response.close()

    return responseModel
  }

}
