/*
 * Sends the GetOpenEyeStreamPropertiesV2 action for a customer, carrying a device id and recording
 * device type as post data set once at construction. doExtractResponse reads the whole HTTP body
 * as UTF-8 text, logs it in debug builds, and parses it with the shared Moshi instance from
 * JSONParser into GetOpenEyeStreamPropertiesV2Response.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

import okhttp3.Response

class GetOpenEyeStreamPropertiesV2Request(
    customerId: Int,
    deviceId: Int,
    recordingDeviceType: RecordingDeviceTypeEnum
) : BaseTokenRequest<GetOpenEyeStreamPropertiesV2Response>(customerId) {

  init {
    // customerId goes to the base request, while the device id is sent as integer post data under
    // DeviceId.
    setIntPostData(KEY_DEVICE_ID, deviceId)
    // The device type is sent as the string form of its value.
    setPostData(KEY_RECORDING_DEVICE_TYPE, recordingDeviceType.value.toString())
  }

  override fun getAction(): String {
    return ACTION
  }

  override fun doExtractResponse(response: Response): GetOpenEyeStreamPropertiesV2Response? {
    val stream: InputStream? = response.body?.byteStream()
    val debug = getBuildConfigHelper().isDebug
    // The body is always decoded as UTF-8, whatever charset the response declares.
    val reader: Reader = InputStreamReader(stream, Charset.forName("UTF-8"))
    val bufferedReader = BufferedReader(reader)
    val builder = StringBuilder()
    // Read the body line by line, stopping at the end
    while (true) {
      val line = bufferedReader.readLine()
      // Lines are joined without separators.
      if (line == null) {
        break
      }
      builder.append(line)
    }
    stream?.close()
    reader.close()
    bufferedReader.close()
    val json = builder.toString()
    if (debug) {
      // The full body text, including any stream endpoint it holds, is logged only when the debug
      // flag is set.
      BaseLogger.pi(json)
    }
    // Moshi returns null for a body that is the JSON literal null. It throws for malformed JSON or
    // for a missing OespStreamEndpoint, since that property is required.
    val result = JSONParser.moshi.adapter(GetOpenEyeStreamPropertiesV2Response::class.java).fromJson(json)
    response.close()
    return result
  }

  override fun useJson(): Boolean {
    return true
  }

  companion object {
    private const val ACTION = "GetOpenEyeStreamPropertiesV2"

    // POST DATA KEYS
    private const val KEY_DEVICE_ID = "DeviceId"
    private const val KEY_RECORDING_DEVICE_TYPE = "RecordingDeviceType"
  }
}
