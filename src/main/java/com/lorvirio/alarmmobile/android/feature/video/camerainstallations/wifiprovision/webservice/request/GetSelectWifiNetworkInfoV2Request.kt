/*
 * Wraps the token-based POST call named GetSelectWifiNetworkInfoV2. The init block stores the
 * model name and model type as post data, and the JSON reply becomes a
 * GetSelectWifiNetworkInfoV2Response. Parsing first buffers the entire body as UTF-8 text, so it
 * can be logged in debug builds before Moshi reads it.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetSelectWifiNetworkInfoV2Response
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

class GetSelectWifiNetworkInfoV2Request(
  customerId: Int,
  modelName: String,
  modelType: Int
) : BaseTokenRequest<GetSelectWifiNetworkInfoV2Response>(customerId) {

  init {
    setPostData("ModelName", modelName)
    // The Int model type is sent as its decimal text, for example 12 becomes "12".
    setPostData("InstallableModelType", modelType.toString())
  }

  override fun getAction(): String = "GetSelectWifiNetworkInfoV2"

  override fun useJson(): Boolean {
    return true
  }

  @Throws(IOException::class)
  override fun doExtractResponse(response: okhttp3.Response): GetSelectWifiNetworkInfoV2Response {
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
      // Line terminators are dropped here, so the JSON that reaches Moshi is the body with its
      // lines run together.
      builder.append(line)
    }
    stream?.close()
    reader.close()
    bufferedReader.close()
    val json = builder.toString()
    if (debug) {
      BaseLogger.pi(json)
    }
    val result = JSONParser.moshi.adapter(GetSelectWifiNetworkInfoV2Response::class.java).fromJson(json)
    response.close()
    // If the body is the JSON literal null, fromJson yields null and the cast throws instead of
    // returning.
    return result as GetSelectWifiNetworkInfoV2Response
  }
}
