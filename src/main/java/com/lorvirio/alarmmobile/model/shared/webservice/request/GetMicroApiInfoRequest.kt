package com.lorvirio.alarmmobile.model.shared.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.response.GetMicroApiInfoResponse

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

/**
 * Webservice request to retrieve the information needed to route and make requests to the Micro Api
 *
 */
class GetMicroApiInfoRequest(customerId: Int) : BaseTokenRequest<GetMicroApiInfoResponse>(customerId) {

  override val isPassthrough: Boolean
    get() = true

  override fun getAction(): String {
    return "GetMicroApiInfo"
  }

  override fun doExtractResponse(response: Response): GetMicroApiInfoResponse? {

    val entityStream = response.body?.byteStream()
    val streamReader: Reader = InputStreamReader(entityStream, Charset.forName("UTF-8"))
    val reader = BufferedReader(streamReader)
    val sb = StringBuilder()
    var line = reader.readLine()

    // Reading stops at end of stream. Lines are joined without separators, so the JSON must not
    // depend on line breaks.
    while (line != null) {
      sb.append(line)
      line = reader.readLine()
    }

    entityStream?.close()
    streamReader.close()
    reader.close()

    val json = sb.toString()
    // The raw JSON is logged only in debug builds.
    if (getBuildConfigHelper().isDebug)
      BaseLogger.pi(json)

    val result = JSONParser.moshi.adapter(GetMicroApiInfoResponse::class.java).fromJson(json)

    // The response is closed only after parsing has finished.
    response.close()
    return result
  }

  override fun useJson(): Boolean {
    return true
  }
}
