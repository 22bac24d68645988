/*
 * Describes a token-based POST call, action GetManualNetworkSetupConstraintsV2, that sends the
 * model name and model type as post data and asks for a JSON reply. doExtractResponse reads the
 * whole body as UTF-8 text, logs it in debug builds, and turns it into the response object with
 * the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetManualNetworkSetupConstraintsV2Response
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

class GetManualNetworkSetupConstraintsV2Request(
  customerId: Int,
  modelName: String,
  modelType: Int
) : BaseTokenRequest<GetManualNetworkSetupConstraintsV2Response>(customerId) {

  init {
    setPostData("ModelName", modelName)
    // Post data takes strings, so a model type of 5 goes out as "5".
    setPostData("InstallableModelType", modelType.toString())
  }

  override fun getAction(): String = "GetManualNetworkSetupConstraintsV2"

  override fun useJson(): Boolean {
    return true
  }

  @Throws(IOException::class)
  override fun doExtractResponse(
    response: okhttp3.Response
  ): GetManualNetworkSetupConstraintsV2Response {
    val stream: InputStream? = response.body?.byteStream()
    val debug = getBuildConfigHelper().isDebug()
    val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
    val bufferedReader = BufferedReader(reader)
    val builder = StringBuilder()
    // Reads the body line by line
    while (true) {
      val line = bufferedReader.readLine()
      if (line == null) {
        break
      }
      // readLine strips line breaks, so a body spread over several lines is joined into one JSON
      // string; JSON needs no breaks between tokens.
      builder.append(line)
    }
    stream?.close()
    reader.close()
    bufferedReader.close()
    val json = builder.toString()
    if (debug) {
      BaseLogger.pi(json)
    }
    val result = JSONParser.moshi.adapter(GetManualNetworkSetupConstraintsV2Response::class.java).fromJson(json)
    response.close()
    // Moshi returns null for a body that is the JSON literal null, and this cast then throws.
    return result as GetManualNetworkSetupConstraintsV2Response
  }
}
