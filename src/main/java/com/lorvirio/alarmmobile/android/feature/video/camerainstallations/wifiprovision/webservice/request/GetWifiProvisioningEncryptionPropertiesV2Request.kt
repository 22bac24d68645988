/*
 * Sends the token-based POST call GetWifiProvisioningEncryptionPropertiesV2 with the model name
 * and model type as post data and a JSON reply expected. doExtractResponse collects the body as
 * UTF-8 text, prints it when the build is a debug one, and maps it onto
 * GetWifiProvisioningEncryptionPropertiesV2Response through the shared Moshi instance.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetWifiProvisioningEncryptionPropertiesV2Response
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

class GetWifiProvisioningEncryptionPropertiesV2Request(
  customerId: Int,
  modelName: String,
  modelType: Int
) : BaseTokenRequest<GetWifiProvisioningEncryptionPropertiesV2Response>(customerId) {

  init {
    setPostData("ModelName", modelName)
    // Post data values are strings, so a model type of 3 is posted as "3".
    setPostData("InstallableModelType", modelType.toString())
  }

  override fun getAction(): String = "GetWifiProvisioningEncryptionPropertiesV2"

  override fun useJson(): Boolean {
    return true
  }

  @Throws(IOException::class)
  override fun doExtractResponse(
    response: okhttp3.Response
  ): GetWifiProvisioningEncryptionPropertiesV2Response {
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
      // Each line is appended without its terminator, so the body ends up as a single string that
      // Moshi can still parse, since JSON does not depend on line breaks.
      builder.append(line)
    }
    stream?.close()
    reader.close()
    bufferedReader.close()
    val json = builder.toString()
    if (debug) {
      BaseLogger.pi(json)
    }
    val result = JSONParser.moshi.adapter(GetWifiProvisioningEncryptionPropertiesV2Response::class.java).fromJson(json)
    response.close()
    // A body reading just null makes fromJson return null, and the cast to the non-null type then
    // throws.
    return result as GetWifiProvisioningEncryptionPropertiesV2Response
  }
}
