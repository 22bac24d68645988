/*
 * Requests installation info for one camera under the action GetDeviceInstallationInfo, posting
 * its name as cameraName and its model as modelName. doExtractResponse collects the UTF-8 body
 * into one string and logs it in debug builds. It then parses the string into a
 * GetDeviceInstallationInfoResponse with the shared Moshi instance and closes the response.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationInfoResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset
import okhttp3.Response

/**
 * Gets DeviceInstallationInfo.
 *
 */
class GetDeviceInstallationInfoRequest(
        requestId: Int,
        private val deviceName: String,
        private val modelName: String
) : BaseTokenRequest<GetDeviceInstallationInfoResponse>(requestId) {
    init {
        // The post key is cameraName even though the constructor parameter is deviceName, so the
        // server receives the value under that key.
        setPostData("cameraName", deviceName)
        setPostData("modelName", modelName)
    }

    override fun getAction(): String = "GetDeviceInstallationInfo"

    override fun useJson(): Boolean = true

    @Throws(IOException::class)
    override fun doExtractResponse(response: Response): GetDeviceInstallationInfoResponse? {
        val inputStream: InputStream? = response.body?.byteStream()
        val isDebug = getBuildConfigHelper().isDebug
        val reader: Reader = InputStreamReader(inputStream, Charset.forName("UTF-8"))
        val bufferedReader = BufferedReader(reader)
        val builder = StringBuilder()
        // Reading stops at the end of the stream
        while (true) {
            val line = bufferedReader.readLine()
            if (line == null) {
                break
            }
            // Lines are concatenated without newlines.
            builder.append(line)
        }
        inputStream?.close()
        reader.close()
        bufferedReader.close()
        val inputString = builder.toString()
        // Only debug builds write the full raw body to the log; other builds skip it.
        if (isDebug) {
            BaseLogger.pi(inputString)
        }

        // Parsing can happen after the streams are closed because the whole body is already held
        // in inputString. A JSON null body gives a null result.
        val result = JSONParser.moshi.adapter(GetDeviceInstallationInfoResponse::class.java).fromJson(inputString)
        response.close()
        return result

    }

}
